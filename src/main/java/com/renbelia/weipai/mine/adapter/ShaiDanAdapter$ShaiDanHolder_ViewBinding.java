/*
 * Connects a ShaiDanHolder to the views inside its row: the constructor looks up five views by ID
 * in the source view and stores each, cast to its widget type, in the matching holder field, and
 * unbind clears them again. ButterKnife.bind in ShaiDanHolder finds this class by name, so the
 * name must match the holder's binary name.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ShaiDanAdapter$ShaiDanHolder_ViewBinding implements Unbinder {
    private ShaiDanAdapter.ShaiDanHolder target;

    @UiThread
    public ShaiDanAdapter$ShaiDanHolder_ViewBinding(ShaiDanAdapter.ShaiDanHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the ID
        // is absent from the row or the view has another type.
        target.mTvSdUserHead = Utils.findRequiredViewAsType(source, R.id.tv_sd_user_head, "field 'mTvSdUserHead'", CircleImageView.class);
        target.mTvSdUserName = Utils.findRequiredViewAsType(source, R.id.tv_sd_user_name, "field 'mTvSdUserName'", TextView.class);
        target.mTvSdName = Utils.findRequiredViewAsType(source, R.id.tv_sd_name, "field 'mTvSdName'", TextView.class);
        target.mTvSdDesc = Utils.findRequiredViewAsType(source, R.id.tv_sd_desc, "field 'mTvSdDesc'", TextView.class);
        target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShaiDanAdapter.ShaiDanHolder target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSdUserHead = null;
        target.mTvSdUserName = null;
        target.mTvSdName = null;
        target.mTvSdDesc = null;
        target.mRvPic = null;
    }
}
