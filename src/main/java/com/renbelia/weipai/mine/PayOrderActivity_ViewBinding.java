/*
 * Wires a PayOrderActivity to its layout: the constructor looks up each view by id, stores it in
 * the activity's matching field, and attaches a click listener to seven of them, all routed to
 * target.onViewClicked. That one method therefore has to tell the clicks apart by view id. The
 * binder keeps the target and the seven clicked views as its own state. unbind must be called at
 * most once after binding; it clears the activity's view fields and then detaches the listeners
 * through the kept view references.
 */
package com.renbelia.weipai.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.NetImageView;

public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  /**
   * Each of these fields keeps one clicked view so unbind can detach its listener after the target's
   * fields are nulled.
   */
  private View tvUserAgreementView;

  private View rlAddressView;

  private View rlNoAddressView;

  private View rbPayWechatView;

  private View rbPayAliView;

  private View tvPayView;

  private View cbShopCoinView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups below fail.
   */
  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks the views up in source. Each findRequiredView/findRequiredViewAsType call throws if the
   * id is missing or the view has the wrong class, so a layout that lacks any listed view fails
   * here rather than later with a null field.
   */
  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // Fields with no click handler are found and cast in one step; the quoted string only names
    // the field in the failure message.
    target.mEtSaveWord = Utils.findRequiredViewAsType(source, R.id.et_save_word, "field 'mEtSaveWord'", EditText.class);
    // Clickable views are found once as plain View, cast into the typed field, and also kept in a
    // local field so unbind can reach them after the target's field is nulled.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onViewClicked'");
    target.mTvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    tvUserAgreementView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables, so a fast
    // double tap reaches onViewClicked only once. The listener captures target, which is why the
    // constructor parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mElLayout = Utils.findRequiredViewAsType(source, R.id.el_layout, "field 'mElLayout'", ErrorLayout.class);
    target.mIvAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'mIvAddress'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    target.mTvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'mTvUserAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'mRlAddress' and method 'onViewClicked'");
    target.mRlAddress = Utils.castView(view, R.id.rl_address, "field 'mRlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no_address, "field 'mRlNoAddress' and method 'onViewClicked'");
    target.mRlNoAddress = Utils.castView(view, R.id.rl_no_address, "field 'mRlNoAddress'", RelativeLayout.class);
    rlNoAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mNivGoodsImg = Utils.findRequiredViewAsType(source, R.id.niv_goods_img, "field 'mNivGoodsImg'", NetImageView.class);
    target.mTvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'mTvMarketPrice'", TextView.class);
    // The shop-coin CheckBox takes a click listener rather than a checked-change listener, so
    // onViewClicked runs only on user taps, not when its checked state is set from code.
    view = Utils.findRequiredView(source, R.id.cb_shop_coin, "field 'mCbShopCoin' and method 'onViewClicked'");
    target.mCbShopCoin = Utils.castView(view, R.id.cb_shop_coin, "field 'mCbShopCoin'", CheckBox.class);
    cbShopCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvActualPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_actual_price_1, "field 'mTvActualPrice1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_pay_wechat, "field 'mRbPayWechat' and method 'onViewClicked'");
    target.mRbPayWechat = Utils.castView(view, R.id.rb_pay_wechat, "field 'mRbPayWechat'", RadioButton.class);
    rbPayWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pay_ali, "field 'mRbPayAli' and method 'onViewClicked'");
    target.mRbPayAli = Utils.castView(view, R.id.rb_pay_ali, "field 'mRbPayAli'", RadioButton.class);
    rbPayAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'mRgPay'", RadioGroup.class);
    target.mTvActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'mTvActualPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCbIAgree = Utils.findRequiredViewAsType(source, R.id.cb_i_agree, "field 'mCbIAgree'", CheckBox.class);
    target.mRlUserShopCoin = Utils.findRequiredViewAsType(source, R.id.rl_user_shop_coin, "field 'mRlUserShopCoin'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderActivity target = this.target;
    // target doubles as the bound flag: it is nulled on the first call, so a second unbind throws
    // instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSaveWord = null;
    target.mTvUserAgreement = null;
    target.mElLayout = null;
    target.mIvAddress = null;
    target.mTvUserName = null;
    target.mTvUserPhone = null;
    target.mTvUserAddress = null;
    target.mRlAddress = null;
    target.mRlNoAddress = null;
    target.mNivGoodsImg = null;
    target.mTvMarketPrice = null;
    target.mCbShopCoin = null;
    target.mTvActualPrice1 = null;
    target.mRbPayWechat = null;
    target.mRbPayAli = null;
    target.mRgPay = null;
    target.mTvActualPrice = null;
    target.mTvPay = null;
    target.mCbIAgree = null;
    target.mRlUserShopCoin = null;

    // Listeners are removed only after every target field is cleared. Each of the seven kept views
    // gets a null listener and is then dropped, so neither the binder nor the views keep the
    // activity reachable through these callbacks.
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlNoAddressView.setOnClickListener(null);
    rlNoAddressView = null;
    rbPayWechatView.setOnClickListener(null);
    rbPayWechatView = null;
    rbPayAliView.setOnClickListener(null);
    rbPayAliView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    cbShopCoinView.setOnClickListener(null);
    cbShopCoinView = null;
  }
}
