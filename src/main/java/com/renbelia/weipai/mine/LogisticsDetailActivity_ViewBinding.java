/*
 * Connects LogisticsDetailActivity's view fields to the views in its layout and routes three
 * clickable views to its onViewClicked. The constructor finds each view by resource id under a
 * root view, casts it to the field's type and writes it into the activity's field. The three
 * clickable views are also kept here so that their listeners can be removed later. unbind reverses
 * all of this exactly once, nulling every field and listener, and a second call throws.
 */
package com.renbelia.weipai.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.NetCircleImageView;

public class LogisticsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null in unbind, which is how a repeated unbind is
   * detected.
   */
  private LogisticsDetailActivity target;

  /**
   * These three views are kept only so that unbind can detach the click listeners set on them.
   */
  private View confirmGoodsView;
  private View commentView;
  private View copyExpressNumberView;

  @UiThread
  public LogisticsDetailActivity_ViewBinding(LogisticsDetailActivity target) {
    // Uses the window's decor view as the root, so any id in the content set by setContentView is
    // found. If this runs before the layout is set, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsDetailActivity_ViewBinding(final LogisticsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type. A layout change that drops or retypes one of these views therefore fails
    // here rather than later as a null field.
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mIvCircleDealed = Utils.findRequiredViewAsType(source, R.id.iv_circle_dealed, "field 'mIvCircleDealed'", ImageView.class);
    target.mTvDealedStatus = Utils.findRequiredViewAsType(source, R.id.tv_dealed_status, "field 'mTvDealedStatus'", TextView.class);
    target.mTvDealedTime = Utils.findRequiredViewAsType(source, R.id.tv_dealed_time, "field 'mTvDealedTime'", TextView.class);
    target.mIvCircleDealedPrice = Utils.findRequiredViewAsType(source, R.id.iv_circle_dealed_price, "field 'mIvCircleDealedPrice'", ImageView.class);
    target.mTvDealedPriceStatus = Utils.findRequiredViewAsType(source, R.id.tv_dealed_price_status, "field 'mTvDealedPriceStatus'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
    target.mIvCirclePrepareGood = Utils.findRequiredViewAsType(source, R.id.iv_circle_prepare_good, "field 'mIvCirclePrepareGood'", ImageView.class);
    target.mTvPrepareGoodsStatus = Utils.findRequiredViewAsType(source, R.id.tv_prepare_goods_status, "field 'mTvPrepareGoodsStatus'", TextView.class);
    target.mTvPrepareTime = Utils.findRequiredViewAsType(source, R.id.tv_prepare_time, "field 'mTvPrepareTime'", TextView.class);
    target.mIvCircleDeliveryGoods = Utils.findRequiredViewAsType(source, R.id.iv_circle_delivery_goods, "field 'mIvCircleDeliveryGoods'", ImageView.class);
    target.mTvDeliveryGoodsStatus = Utils.findRequiredViewAsType(source, R.id.tv_delivery_goods_status, "field 'mTvDeliveryGoodsStatus'", TextView.class);
    target.mTvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'mTvExpressCompany'", TextView.class);
    target.mTvExpressNumber = Utils.findRequiredViewAsType(source, R.id.tv_express_number, "field 'mTvExpressNumber'", TextView.class);
    target.mTvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'mTvDeliveryTime'", TextView.class);
    target.mIvCircleSignGoods = Utils.findRequiredViewAsType(source, R.id.iv_circle_sign_goods, "field 'mIvCircleSignGoods'", ImageView.class);
    target.mTvSignGoodsStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_goods_status, "field 'mTvSignGoodsStatus'", TextView.class);
    // Clickable views are found and cast in two steps so that the plain View can be stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm_goods, "field 'mTvConfirmGoods' and method 'onViewClicked'");
    target.mTvConfirmGoods = Utils.castView(view, R.id.tv_confirm_goods, "field 'mTvConfirmGoods'", TextView.class);
    confirmGoodsView = view;
    // Butterknife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the current one. A quick double tap on confirm therefore sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCircleCommentGoods = Utils.findRequiredViewAsType(source, R.id.iv_circle_comment_goods, "field 'mIvCircleCommentGoods'", ImageView.class);
    target.mTvCommentGoodsStatus = Utils.findRequiredViewAsType(source, R.id.tv_comment_goods_status, "field 'mTvCommentGoodsStatus'", TextView.class);
    // Same two-step pattern for the comment button, whose clicks also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGoodsDealedDate = Utils.findRequiredViewAsType(source, R.id.tv_goods_dealed_date, "field 'mTvGoodsDealedDate'", TextView.class);
    target.mNivGoodsLogo = Utils.findRequiredViewAsType(source, R.id.niv_goods_logo, "field 'mNivGoodsLogo'", NetCircleImageView.class);
    target.mTvGoodsDealedMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_dealed_market_price, "field 'mTvGoodsDealedMarketPrice'", TextView.class);
    target.mLlMarketPrice = Utils.findRequiredViewAsType(source, R.id.ll_market_price, "field 'mLlMarketPrice'", LinearLayout.class);
    target.mTvGoodsDealedPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_dealed_price, "field 'mTvGoodsDealedPrice'", TextView.class);
    target.mLlDealPrice = Utils.findRequiredViewAsType(source, R.id.ll_deal_price, "field 'mLlDealPrice'", LinearLayout.class);
    target.mTvGoodsDealedName = Utils.findRequiredViewAsType(source, R.id.tv_goods_dealed_name, "field 'mTvGoodsDealedName'", TextView.class);
    target.mLlGoodsDealedPerson = Utils.findRequiredViewAsType(source, R.id.ll_goods_dealed_person, "field 'mLlGoodsDealedPerson'", LinearLayout.class);
    target.mTvGoodsDealedSavePercent = Utils.findRequiredViewAsType(source, R.id.tv_goods_dealed_save_percent, "field 'mTvGoodsDealedSavePercent'", TextView.class);
    target.mTvDeliveryName = Utils.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'mTvDeliveryName'", TextView.class);
    target.mTvDeliveryPhone = Utils.findRequiredViewAsType(source, R.id.tv_delivery_phone, "field 'mTvDeliveryPhone'", TextView.class);
    target.mTvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'mTvDeliveryAddress'", TextView.class);
    // The copy button is the third and last clickable view, bound in the same way.
    view = Utils.findRequiredView(source, R.id.tv_copy_express_number, "field 'mTvCopyExpressNumber' and method 'onViewClicked'");
    target.mTvCopyExpressNumber = Utils.castView(view, R.id.tv_copy_express_number, "field 'mTvCopyExpressNumber'", TextView.class);
    copyExpressNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsDetailActivity target = this.target;
    // Fails loudly on a second unbind, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the instance counts as unbound from this point on.
    this.target = null;

    // After this, the activity holds no references to the view tree, and any read of these fields
    // returns null.
    target.mTvOrderStatus = null;
    target.mIvCircleDealed = null;
    target.mTvDealedStatus = null;
    target.mTvDealedTime = null;
    target.mIvCircleDealedPrice = null;
    target.mTvDealedPriceStatus = null;
    target.mTvPayTime = null;
    target.mIvCirclePrepareGood = null;
    target.mTvPrepareGoodsStatus = null;
    target.mTvPrepareTime = null;
    target.mIvCircleDeliveryGoods = null;
    target.mTvDeliveryGoodsStatus = null;
    target.mTvExpressCompany = null;
    target.mTvExpressNumber = null;
    target.mTvDeliveryTime = null;
    target.mIvCircleSignGoods = null;
    target.mTvSignGoodsStatus = null;
    target.mTvConfirmGoods = null;
    target.mIvCircleCommentGoods = null;
    target.mTvCommentGoodsStatus = null;
    target.mTvComment = null;
    target.mTvGoodsDealedDate = null;
    target.mNivGoodsLogo = null;
    target.mTvGoodsDealedMarketPrice = null;
    target.mLlMarketPrice = null;
    target.mTvGoodsDealedPrice = null;
    target.mLlDealPrice = null;
    target.mTvGoodsDealedName = null;
    target.mLlGoodsDealedPerson = null;
    target.mTvGoodsDealedSavePercent = null;
    target.mTvDeliveryName = null;
    target.mTvDeliveryPhone = null;
    target.mTvDeliveryAddress = null;
    target.mTvCopyExpressNumber = null;

    // Removing each listener stops the views from holding the anonymous listeners, which reference
    // the activity through target.
    confirmGoodsView.setOnClickListener(null);
    confirmGoodsView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    copyExpressNumberView.setOnClickListener(null);
    copyExpressNumberView = null;
  }
}
