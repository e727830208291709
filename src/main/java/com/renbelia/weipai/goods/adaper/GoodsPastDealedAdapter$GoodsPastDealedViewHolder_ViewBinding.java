/*
 * Generated by ButterKnife for GoodsPastDealedViewHolder: the constructor resolves nine views in a
 * past-deal row (text views, a NetCircleImageView and three LinearLayouts) and writes them to the
 * holder's fields. unbind nulls the same nine fields. Both methods must list the same fields, and
 * the layout must contain every id bound here.
 */
package com.renbelia.weipai.goods.adaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.NetCircleImageView;

public class GoodsPastDealedAdapter$GoodsPastDealedViewHolder_ViewBinding implements Unbinder {
  private GoodsPastDealedAdapter.GoodsPastDealedViewHolder target;

  /**
   * Each lookup throws if its id is missing from source or the view has a different class, and the
   * message names the field. A layout change that drops or retypes a view therefore fails at bind
   * time rather than later.
   */
  @UiThread
  public GoodsPastDealedAdapter$GoodsPastDealedViewHolder_ViewBinding(GoodsPastDealedAdapter.GoodsPastDealedViewHolder target,
      View source) {
    this.target = target;

    target.mTvGoodsDealedDate = Utils.findRequiredViewAsType(source, R.id.tv_goods_dealed_date, "field 'mTvGoodsDealedDate'", TextView.class);
    target.mNivUserHead = Utils.findRequiredViewAsType(source, R.id.niv_user_head, "field 'mNivUserHead'", NetCircleImageView.class);
    target.mTvGoodsDealedName = Utils.findRequiredViewAsType(source, R.id.tv_goods_dealed_name, "field 'mTvGoodsDealedName'", TextView.class);
    target.mLlGoodsDealedPerson = Utils.findRequiredViewAsType(source, R.id.ll_goods_dealed_person, "field 'mLlGoodsDealedPerson'", LinearLayout.class);
    target.mTvGoodsDealedMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_dealed_market_price, "field 'mTvGoodsDealedMarketPrice'", TextView.class);
    target.mLlMarketPrice = Utils.findRequiredViewAsType(source, R.id.ll_market_price, "field 'mLlMarketPrice'", LinearLayout.class);
    target.mTvGoodsDealedPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_dealed_price, "field 'mTvGoodsDealedPrice'", TextView.class);
    target.mLlDealPrice = Utils.findRequiredViewAsType(source, R.id.ll_deal_price, "field 'mLlDealPrice'", LinearLayout.class);
    target.mTvGoodsDealedSavePercent = Utils.findRequiredViewAsType(source, R.id.tv_goods_dealed_save_percent, "field 'mTvGoodsDealedSavePercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPastDealedAdapter.GoodsPastDealedViewHolder target = this.target;
    // unbind works once: the first call drops the target and clears the fields so the holder no
    // longer references its views, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGoodsDealedDate = null;
    target.mNivUserHead = null;
    target.mTvGoodsDealedName = null;
    target.mLlGoodsDealedPerson = null;
    target.mTvGoodsDealedMarketPrice = null;
    target.mLlMarketPrice = null;
    target.mTvGoodsDealedPrice = null;
    target.mLlDealPrice = null;
    target.mTvGoodsDealedSavePercent = null;
  }
}
