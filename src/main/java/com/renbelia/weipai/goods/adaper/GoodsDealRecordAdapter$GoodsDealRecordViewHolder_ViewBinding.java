/*
 * Generated by ButterKnife for GoodsDealRecordViewHolder: the constructor looks up five views
 * inside a row and stores them on the holder's fields, and unbind clears those fields again. The
 * binding holds the holder until unbind, which can run only once.
 */
package com.renbelia.weipai.goods.adaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;

public class GoodsDealRecordAdapter$GoodsDealRecordViewHolder_ViewBinding implements Unbinder {
  private GoodsDealRecordAdapter.GoodsDealRecordViewHolder target;

  @UiThread
  public GoodsDealRecordAdapter$GoodsDealRecordViewHolder_ViewBinding(GoodsDealRecordAdapter.GoodsDealRecordViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the layout lacks the id or
    // the view is of another class, so the row layout and these ids must match.
    target.mTvDealedName = Utils.findRequiredViewAsType(source, R.id.tv_dealed_name, "field 'mTvDealedName'", TextView.class);
    target.mTvDealedStatus = Utils.findRequiredViewAsType(source, R.id.tv_dealed_status, "field 'mTvDealedStatus'", TextView.class);
    target.mTvDealedAddress = Utils.findRequiredViewAsType(source, R.id.tv_dealed_address, "field 'mTvDealedAddress'", TextView.class);
    target.mTvDealedPrice = Utils.findRequiredViewAsType(source, R.id.tv_dealed_price, "field 'mTvDealedPrice'", TextView.class);
    target.mIvDealedLogo = Utils.findRequiredViewAsType(source, R.id.iv_dealed_logo, "field 'mIvDealedLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDealRecordAdapter.GoodsDealRecordViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDealedName = null;
    target.mTvDealedStatus = null;
    target.mTvDealedAddress = null;
    target.mTvDealedPrice = null;
    target.mIvDealedLogo = null;
  }
}
