/*
 * Fills the activity's five view fields from its layout and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, so setContentView must already have
 * run.
 */
package com.renbelia.weipai.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.refresh.RefreshHeaderView;
import com.renbelia.weipai.widget.refresh.SwipeToLoadLayout;

public class AbsRefreshRecycleActivity_ViewBinding implements Unbinder {
  private AbsRefreshRecycleActivity target;

  @UiThread
  public AbsRefreshRecycleActivity_ViewBinding(AbsRefreshRecycleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsRefreshRecycleActivity_ViewBinding(AbsRefreshRecycleActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids fails at bind time, not when
    // the field is used.
    target.mSwipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mSwipeRefreshHeader'", RefreshHeaderView.class);
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.el_layout, "field 'mErrorLayout'", ErrorLayout.class);
    target.mNsvErrorlayout = Utils.findRequiredViewAsType(source, R.id.nvs_error_layout, "field 'mNsvErrorlayout'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsRefreshRecycleActivity target = this.target;
    // A second unbind throws because the first one nulled target. After unbinding, the activity's
    // null-checked helpers skip their view work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshHeader = null;
    target.mSwipeTarget = null;
    target.mSwipeToLoadLayout = null;
    target.mErrorLayout = null;
    target.mNsvErrorlayout = null;
  }
}
