/*
 * Switches the base layout to activity_base_immerse and, after the base onCreate inflates it,
 * looks up custom_status_bar so subclasses can color or hide that strip; the status bar setters
 * work only after onCreate.
 */
package com.renbelia.weipai.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dramero.commonlib.utils.WindowUtils;
import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.CustomSystemBar;

public abstract class BaseImmerseActivity extends BaseActivity{
    private CustomSystemBar vCustomStatusBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBarHeight();
    }

    private void initStatusBarHeight(){
        vCustomStatusBar = findViewById(R.id.custom_status_bar);
    }

    protected void setStatusBarBackground(int color){
        vCustomStatusBar.setBackgroundColor(color);
    }

    protected void setStatusBarVisibility(boolean visible){
        vCustomStatusBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Height comes from the system window, not from the strip view.
     */
    protected int getStatusBarHeight(){
        return WindowUtils.getStatusBarHeight(this);
    }

    @Override
    protected int getBaseLayoutRes() {
        return R.layout.activity_base_immerse;
    }
}
