/*
 * Shows one item_shai_dan row per string item, each row holding a nested grid of pictures. The row
 * holder is ShaiDanHolder, whose views ButterKnife binds when it is created. convert then gives
 * the holder's RecyclerView a new PicsAdapter on a three-column grid and fills it with a
 * three-entry list.
 */
package com.renbelia.weipai.mine.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShaiDanAdapter extends BaseQuickAdapter<String, ShaiDanAdapter.ShaiDanHolder> {

    private Context mContext;

    public ShaiDanAdapter(Context context) {
        super(R.layout.item_shai_dan);
        this.mContext = context;
    }

    @Override
    protected void convert(ShaiDanHolder helper, String item) {
        setPics(helper, item);
    }

    /**
     * Builds a fresh adapter and layout manager on every bind, so a recycled row never keeps the
     * previous item's grid. With three columns, the three entries fill exactly one row.
     */
    private void setPics(ShaiDanHolder holder, String entity) {
        PicsAdapter picsAdapter = new PicsAdapter(mContext);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.mRvPic.setLayoutManager(gridLayoutManager);
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        holder.mRvPic.setAdapter(picsAdapter);
        picsAdapter.setNewData(list);
    }


    public static class ShaiDanHolder extends BaseViewHolder {

        @BindView(R.id.tv_sd_user_head)
        CircleImageView mTvSdUserHead;

        @BindView(R.id.tv_sd_user_name)
        TextView mTvSdUserName;

        @BindView(R.id.tv_sd_name)
        TextView mTvSdName;

        @BindView(R.id.tv_sd_desc)
        TextView mTvSdDesc;

        @BindView(R.id.rv_pic)
        RecyclerView mRvPic;

        public ShaiDanHolder(View view) {
            super(view);
            // Binding happens as soon as the row view exists, so mRvPic is already set by the time
            // convert reaches setPics.
            ButterKnife.bind(this, itemView);
        }
    }

}
