/*
 * Wires a ShopDetailActivity to its layout: it finds eleven views by id and stores each in the
 * activity's matching field. Three of them, the price text, the favorite row and the buy button,
 * get click listeners that all call target.onViewClicked, which tells them apart by view id. The
 * binder keeps the target and those three views so that unbind, called once, can null the
 * activity's fields and then detach the listeners.
 */
package com.renbelia.weipai.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.tab.TabLayoutExt;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  private View tvShopDetailPriceView;

  private View llShopDetailCollectView;

  private View tvShopDetailBuyView;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set first or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mElLayout = Utils.findRequiredViewAsType(source, R.id.el_layout, "field 'mElLayout'", ErrorLayout.class);
    target.mIvICollect = Utils.findRequiredViewAsType(source, R.id.iv_i_collect, "field 'mIvICollect'", ImageView.class);
    target.mBannerShopDetail = Utils.findRequiredViewAsType(source, R.id.banner_shop_detail, "field 'mBannerShopDetail'", Banner.class);
    target.mTvShopDetailName = Utils.findRequiredViewAsType(source, R.id.tv_shop_detail_name, "field 'mTvShopDetailName'", TextView.class);
    // Clickable views are kept in binder fields as well as the activity's. A debouncing listener
    // drops a repeat click that comes before it re-enables, so a fast double tap on buy or
    // favorite runs onViewClicked once.
    view = Utils.findRequiredView(source, R.id.tv_shop_detail_price, "field 'mTvShopDetailPrice' and method 'onViewClicked'");
    target.mTvShopDetailPrice = Utils.castView(view, R.id.tv_shop_detail_price, "field 'mTvShopDetailPrice'", TextView.class);
    tvShopDetailPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTlTabsShopDetail = Utils.findRequiredViewAsType(source, R.id.tl_tabs_shop_detail, "field 'mTlTabsShopDetail'", TabLayoutExt.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mVpShopDetail = Utils.findRequiredViewAsType(source, R.id.vp_shop_detail, "field 'mVpShopDetail'", ViewPager.class);
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_detail_collect, "field 'mLlShopDetailCollect' and method 'onViewClicked'");
    target.mLlShopDetailCollect = Utils.castView(view, R.id.ll_shop_detail_collect, "field 'mLlShopDetailCollect'", LinearLayout.class);
    llShopDetailCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_detail_buy, "field 'mTvShopDetailBuy' and method 'onViewClicked'");
    target.mTvShopDetailBuy = Utils.castView(view, R.id.tv_shop_detail_buy, "field 'mTvShopDetailBuy'", TextView.class);
    tvShopDetailBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // target marks whether binding is live: the first unbind nulls it, and any later call throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mElLayout = null;
    target.mIvICollect = null;
    target.mBannerShopDetail = null;
    target.mTvShopDetailName = null;
    target.mTvShopDetailPrice = null;
    target.mTlTabsShopDetail = null;
    target.mAppbar = null;
    target.mVpShopDetail = null;
    target.mMainContent = null;
    target.mLlShopDetailCollect = null;
    target.mTvShopDetailBuy = null;

    // Listeners are removed through the binder's own references because the activity's fields have
    // already been cleared, so the three views no longer call into the activity.
    tvShopDetailPriceView.setOnClickListener(null);
    tvShopDetailPriceView = null;
    llShopDetailCollectView.setOnClickListener(null);
    llShopDetailCollectView = null;
    tvShopDetailBuyView.setOnClickListener(null);
    tvShopDetailBuyView = null;
  }
}
