/*
 * Looks up the seven views of the auctioneer page by id, stores them on DealMasterActivity's
 * fields, and nulls them again on unbind. The one-argument constructor searches the activity's
 * window, while the two-argument one searches any given root view.
 */
package com.renbelia.weipai.master;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.ErrorLayout;

public class DealMasterActivity_ViewBinding implements Unbinder {
  private DealMasterActivity target;

  @UiThread
  public DealMasterActivity_ViewBinding(DealMasterActivity target) {
    // The decor view contains the content view only after setContentView, so binding through this
    // constructor must come after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealMasterActivity_ViewBinding(DealMasterActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field in the
    // message.
    target.mDmvMasterLayout = Utils.findRequiredViewAsType(source, R.id.dmv_master_layout, "field 'mDmvMasterLayout'", DealMasterView.class);
    target.mTvMasterCertificate = Utils.findRequiredViewAsType(source, R.id.tv_master_certificate, "field 'mTvMasterCertificate'", TextView.class);
    target.mTvMasterYear = Utils.findRequiredViewAsType(source, R.id.tv_master_year, "field 'mTvMasterYear'", TextView.class);
    target.mTvMasterUnit = Utils.findRequiredViewAsType(source, R.id.tv_master_unit, "field 'mTvMasterUnit'", TextView.class);
    target.mAppbarDealMaster = Utils.findRequiredViewAsType(source, R.id.appbar_deal_master, "field 'mAppbarDealMaster'", AppBarLayout.class);
    target.mRvMasterGoods = Utils.findRequiredViewAsType(source, R.id.rv_master_goods, "field 'mRvMasterGoods'", RecyclerView.class);
    target.mElLayout = Utils.findRequiredViewAsType(source, R.id.el_layout, "field 'mElLayout'", ErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealMasterActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDmvMasterLayout = null;
    target.mTvMasterCertificate = null;
    target.mTvMasterYear = null;
    target.mTvMasterUnit = null;
    target.mAppbarDealMaster = null;
    target.mRvMasterGoods = null;
    target.mElLayout = null;
  }
}
