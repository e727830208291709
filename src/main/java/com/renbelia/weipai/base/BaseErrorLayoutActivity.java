/*
 * Adds a full-screen error layout (el_layout in activity_base_error_layout) to the immersive base
 * and ties it to network results: onError shows the network-error state for any failure,
 * onNetSuccess hides the layout and hands the data to updateView, and a retry from the
 * network-error state shows loading and calls onNetError.
 */
package com.renbelia.weipai.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.widget.ErrorLayout;

public class BaseErrorLayoutActivity extends BaseImmerseActivity implements ErrorLayout.OnErrorLayoutListener, INetRespones{
    private ErrorLayout mErrorLayout;//全局错误界面

    @Override
    protected int getBaseLayoutRes() {
        return R.layout.activity_base_error_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mErrorLayout = ((ErrorLayout) findViewById(R.id.el_layout));
        mErrorLayout.setOnErrorLayoutListener(this);
    }

    @Override
    public void onRetry(int type) {
        // Only retries from the network-error state are handled; subclasses put the reload in
        // onNetError.
        if (type == ErrorLayout.TYPE_NET_ERROR) {//点击加载失败后重新加载
            mErrorLayout.showTypeLayout(ErrorLayout.TYPE_LOADING);
            onNetError();
        }
    }

    /**
     * 显示其中一个界面
     * @param type 界面类型
     */
    protected void showTypeLayout(int type) {
        mErrorLayout.showTypeLayout(type);
    }

    protected void onNetError(){

    }

    protected void updateView( Object o, Object tag, int type ){

    }

    @Override
    public void onNetSuccess(Object o, Object tag, int type) {
        mErrorLayout.setVisibility(View.GONE);
        updateView(o, tag, type);
    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable throwable, int type) {
        mErrorLayout.showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
    }
}
