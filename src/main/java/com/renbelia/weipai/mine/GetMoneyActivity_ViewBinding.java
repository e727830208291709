/*
 * Binds the views of a GetMoneyActivity layout into the activity's fields and forwards clicks on
 * the account-setting and withdraw views to its onViewClicked, where the dialogs are opened. Every
 * lookup is required, so the layout must contain all nine ids before construction. unbind clears
 * the fields and click listeners and may be called only once.
 */
package com.renbelia.weipai.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.tab.TabLayoutExt;

public class GetMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a repeated unbind throw.
   */
  private GetMoneyActivity target;

  /**
   * Held separately so the listener can still be removed after the activity field is nulled.
   */
  private View mAccountSettingView;

  private View mWithdrawView;

  @UiThread
  public GetMoneyActivity_ViewBinding(GetMoneyActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetMoneyActivity_ViewBinding(final GetMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvGetMoneyTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_get_money_total_count, "field 'mTvGetMoneyTotalCount'", TextView.class);
    target.mTvGetMoneyWithdrawCount = Utils.findRequiredViewAsType(source, R.id.tv_get_money_withdraw_count, "field 'mTvGetMoneyWithdrawCount'", TextView.class);
    target.mTvGetMoneyWithdrawedCount = Utils.findRequiredViewAsType(source, R.id.tv_get_money_withdrawed_count, "field 'mTvGetMoneyWithdrawedCount'", TextView.class);
    // The description string names both the field and the method, so a missing view reports both
    // in its error.
    view = Utils.findRequiredView(source, R.id.tv_account_setting, "field 'mTvAccountSetting' and method 'onViewClicked'");
    target.mTvAccountSetting = Utils.castView(view, R.id.tv_account_setting, "field 'mTvAccountSetting'", TextView.class);
    mAccountSettingView = view;
    // The debouncing listener ignores a second click arriving before the first has been
    // dispatched, which keeps a quick double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'mTvWithdraw' and method 'onViewClicked'");
    target.mTvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'mTvWithdraw'", TextView.class);
    mWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTlTabsGetMoney = Utils.findRequiredViewAsType(source, R.id.tl_tabs_get_money, "field 'mTlTabsGetMoney'", TabLayoutExt.class);
    target.mTvGetMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_get_money_type, "field 'mTvGetMoneyType'", TextView.class);
    target.mTvGetMoney = Utils.findRequiredViewAsType(source, R.id.tv_get_money, "field 'mTvGetMoney'", TextView.class);
    target.mVpMyGetMoney = Utils.findRequiredViewAsType(source, R.id.vp_my_get_money, "field 'mVpMyGetMoney'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGetMoneyTotalCount = null;
    target.mTvGetMoneyWithdrawCount = null;
    target.mTvGetMoneyWithdrawedCount = null;
    target.mTvAccountSetting = null;
    target.mTvWithdraw = null;
    target.mTlTabsGetMoney = null;
    target.mTvGetMoneyType = null;
    target.mTvGetMoney = null;
    target.mVpMyGetMoney = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the unbound activity.
    mAccountSettingView.setOnClickListener(null);
    mAccountSettingView = null;
    mWithdrawView.setOnClickListener(null);
    mWithdrawView = null;
  }
}
