/*
 * Fills the fragment's five view fields from a given root view and nulls them on unbind. There is
 * only the two-argument constructor, so the caller must pass the fragment's inflated view.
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

public class AbsRefreshRecyclerFragment_ViewBinding implements Unbinder {
  private AbsRefreshRecyclerFragment target;

  @UiThread
  public AbsRefreshRecyclerFragment_ViewBinding(AbsRefreshRecyclerFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a root missing any of these ids fails at bind time.
    target.mSwipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mSwipeRefreshHeader'", RefreshHeaderView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.el_layout, "field 'mErrorLayout'", ErrorLayout.class);
    target.mNsvErrorlayout = Utils.findRequiredViewAsType(source, R.id.nvs_error_layout, "field 'mNsvErrorlayout'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsRefreshRecyclerFragment target = this.target;
    // A second unbind throws because the first one nulled target. After unbinding, the fragment's
    // null-checked helpers skip their view work, but setRefreshing would throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshHeader = null;
    target.mSwipeToLoadLayout = null;
    target.mSwipeTarget = null;
    target.mErrorLayout = null;
    target.mNsvErrorlayout = null;
  }
}
