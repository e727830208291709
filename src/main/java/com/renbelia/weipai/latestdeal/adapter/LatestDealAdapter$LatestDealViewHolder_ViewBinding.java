/*
 * Binds the ten views of a latest-deal list item to the matching fields of
 * LatestDealAdapter.LatestDealViewHolder, and clears them again. The constructor looks up each
 * view by id under the item's root view and stores it on the holder. unbind nulls the same fields
 * and drops the holder, and it may run only once.
 */
package com.renbelia.weipai.latestdeal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.NetImageView;

public class LatestDealAdapter$LatestDealViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private LatestDealAdapter.LatestDealViewHolder target;

  @UiThread
  public LatestDealAdapter$LatestDealViewHolder_ViewBinding(LatestDealAdapter.LatestDealViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the item layout or the
    // view has another type, so the layout and these fields must change together.
    target.mTvDealDate = Utils.findRequiredViewAsType(source, R.id.tv_deal_date, "field 'mTvDealDate'", TextView.class);
    target.mNivDealImg = Utils.findRequiredViewAsType(source, R.id.niv_deal_img, "field 'mNivDealImg'", NetImageView.class);
    target.mTvDealedName = Utils.findRequiredViewAsType(source, R.id.tv_dealed_name, "field 'mTvDealedName'", TextView.class);
    target.mLlDealedPerson = Utils.findRequiredViewAsType(source, R.id.ll_dealed_person, "field 'mLlDealedPerson'", LinearLayout.class);
    target.mTvDealedMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_dealed_market_price, "field 'mTvDealedMarketPrice'", TextView.class);
    target.mLlMarketPrice = Utils.findRequiredViewAsType(source, R.id.ll_market_price, "field 'mLlMarketPrice'", LinearLayout.class);
    target.mTvDealedPrice = Utils.findRequiredViewAsType(source, R.id.tv_dealed_price, "field 'mTvDealedPrice'", TextView.class);
    target.mLlDealPrice = Utils.findRequiredViewAsType(source, R.id.ll_deal_price, "field 'mLlDealPrice'", LinearLayout.class);
    target.mTvDealedSave = Utils.findRequiredViewAsType(source, R.id.tv_dealed_save, "field 'mTvDealedSave'", TextView.class);
    target.mTvDeal = Utils.findRequiredViewAsType(source, R.id.tv_deal, "field 'mTvDeal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestDealAdapter.LatestDealViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDealDate = null;
    target.mNivDealImg = null;
    target.mTvDealedName = null;
    target.mLlDealedPerson = null;
    target.mTvDealedMarketPrice = null;
    target.mLlMarketPrice = null;
    target.mTvDealedPrice = null;
    target.mLlDealPrice = null;
    target.mTvDealedSave = null;
    target.mTvDeal = null;
  }
}
