/*
 * Fills HomeFunctionZoneView's image and text fields by id lookup, and nulls them on unbind.
 */
package com.renbelia.weipai.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.NetImageView;

public class HomeFunctionZoneView_ViewBinding implements Unbinder {
  private HomeFunctionZoneView target;

  @UiThread
  public HomeFunctionZoneView_ViewBinding(HomeFunctionZoneView target) {
    // With no separate source, the search for the children runs on the target view itself.
    this(target, target);
  }

  @UiThread
  public HomeFunctionZoneView_ViewBinding(HomeFunctionZoneView target, View source) {
    this.target = target;

    // If the id is missing or the view has the wrong type, this lookup throws instead of leaving
    // the field null.
    target.mNivFunctionImg = Utils.findRequiredViewAsType(source, R.id.niv_function_img, "field 'mNivFunctionImg'", NetImageView.class);
    target.mTvFunctionText = Utils.findRequiredViewAsType(source, R.id.tv_function_text, "field 'mTvFunctionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFunctionZoneView target = this.target;
    // A second unbind fails because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNivFunctionImg = null;
    target.mTvFunctionText = null;
  }
}
