/*
 * Sets LeatestDealFragment's banner field from the given root view and nulls it on unbind.
 */
package com.renbelia.weipai.latestdeal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.TipBannerView;

public class LeatestDealFragment_ViewBinding implements Unbinder {
  private LeatestDealFragment target;

  @UiThread
  public LeatestDealFragment_ViewBinding(LeatestDealFragment target, View source) {
    this.target = target;

    // If the id is missing or the view is not a TipBannerView, this throws instead of leaving the
    // field null.
    target.mTbvLatestDealBanner = Utils.findRequiredViewAsType(source, R.id.tbv_latest_deal_banner, "field 'mTbvLatestDealBanner'", TipBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeatestDealFragment target = this.target;
    // Unbinding a second time fails because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbvLatestDealBanner = null;
  }
}
