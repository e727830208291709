/*
 * Binds AddressActivity's fields by view id from a root view and sends clicks on the address row
 * and the save button to onViewClicked. Each lookup is required, so a missing id fails during
 * construction. unbind nulls the fields and removes both click listeners. A second call to unbind
 * throws.
 */
package com.renbelia.weipai.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View tvSaveAddressView;

  private View llAddressView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // One lookup serves both the field and the click handler. The view is also kept in
    // llAddressView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'onViewClicked'");
    target.mLlAddress = Utils.castView(view, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    llAddressView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not open the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEtAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'mEtAddressDetail'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save_address, "field 'mTvSaveAddress' and method 'onViewClicked'");
    target.mTvSaveAddress = Utils.castView(view, R.id.tv_save_address, "field 'mTvSaveAddress'", TextView.class);
    tvSaveAddressView = view;
    // Debouncing the save button also keeps a fast double tap from starting two submissions.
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
    AddressActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtPhone = null;
    target.mTvAddress = null;
    target.mLlAddress = null;
    target.mEtAddressDetail = null;
    target.mEtEmail = null;
    target.mTvSaveAddress = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    tvSaveAddressView.setOnClickListener(null);
    tvSaveAddressView = null;
  }
}
