/*
 * Connects MakeMoneyActivity's annotated fields to views found under a given root and wires the
 * description row and the invite button to onViewClicked. The constructor looks up every required
 * view and keeps the two clickable ones so that unbind can later remove their listeners. unbind
 * clears the activity's fields and those listeners, and it can succeed only once.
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

public class MakeMoneyActivity_ViewBinding implements Unbinder {
  private MakeMoneyActivity target;

  private View llMakeMoneyDescView;

  private View tvInviteFriendView;

  /**
   * Searches from the window's decor view, so the layout must already be set on the activity.
   */
  @UiThread
  public MakeMoneyActivity_ViewBinding(MakeMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeMoneyActivity_ViewBinding(final MakeMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvInviteDesc = Utils.findRequiredViewAsType(source, R.id.tv_invite_desc, "field 'mTvInviteDesc'", TextView.class);
    // A view that has both a field and a click handler is fetched once, cast, kept for unbind and
    // given a listener. The label string names both uses in the exception thrown if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.ll_make_money_desc, "field 'mLlMakeMoneyDesc' and method 'onViewClicked'");
    target.mLlMakeMoneyDesc = Utils.castView(view, R.id.ll_make_money_desc, "field 'mLlMakeMoneyDesc'", RelativeLayout.class);
    llMakeMoneyDescView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
    // being posted, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTvTotalCount'", TextView.class);
    target.mTvTuDiCount = Utils.findRequiredViewAsType(source, R.id.tv_tu_di_count, "field 'mTvTuDiCount'", TextView.class);
    target.mTvSunTuDiCount = Utils.findRequiredViewAsType(source, R.id.tv_sun_tu_di_count, "field 'mTvSunTuDiCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_friend, "field 'mTvInviteFriend' and method 'onViewClicked'");
    target.mTvInviteFriend = Utils.castView(view, R.id.tv_invite_friend, "field 'mTvInviteFriend'", TextView.class);
    tvInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTlTabsMakeMoney = Utils.findRequiredViewAsType(source, R.id.tl_tabs_make_money, "field 'mTlTabsMakeMoney'", TabLayoutExt.class);
    target.mVpMakemone = Utils.findRequiredViewAsType(source, R.id.vp_makemone, "field 'mVpMakemone'", ViewPager.class);
  }

  /**
   * this.target is nulled first, so a second call throws instead of clearing the fields again. The
   * listeners are removed so the kept views no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MakeMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInviteDesc = null;
    target.mLlMakeMoneyDesc = null;
    target.mTvTotalCount = null;
    target.mTvTuDiCount = null;
    target.mTvSunTuDiCount = null;
    target.mTvInviteFriend = null;
    target.mTlTabsMakeMoney = null;
    target.mVpMakemone = null;

    llMakeMoneyDescView.setOnClickListener(null);
    llMakeMoneyDescView = null;
    tvInviteFriendView.setOnClickListener(null);
    tvInviteFriendView = null;
  }
}
