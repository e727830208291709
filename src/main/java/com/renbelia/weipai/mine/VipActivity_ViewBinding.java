/*
 * Connects VipActivity's annotated view fields and its onViewClicked handler to the views found
 * under a given root view. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. It also gives tv_recharge, cb_agreement and
 * tv_agreement a debouncing click listener that forwards to onViewClicked. unbind must follow
 * construction and run only once: it clears every field and listener and drops the target, and a
 * second call throws.
 */
package com.renbelia.weipai.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.ErrorLayout;

public class VipActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private VipActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View tvRechargeView;
  private View cbAgreementView;
  private View tvAgreementView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // The single-argument form uses the window's decor view as root, so any view in the activity
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method description if the id is missing, so
    // a layout without tv_recharge cannot bind.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
    target.mTvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    tvRechargeView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been processed,
    // then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRbPayWechat = Utils.findRequiredViewAsType(source, R.id.rb_pay_wechat, "field 'mRbPayWechat'", RadioButton.class);
    target.mRbPayAli = Utils.findRequiredViewAsType(source, R.id.rb_pay_ali, "field 'mRbPayAli'", RadioButton.class);
    target.mRgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'mRgPay'", RadioGroup.class);
    target.mRvVip = Utils.findRequiredViewAsType(source, R.id.rv_vip, "field 'mRvVip'", RecyclerView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_agreement, "field 'mCbAgreement' and method 'onViewClicked'");
    target.mCbAgreement = Utils.castView(view, R.id.cb_agreement, "field 'mCbAgreement'", CheckBox.class);
    cbAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mElLayout = Utils.findRequiredViewAsType(source, R.id.el_layout, "field 'mElLayout'", ErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    // This guard makes a second unbind throw instead of running again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.mTvRecharge = null;
    target.mRbPayWechat = null;
    target.mRbPayAli = null;
    target.mRgPay = null;
    target.mRvVip = null;
    target.mTvCoin = null;
    target.mTvMoney = null;
    target.mCbAgreement = null;
    target.mTvAgreement = null;
    target.mElLayout = null;

    // Removing the listeners stops taps from reaching onViewClicked on an unbound activity.
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    cbAgreementView.setOnClickListener(null);
    cbAgreementView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
