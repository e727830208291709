/*
 * Connects the 26 annotated view fields of a MyAllDealViewHolder to the views inside its row. The
 * constructor resolves each field from the row view by resource id, and unbind nulls every field
 * and drops the holder reference. The required order is construct once, then unbind at most once.
 * The field list must stay in step with the holder's @BindView annotations. A holder field with no
 * matching line here stays null. A line here whose id is missing from the row makes construction
 * fail.
 */
package com.renbelia.weipai.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.NetImageView;

public class MyAllDealAdapter$MyAllDealViewHolder_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which is how a repeated unbind is detected.
   */
  private MyAllDealAdapter.MyAllDealViewHolder target;

  @UiThread
  public MyAllDealAdapter$MyAllDealViewHolder_ViewBinding(
      MyAllDealAdapter.MyAllDealViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. A layout change therefore breaks row creation here, not at first use.
    target.mTvDealing = Utils.findRequiredViewAsType(source, R.id.tv_dealing, "field 'mTvDealing'", TextView.class);
    target.mTvGoodsStatus = Utils.findRequiredViewAsType(source, R.id.tv_goods_status, "field 'mTvGoodsStatus'", TextView.class);
    target.mNivDealImg = Utils.findRequiredViewAsType(source, R.id.niv_deal_img, "field 'mNivDealImg'", NetImageView.class);
    target.mTvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'mTvMarketPrice'", TextView.class);
    target.mLlDealPerson = Utils.findRequiredViewAsType(source, R.id.ll_deal_person, "field 'mLlDealPerson'", LinearLayout.class);
    target.mTvDealedPrice = Utils.findRequiredViewAsType(source, R.id.tv_dealed_price, "field 'mTvDealedPrice'", TextView.class);
    target.mLlMarketPrice = Utils.findRequiredViewAsType(source, R.id.ll_market_price, "field 'mLlMarketPrice'", LinearLayout.class);
    target.mTvDealedName = Utils.findRequiredViewAsType(source, R.id.tv_dealed_name, "field 'mTvDealedName'", TextView.class);
    target.mLlDealPrice = Utils.findRequiredViewAsType(source, R.id.ll_deal_price, "field 'mLlDealPrice'", LinearLayout.class);
    target.mTvContinueDeal = Utils.findRequiredViewAsType(source, R.id.tv_continue_deal, "field 'mTvContinueDeal'", TextView.class);
    target.mLlIAmDealing = Utils.findRequiredViewAsType(source, R.id.ll_i_am_dealing, "field 'mLlIAmDealing'", LinearLayout.class);
    target.mTvShopZone = Utils.findRequiredViewAsType(source, R.id.tv_shop_zone, "field 'mTvShopZone'", TextView.class);
    // The field and id tv_shop_minux are spelled differently from the layout id ll_shop_minus on
    // the next line. Each must match its own layout id exactly.
    target.mTvShopMinux = Utils.findRequiredViewAsType(source, R.id.tv_shop_minux, "field 'mTvShopMinux'", TextView.class);
    target.mLlShopMinus = Utils.findRequiredViewAsType(source, R.id.ll_shop_minus, "field 'mLlShopMinus'", LinearLayout.class);
    target.mTvDealedPay = Utils.findRequiredViewAsType(source, R.id.tv_dealed_pay, "field 'mTvDealedPay'", TextView.class);
    target.mLlIAmDealed = Utils.findRequiredViewAsType(source, R.id.ll_i_am_dealed, "field 'mLlIAmDealed'", LinearLayout.class);
    target.mTvCancleOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancle_order, "field 'mTvCancleOrder'", TextView.class);
    target.mTvPayMinus = Utils.findRequiredViewAsType(source, R.id.tv_pay_minus, "field 'mTvPayMinus'", TextView.class);
    target.mLlIAmNotPay = Utils.findRequiredViewAsType(source, R.id.ll_i_am_not_pay, "field 'mLlIAmNotPay'", LinearLayout.class);
    target.mTvLogisticsDetailSign = Utils.findRequiredViewAsType(source, R.id.tv_logistics_detail_sign, "field 'mTvLogisticsDetailSign'", TextView.class);
    target.mTvConfirmGoods = Utils.findRequiredViewAsType(source, R.id.tv_confirm_goods, "field 'mTvConfirmGoods'", TextView.class);
    target.mLlIAmNotSign = Utils.findRequiredViewAsType(source, R.id.ll_i_am_not_sign, "field 'mLlIAmNotSign'", LinearLayout.class);
    target.mTvLogisticsDetailComent = Utils.findRequiredViewAsType(source, R.id.tv_logistics_detail_coment, "field 'mTvLogisticsDetailComent'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mLlIAmNotComment = Utils.findRequiredViewAsType(source, R.id.ll_i_am_not_comment, "field 'mLlIAmNotComment'", LinearLayout.class);
    // Unlike the other fields, mReturnShopCoin's name does not mirror its id, tv_return_shop_coin.
    // Search by the id when changing the layout.
    target.mReturnShopCoin = Utils.findRequiredViewAsType(source, R.id.tv_return_shop_coin, "field 'mReturnShopCoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the holder.
    MyAllDealAdapter.MyAllDealViewHolder target = this.target;
    // @CallSuper requires an overriding subclass to call this. Calling it a second time throws
    // instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views once it is unbound.
    target.mTvDealing = null;
    target.mTvGoodsStatus = null;
    target.mNivDealImg = null;
    target.mTvMarketPrice = null;
    target.mLlDealPerson = null;
    target.mTvDealedPrice = null;
    target.mLlMarketPrice = null;
    target.mTvDealedName = null;
    target.mLlDealPrice = null;
    target.mTvContinueDeal = null;
    target.mLlIAmDealing = null;
    target.mTvShopZone = null;
    target.mTvShopMinux = null;
    target.mLlShopMinus = null;
    target.mTvDealedPay = null;
    target.mLlIAmDealed = null;
    target.mTvCancleOrder = null;
    target.mTvPayMinus = null;
    target.mLlIAmNotPay = null;
    target.mTvLogisticsDetailSign = null;
    target.mTvConfirmGoods = null;
    target.mLlIAmNotSign = null;
    target.mTvLogisticsDetailComent = null;
    target.mTvComment = null;
    target.mLlIAmNotComment = null;
    target.mReturnShopCoin = null;
  }
}
