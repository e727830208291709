/*
 * Binds SettingAcivity's views and clicks. The constructor looks up each required view by id under
 * the given root and casts it into the activity's field. For the six clickable ids it also
 * installs a debouncing listener that calls onViewClicked, and it keeps those views here so that
 * unbind can detach their listeners. unbind nulls the activity fields and listeners, and a second
 * call throws.
 */
package com.renbelia.weipai.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;

public class SettingAcivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as its already-cleared marker.
   */
  private SettingAcivity target;

  private View rlSettingsUserGuidleView;

  private View rlSettingsUserAgreementView;

  private View rlSettingsAboutUsView;

  private View rlSettingsVersionView;

  private View rlSettingsDiskCacheView;

  private View tvLogoutView;

  @UiThread
  public SettingAcivity_ViewBinding(SettingAcivity target) {
    // Uses the window decor view as the root, so the layout must already be set or
    // findRequiredView cannot find the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAcivity_ViewBinding(final SettingAcivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error message if the id is missing or the view has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.rl_settings_user_guidle, "field 'mRlSettingsUserGuidle' and method 'onViewClicked'");
    target.mRlSettingsUserGuidle = Utils.castView(view, R.id.rl_settings_user_guidle, "field 'mRlSettingsUserGuidle'", RelativeLayout.class);
    // Kept so that unbind can detach this listener, since the activity field is nulled first.
    rlSettingsUserGuidleView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one burst of taps
    // cannot open the cache dialog or start logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_user_agreement, "field 'mRlSettingsUserAgreement' and method 'onViewClicked'");
    target.mRlSettingsUserAgreement = Utils.castView(view, R.id.rl_settings_user_agreement, "field 'mRlSettingsUserAgreement'", RelativeLayout.class);
    rlSettingsUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_about_us, "field 'mRlSettingsAboutUs' and method 'onViewClicked'");
    target.mRlSettingsAboutUs = Utils.castView(view, R.id.rl_settings_about_us, "field 'mRlSettingsAboutUs'", RelativeLayout.class);
    rlSettingsAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_version, "field 'mRlSettingsVersion' and method 'onViewClicked'");
    target.mRlSettingsVersion = Utils.castView(view, R.id.rl_settings_version, "field 'mRlSettingsVersion'", RelativeLayout.class);
    rlSettingsVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings_disk_cache, "field 'mRlSettingsDiskCache' and method 'onViewClicked'");
    target.mRlSettingsDiskCache = Utils.castView(view, R.id.rl_settings_disk_cache, "field 'mRlSettingsDiskCache'", RelativeLayout.class);
    rlSettingsDiskCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Logout is cast to a TextView, unlike the five RelativeLayout rows above.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three views take no clicks, so they are only looked up and cast, with no stored
    // reference or listener.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mIvRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
    target.mTvDiskCache = Utils.findRequiredViewAsType(source, R.id.tv_disk_cache, "field 'mTvDiskCache'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAcivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any repeat call.
    this.target = null;

    target.mRlSettingsUserGuidle = null;
    target.mRlSettingsUserAgreement = null;
    target.mRlSettingsAboutUs = null;
    target.mRlSettingsVersion = null;
    target.mRlSettingsDiskCache = null;
    target.mTvLogout = null;
    target.mTvVersion = null;
    target.mIvRightArrow = null;
    target.mTvDiskCache = null;

    // Each listener captures the activity as target, so removing the listeners stops the views
    // from calling onViewClicked and from holding the activity.
    rlSettingsUserGuidleView.setOnClickListener(null);
    rlSettingsUserGuidleView = null;
    rlSettingsUserAgreementView.setOnClickListener(null);
    rlSettingsUserAgreementView = null;
    rlSettingsAboutUsView.setOnClickListener(null);
    rlSettingsAboutUsView = null;
    rlSettingsVersionView.setOnClickListener(null);
    rlSettingsVersionView = null;
    rlSettingsDiskCacheView.setOnClickListener(null);
    rlSettingsDiskCacheView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
