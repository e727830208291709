/*
 * Binds LoginActivity's views: the constructor finds each required view by id and casts it into
 * the matching field of the activity. It wires the WeChat, QQ, Sina and agreement views to
 * onViewClicked through DebouncingOnClickListener, and keeps those four views so unbind can detach
 * their listeners. unbind nulls the six fields and the kept views, and it may run only once.
 */
package com.renbelia.weipai.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View rlWeChatView;

  private View rlQqView;

  private View rlSinaView;

  private View tvUserAgreementView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searching from the decor view requires setContentView to have run first; otherwise the
    // required views are missing and the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description when the id is absent or has another
    // type, so layout changes must keep these ids and view types.
    target.mEvInviteCode = Utils.findRequiredViewAsType(source, R.id.ev_invite_code, "field 'mEvInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_we_chat, "field 'mRlWeChat' and method 'onViewClicked'");
    target.mRlWeChat = Utils.castView(view, R.id.rl_we_chat, "field 'mRlWeChat'", RelativeLayout.class);
    rlWeChatView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, which
    // keeps a double tap from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'mRlQq' and method 'onViewClicked'");
    target.mRlQq = Utils.castView(view, R.id.rl_qq, "field 'mRlQq'", RelativeLayout.class);
    rlQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sina, "field 'mRlSina' and method 'onViewClicked'");
    target.mRlSina = Utils.castView(view, R.id.rl_sina, "field 'mRlSina'", RelativeLayout.class);
    rlSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The checkbox gets no listener here; onViewClicked reads its state at click time.
    target.mCbIAgree = Utils.findRequiredViewAsType(source, R.id.cb_i_agree, "field 'mCbIAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onViewClicked'");
    target.mTvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    tvUserAgreementView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvInviteCode = null;
    target.mRlWeChat = null;
    target.mRlQq = null;
    target.mRlSina = null;
    target.mCbIAgree = null;
    target.mTvUserAgreement = null;

    // Removing the listeners stops the views from holding the activity through target after
    // unbinding.
    rlWeChatView.setOnClickListener(null);
    rlWeChatView = null;
    rlQqView.setOnClickListener(null);
    rlQqView = null;
    rlSinaView.setOnClickListener(null);
    rlSinaView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
  }
}
