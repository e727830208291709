/*
 * Looks up MyAllDealActivity's tab strip and pager under a root view and assigns them to its
 * fields; unbind clears both fields. The one-argument constructor searches the window's decor
 * view. A second unbind throws, because the first one clears the target reference.
 */
package com.renbelia.weipai.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.tab.TabLayoutExt;

public class MyAllDealActivity_ViewBinding implements Unbinder {
  private MyAllDealActivity target;

  @UiThread
  public MyAllDealActivity_ViewBinding(MyAllDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAllDealActivity_ViewBinding(MyAllDealActivity target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field name, if the id is absent or the view has another
    // type.
    target.mTlTabsAllDeal = Utils.findRequiredViewAsType(source, R.id.tl_tabs_all_deal, "field 'mTlTabsAllDeal'", TabLayoutExt.class);
    target.mVpAllDeal = Utils.findRequiredViewAsType(source, R.id.vp_all_deal, "field 'mVpAllDeal'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAllDealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlTabsAllDeal = null;
    target.mVpAllDeal = null;
  }
}
