/*
 * Set-up steps for a view that also handles its own clicks.
 */
package com.renbelia.weipai.base.interf;

import android.view.View;

public interface Initable extends View.OnClickListener{
    void initView();//初始化View
    void initListener();//初始化监听
    void initData();//初始化数据
}
