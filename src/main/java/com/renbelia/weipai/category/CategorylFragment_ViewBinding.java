/*
 * Fills the fragment's bound view fields from a root view and clears them again. The constructor
 * finds each id under source and fails if a view is missing or of the wrong type. unbind nulls
 * every field and can succeed only once.
 */
package com.renbelia.weipai.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.refresh.RefreshHeaderView;
import com.renbelia.weipai.widget.refresh.SwipeToLoadLayout;

public class CategorylFragment_ViewBinding implements Unbinder {
  private CategorylFragment target;

  @UiThread
  public CategorylFragment_ViewBinding(CategorylFragment target, View source) {
    // Kept so that unbind reaches the same fragment.
    this.target = target;

    // Each lookup passes its field name, so a failed lookup's message says which field could not
    // be bound.
    target.mSwipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'mSwipeRefreshHeader'", RefreshHeaderView.class);
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRvCategoryFirst = Utils.findRequiredViewAsType(source, R.id.rv_category_first, "field 'mRvCategoryFirst'", RecyclerView.class);
    target.mElLayout = Utils.findRequiredViewAsType(source, R.id.el_layout, "field 'mElLayout'", ErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorylFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshHeader = null;
    target.mSwipeTarget = null;
    target.mSwipeToLoadLayout = null;
    target.mRvCategoryFirst = null;
    target.mElLayout = null;
  }
}
