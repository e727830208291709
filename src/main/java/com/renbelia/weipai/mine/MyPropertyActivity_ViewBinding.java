/*
 * Wires MyPropertyActivity's view fields to the views in its layout and routes clicks on the coin
 * intro row to its onViewClicked. The constructor looks up each view by id and fails if one is
 * missing. Unbind later clears every field and the click listener, so it belongs after the
 * constructor and before the activity's views are dropped.
 */
package com.renbelia.weipai.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.tab.TabLayoutExt;

public class MyPropertyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null here to detect a second unbind call.
   */
  private MyPropertyActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View llCoinIntroView;

  @UiThread
  public MyPropertyActivity_ViewBinding(MyPropertyActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPropertyActivity_ViewBinding(final MyPropertyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDealCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_deal_coin_count, "field 'mTvDealCoinCount'", TextView.class);
    target.mTvGiftCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_coin_count, "field 'mTvGiftCoinCount'", TextView.class);
    target.mTvShopCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_shop_coin_count, "field 'mTvShopCoinCount'", TextView.class);
    // Looked up once and reused both as the typed field and as the click target.
    view = Utils.findRequiredView(source, R.id.ll_coin_intro, "field 'mLlCoinIntro' and method 'onViewClicked'");
    target.mLlCoinIntro = Utils.castView(view, R.id.ll_coin_intro, "field 'mLlCoinIntro'", RelativeLayout.class);
    llCoinIntroView = view;
    // Debounced listener, so rapid repeated taps are collapsed instead of each calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTlTabsMyProperty = Utils.findRequiredViewAsType(source, R.id.tl_tabs_my_property, "field 'mTlTabsMyProperty'", TabLayoutExt.class);
    target.mTvTypeTime = Utils.findRequiredViewAsType(source, R.id.tv_type_time, "field 'mTvTypeTime'", TextView.class);
    target.mTvTypePayMakeMoney = Utils.findRequiredViewAsType(source, R.id.tv_type_pay_make_money, "field 'mTvTypePayMakeMoney'", TextView.class);
    target.mVpMyProperty = Utils.findRequiredViewAsType(source, R.id.vp_my_property, "field 'mVpMyProperty'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPropertyActivity target = this.target;
    // Throws on a second call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDealCoinCount = null;
    target.mTvGiftCoinCount = null;
    target.mTvShopCoinCount = null;
    target.mLlCoinIntro = null;
    target.mTlTabsMyProperty = null;
    target.mTvTypeTime = null;
    target.mTvTypePayMakeMoney = null;
    target.mVpMyProperty = null;

    llCoinIntroView.setOnClickListener(null);
    llCoinIntroView = null;
  }
}
