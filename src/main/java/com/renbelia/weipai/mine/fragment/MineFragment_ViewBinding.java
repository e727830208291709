/*
 * Binds the views of a MineFragment layout to the fragment's fields and sends their clicks to
 * target.onViewClicked, then undoes all of it in unbind. The constructor looks up each required
 * view by resource id under the given root, checks its type and stores it on the target. For each
 * clickable view it also keeps its own reference and attaches a DebouncingOnClickListener that
 * forwards the clicked View. unbind nulls the target's fields, detaches every listener through the
 * kept references and clears the target, so a second unbind throws instead of running twice.
 */
package com.renbelia.weipai.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.NetCircleImageView;

/**
 * Implements butterknife's Unbinder, so the fragment can keep this object and call unbind when its
 * views go away.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views and the clicks; a null value here marks this binding as
   * already unbound.
   */
  private MineFragment target;

  /**
   * The 18 View fields of this kind each hold one clickable view, so unbind can still reach it to
   * remove the listener after the target's own field has been nulled.
   */
  private View civUserHeadView;

  private View tvMyPayView;

  private View rlMyPropertyView;

  private View llMyDealCoinView;

  private View llGiftCoinView;

  private View llShopCoinView;

  private View tvAllDealView;

  private View llDealingView;

  private View llDealedView;

  private View llBuyMinusView;

  private View llNotPayView;

  private View llShowMyShopView;

  private View rlMyCollectView;

  private View rlMyShowShopView;

  private View rlMyMakeMoneyView;

  private View rlMyGetMoneyView;

  private View rlMyMarketView;

  /**
   * Holds the view found under R.id.ll_get_money, the one assigned to the target's mLlMakeMoney
   * field.
   */
  private View llMakeMoneyView;

  /**
   * Must run on the UI thread with source as the root that contains every id below; a missing id
   * or a wrong view type makes Utils throw with the description string, so layout and fields have
   * to stay in step.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local reused for every clickable view, because each needs the same three steps: lookup,
    // cast onto the target field and listener attachment.
    View view;
    // The description names both the field and the method, so a missing-view error reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.civ_user_head, "field 'mCivUserHead' and method 'onViewClicked'");
    // The cast is separate from the lookup because the untyped view is also kept below for the
    // listener and for unbind.
    target.mCivUserHead = Utils.castView(view, R.id.civ_user_head, "field 'mCivUserHead'", NetCircleImageView.class);
    civUserHeadView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending,
    // so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this single method with itself as the argument, so
        // onViewClicked has to tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views that only display data are looked up and cast in one call, and no reference is kept
    // because there is no listener to remove later.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    target.mIvProperty = Utils.findRequiredViewAsType(source, R.id.iv_property, "field 'mIvProperty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_pay, "field 'mTvMyPay' and method 'onViewClicked'");
    target.mTvMyPay = Utils.castView(view, R.id.tv_my_pay, "field 'mTvMyPay'", TextView.class);
    tvMyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_property, "field 'mRlMyProperty' and method 'onViewClicked'");
    target.mRlMyProperty = Utils.castView(view, R.id.rl_my_property, "field 'mRlMyProperty'", RelativeLayout.class);
    rlMyPropertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMyDealCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_deal_coin, "field 'mTvMyDealCoin'", TextView.class);
    // Each amount TextView is bound just before its LinearLayout row, and only the row gets a
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_my_deal_coin, "field 'mLlMyDealCoin' and method 'onViewClicked'");
    target.mLlMyDealCoin = Utils.castView(view, R.id.ll_my_deal_coin, "field 'mLlMyDealCoin'", LinearLayout.class);
    llMyDealCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field and id names mTvGiftCoint and tv_gift_coint are used exactly as spelled in the
    // fragment and the layout.
    target.mTvGiftCoint = Utils.findRequiredViewAsType(source, R.id.tv_gift_coint, "field 'mTvGiftCoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gift_coin, "field 'mLlGiftCoin' and method 'onViewClicked'");
    target.mLlGiftCoin = Utils.castView(view, R.id.ll_gift_coin, "field 'mLlGiftCoin'", LinearLayout.class);
    llGiftCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvShopCoin = Utils.findRequiredViewAsType(source, R.id.tv_shop_coin, "field 'mTvShopCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_coin, "field 'mLlShopCoin' and method 'onViewClicked'");
    target.mLlShopCoin = Utils.castView(view, R.id.ll_shop_coin, "field 'mLlShopCoin'", LinearLayout.class);
    llShopCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mIvDeal is display-only; the clickable entry next to it is the tv_all_deal text.
    target.mIvDeal = Utils.findRequiredViewAsType(source, R.id.iv_deal, "field 'mIvDeal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_deal, "field 'mTvAllDeal' and method 'onViewClicked'");
    target.mTvAllDeal = Utils.castView(view, R.id.tv_all_deal, "field 'mTvAllDeal'", TextView.class);
    tvAllDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The order-state rows (ll_dealing, ll_dealed, ll_buy_minus, ll_not_pay) are separate
    // clickable views, all handled by the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_dealing, "field 'mLlDealing' and method 'onViewClicked'");
    target.mLlDealing = Utils.castView(view, R.id.ll_dealing, "field 'mLlDealing'", LinearLayout.class);
    llDealingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dealed, "field 'mLlDealed' and method 'onViewClicked'");
    target.mLlDealed = Utils.castView(view, R.id.ll_dealed, "field 'mLlDealed'", LinearLayout.class);
    llDealedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_minus, "field 'mLlBuyMinus' and method 'onViewClicked'");
    target.mLlBuyMinus = Utils.castView(view, R.id.ll_buy_minus, "field 'mLlBuyMinus'", LinearLayout.class);
    llBuyMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_not_pay, "field 'mLlNotPay' and method 'onViewClicked'");
    target.mLlNotPay = Utils.castView(view, R.id.ll_not_pay, "field 'mLlNotPay'", LinearLayout.class);
    llNotPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_my_shop, "field 'mLlShowMyShop' and method 'onViewClicked'");
    target.mLlShowMyShop = Utils.castView(view, R.id.ll_show_my_shop, "field 'mLlShowMyShop'", LinearLayout.class);
    llShowMyShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each icon in the menu rows is bound without a listener; clicks are taken by the enclosing
    // RelativeLayout bound next.
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_collect, "field 'mRlMyCollect' and method 'onViewClicked'");
    target.mRlMyCollect = Utils.castView(view, R.id.rl_my_collect, "field 'mRlMyCollect'", RelativeLayout.class);
    rlMyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'mIvShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_show_shop, "field 'mRlMyShowShop' and method 'onViewClicked'");
    target.mRlMyShowShop = Utils.castView(view, R.id.rl_my_show_shop, "field 'mRlMyShowShop'", RelativeLayout.class);
    rlMyShowShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMakeMoney = Utils.findRequiredViewAsType(source, R.id.iv_make_money, "field 'mIvMakeMoney'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_make_money, "field 'mRlMyMakeMoney' and method 'onViewClicked'");
    target.mRlMyMakeMoney = Utils.castView(view, R.id.rl_my_make_money, "field 'mRlMyMakeMoney'", RelativeLayout.class);
    rlMyMakeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvGetMoney = Utils.findRequiredViewAsType(source, R.id.iv_get_money, "field 'mIvGetMoney'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_get_money, "field 'mRlMyGetMoney' and method 'onViewClicked'");
    target.mRlMyGetMoney = Utils.castView(view, R.id.rl_my_get_money, "field 'mRlMyGetMoney'", RelativeLayout.class);
    rlMyGetMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMarket = Utils.findRequiredViewAsType(source, R.id.iv_market, "field 'mIvMarket'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_market, "field 'mRlMyMarket' and method 'onViewClicked'");
    target.mRlMyMarket = Utils.castView(view, R.id.rl_my_market, "field 'mRlMyMarket'", RelativeLayout.class);
    rlMyMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ErrorLayout is a plain required field with no click wiring here.
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.el_layout, "field 'mErrorLayout'", ErrorLayout.class);
    target.mTvMakeMoney = Utils.findRequiredViewAsType(source, R.id.tv_make_money, "field 'mTvMakeMoney'", TextView.class);
    // The last clickable view; any clickable view added later needs a View field, a listener here
    // and a matching release pair in unbind.
    view = Utils.findRequiredView(source, R.id.ll_get_money, "field 'mLlMakeMoney' and method 'onViewClicked'");
    target.mLlMakeMoney = Utils.castView(view, R.id.ll_get_money, "field 'mLlMakeMoney'", LinearLayout.class);
    llMakeMoneyView = view;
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
    // The target is read into a local and the field cleared first, so the null check guards every
    // later call.
    MineFragment target = this.target;
    // A second unbind on the same instance fails fast here rather than touching already-nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields drops its references to the old view hierarchy while the
    // fragment object itself may live on.
    target.mCivUserHead = null;
    target.mTvUserName = null;
    target.mTvUserId = null;
    target.mIvProperty = null;
    target.mTvMyPay = null;
    target.mRlMyProperty = null;
    target.mTvMyDealCoin = null;
    target.mLlMyDealCoin = null;
    target.mTvGiftCoint = null;
    target.mLlGiftCoin = null;
    target.mTvShopCoin = null;
    target.mLlShopCoin = null;
    target.mIvDeal = null;
    target.mTvAllDeal = null;
    target.mLlDealing = null;
    target.mLlDealed = null;
    target.mLlBuyMinus = null;
    target.mLlNotPay = null;
    target.mLlShowMyShop = null;
    target.mIvCollect = null;
    target.mRlMyCollect = null;
    target.mIvShow = null;
    target.mRlMyShowShop = null;
    target.mIvMakeMoney = null;
    target.mRlMyMakeMoney = null;
    target.mIvGetMoney = null;
    target.mRlMyGetMoney = null;
    target.mIvMarket = null;
    target.mRlMyMarket = null;
    target.mErrorLayout = null;
    target.mTvMakeMoney = null;
    target.mLlMakeMoney = null;

    // Listeners are removed through this class's own fields, because the matching target fields
    // were nulled above.
    civUserHeadView.setOnClickListener(null);
    civUserHeadView = null;
    tvMyPayView.setOnClickListener(null);
    tvMyPayView = null;
    rlMyPropertyView.setOnClickListener(null);
    rlMyPropertyView = null;
    llMyDealCoinView.setOnClickListener(null);
    llMyDealCoinView = null;
    llGiftCoinView.setOnClickListener(null);
    llGiftCoinView = null;
    llShopCoinView.setOnClickListener(null);
    llShopCoinView = null;
    tvAllDealView.setOnClickListener(null);
    tvAllDealView = null;
    llDealingView.setOnClickListener(null);
    llDealingView = null;
    llDealedView.setOnClickListener(null);
    llDealedView = null;
    llBuyMinusView.setOnClickListener(null);
    llBuyMinusView = null;
    llNotPayView.setOnClickListener(null);
    llNotPayView = null;
    llShowMyShopView.setOnClickListener(null);
    llShowMyShopView = null;
    rlMyCollectView.setOnClickListener(null);
    rlMyCollectView = null;
    rlMyShowShopView.setOnClickListener(null);
    rlMyShowShopView = null;
    rlMyMakeMoneyView.setOnClickListener(null);
    rlMyMakeMoneyView = null;
    rlMyGetMoneyView.setOnClickListener(null);
    rlMyGetMoneyView = null;
    rlMyMarketView.setOnClickListener(null);
    rlMyMarketView = null;
    // Every clickable view bound in the constructor has one clear-and-null pair in this list.
    llMakeMoneyView.setOnClickListener(null);
    llMakeMoneyView = null;
  }
}
