/*
 * Binds product review rows showing the reviewer's avatar, name and time, the product title, the
 * review text, and a nested three-column grid of the review's photos. convert reads
 * GoodsCommentViewHolder fields that ButterKnife filled in the holder's constructor. It then hands
 * item.imgs to a GoodsCommentPicsAdapter, which is kept on the nested RecyclerView and reused
 * across binds. That inner adapter renders each URL string as one image cell.
 */
package com.renbelia.weipai.mine.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.goods.bean.GoodsCommentBean;
import com.renbelia.weipai.widget.NetCircleImageView;
import com.renbelia.weipai.widget.NetImageView;
import com.renbelia.weipai.widget.refresh.adapter.QuickAdapter;

public class GoodsCommentAdapter extends QuickAdapter<GoodsCommentBean, GoodsCommentAdapter.GoodsCommentViewHolder> {
    private Context mContext;

    public GoodsCommentAdapter(Context context) {
        super(R.layout.item_goods_comment);
        this.mContext = context;
    }

    @Override
    protected void convert(GoodsCommentViewHolder helper, GoodsCommentBean item) {
        helper.mNivUserHead.setImageUrl(item.avatar);
        helper.mTvUserName.setText(item.nickname);
        helper.mTvGoodsCommentTime.setText(item.created_at);
        helper.mTvGoodsTitle.setText(item.product_title);
        helper.mTvGoodsDesc.setText(item.content);

        // A new three-column manager is set on every bind. For example, 7 images lay out as rows
        // of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        helper.mRvGoodsDescPics.setLayoutManager(layoutManager);
        // With nested scrolling off, the photo grid does not scroll on its own inside the outer
        // list.
        helper.mRvGoodsDescPics.setNestedScrollingEnabled(false);
        GoodsCommentPicsAdapter adapter;

        // A recycled row keeps its nested adapter, so the adapter is created only on the row's
        // first bind and afterwards only has its data replaced.
        if (helper.mRvGoodsDescPics.getAdapter() == null) {
            adapter = new GoodsCommentPicsAdapter(mContext);
            helper.mRvGoodsDescPics.setAdapter(adapter);
        }else {
            adapter = (GoodsCommentPicsAdapter) helper.mRvGoodsDescPics.getAdapter();
        }

        adapter.setNewData(item.imgs);
    }


    /**
     * This is a non-static inner class, so each instance holds a reference to the enclosing
     * GoodsCommentAdapter.
     */
    public class GoodsCommentPicsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private Context mContext;

        public GoodsCommentPicsAdapter(Context context) {
            super(R.layout.item_goods_comment_pics);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            //自适应图片高度
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            // Height is reset to WRAP_CONTENT on each bind, so the cell follows the loaded picture
            // instead of a fixed size.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            helper.itemView.setLayoutParams(layoutParams);

            NetImageView nivGoodsDescPic = helper.getView(R.id.niv_goods_comment_pics);
            nivGoodsDescPic.setImageUrl(item);
        }
    }

    public static class GoodsCommentViewHolder extends BaseViewHolder {
        @BindView(R.id.niv_user_head)
        NetCircleImageView mNivUserHead;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_goods_comment_time)
        TextView mTvGoodsCommentTime;
        @BindView(R.id.tv_goods_desc)
        TextView mTvGoodsDesc;
        @BindView(R.id.rv_goods_desc_pics)
        RecyclerView mRvGoodsDescPics;
        @BindView(R.id.tv_goods_title)
        TextView mTvGoodsTitle;

        public GoodsCommentViewHolder(View view) {
            super(view);
            // The annotated fields stay null until this call runs, so convert relies on holders
            // built through this constructor.
            ButterKnife.bind(this,view);
        }
    }
}
