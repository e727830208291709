/*
 * Connects a GoodsCommentViewHolder's annotated fields to the views in its row. The constructor
 * fills all six fields from the row view by id, and unbind sets them back to null and forgets the
 * holder. The required order is construct once, then unbind at most once.
 */
package com.renbelia.weipai.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.NetCircleImageView;

public class GoodsCommentAdapter$GoodsCommentViewHolder_ViewBinding implements Unbinder {
  private GoodsCommentAdapter.GoodsCommentViewHolder target;

  @UiThread
  public GoodsCommentAdapter$GoodsCommentViewHolder_ViewBinding(
      GoodsCommentAdapter.GoodsCommentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view found is not the given
    // class. The quoted string names the field in that error message.
    target.mNivUserHead = Utils.findRequiredViewAsType(source, R.id.niv_user_head, "field 'mNivUserHead'", NetCircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvGoodsCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_goods_comment_time, "field 'mTvGoodsCommentTime'", TextView.class);
    target.mTvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'mTvGoodsDesc'", TextView.class);
    target.mRvGoodsDescPics = Utils.findRequiredViewAsType(source, R.id.rv_goods_desc_pics, "field 'mRvGoodsDescPics'", RecyclerView.class);
    target.mTvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mTvGoodsTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentAdapter.GoodsCommentViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later call fails at the check above.
    this.target = null;

    target.mNivUserHead = null;
    target.mTvUserName = null;
    target.mTvGoodsCommentTime = null;
    target.mTvGoodsDesc = null;
    target.mRvGoodsDescPics = null;
    target.mTvGoodsTitle = null;
  }
}
