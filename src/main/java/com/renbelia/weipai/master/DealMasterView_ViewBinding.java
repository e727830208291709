/*
 * Binds DealMasterView's four child views to its fields by id and nulls them again on unbind,
 * which may be called only once.
 */
package com.renbelia.weipai.master;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.NetCircleImageView;

public class DealMasterView_ViewBinding implements Unbinder {
  private DealMasterView target;

  @UiThread
  public DealMasterView_ViewBinding(DealMasterView target) {
    // The view is both the object filled and the root searched, so its layout must be inflated
    // into it first.
    this(target, target);
  }

  @UiThread
  public DealMasterView_ViewBinding(DealMasterView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has a different type.
    target.mNcivMasterHead = Utils.findRequiredViewAsType(source, R.id.nciv_master_head, "field 'mNcivMasterHead'", NetCircleImageView.class);
    target.mTvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'mTvMasterName'", TextView.class);
    target.mTvMasterTag = Utils.findRequiredViewAsType(source, R.id.tv_master_tag, "field 'mTvMasterTag'", TextView.class);
    target.mTvMasterNumber = Utils.findRequiredViewAsType(source, R.id.tv_master_number, "field 'mTvMasterNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealMasterView target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNcivMasterHead = null;
    target.mTvMasterName = null;
    target.mTvMasterTag = null;
    target.mTvMasterNumber = null;
  }
}
