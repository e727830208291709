/*
 * Assigns GoodsCommentDetailActivity's six view fields from the views with matching IDs, and
 * clears them again later. The one-argument constructor searches the activity's window decor view,
 * while the two-argument one takes any root view. unbind nulls every field and the stored target,
 * so it can be called only once.
 */
package com.renbelia.weipai.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.NetImageView;

public class GoodsCommentDetailActivity_ViewBinding implements Unbinder {
  private GoodsCommentDetailActivity target;

  @UiThread
  public GoodsCommentDetailActivity_ViewBinding(GoodsCommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsCommentDetailActivity_ViewBinding(GoodsCommentDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view has a different type, and
    // the message names the field.
    target.mNivGoodsPic = Utils.findRequiredViewAsType(source, R.id.niv_goods_pic, "field 'mNivGoodsPic'", NetImageView.class);
    target.mTvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mTvGoodsTitle'", TextView.class);
    target.mTvGoodsDate = Utils.findRequiredViewAsType(source, R.id.tv_goods_date, "field 'mTvGoodsDate'", TextView.class);
    target.mTvGoodsDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_content, "field 'mTvGoodsDetailContent'", TextView.class);
    target.mRvGoodsCommentDetail = Utils.findRequiredViewAsType(source, R.id.rv_goods_comment_detail, "field 'mRvGoodsCommentDetail'", RecyclerView.class);
    target.mElLayout = Utils.findRequiredViewAsType(source, R.id.el_layout, "field 'mElLayout'", ErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentDetailActivity target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNivGoodsPic = null;
    target.mTvGoodsTitle = null;
    target.mTvGoodsDate = null;
    target.mTvGoodsDetailContent = null;
    target.mRvGoodsCommentDetail = null;
    target.mElLayout = null;
  }
}
