/*
 * Fills RecyclerFragment's RecyclerView field from a view tree and clears it on unbind; the
 * constructor fails when rv_common_recycler is missing, and a second unbind throws because target
 * is cleared after the first.
 */
package com.renbelia.weipai.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;

public class RecyclerFragment_ViewBinding implements Unbinder {
  private RecyclerFragment target;

  @UiThread
  public RecyclerFragment_ViewBinding(RecyclerFragment target, View source) {
    this.target = target;

    target.mRvCommonRecycler = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler, "field 'mRvCommonRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommonRecycler = null;
  }
}
