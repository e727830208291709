/*
 * Renders product beans as category cells: a square image from the cover URL, the title, the sell
 * price formatted through the money string resource, and a logo shown only when the bean reports
 * isShowComplete. The nested holder binds its views with ButterKnife in its constructor, so its
 * fields are filled before convert runs.
 */
package com.renbelia.weipai.category.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.widget.CustomRatioImageView;
import com.renbelia.weipai.widget.refresh.adapter.QuickAdapter;

public class CategorySecondAdapter extends QuickAdapter<GoodsInfoBean, CategorySecondAdapter.CategorySecondViewHolder> {

    public CategorySecondAdapter(Context context) {
        super(R.layout.item_category_second);
        mContext = context;
    }

    @Override
    protected void convert(CategorySecondViewHolder helper, GoodsInfoBean item) {
        // A ratio of 1 keeps the cover image square whatever the source image's proportions.
        helper.mNivCategoryImg.setRatio(1);
        helper.mNivCategoryImg.setImageUrl(item.img_cover);
        helper.mTvCategoryDesc.setText(item.title);
        helper.mTvCategoryPrice.setText(mContext.getString(R.string.money,item.sell_price));
        // Both branches set visibility because rows are recycled; without the VISIBLE branch, a
        // row hidden for an earlier item would keep its logo hidden.
        if (!item.isShowComplete()){
            helper.getView(R.id.iv_goods_logo).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.iv_goods_logo).setVisibility(View.VISIBLE);
        }

    }

    public static class CategorySecondViewHolder extends BaseViewHolder {
        @BindView(R.id.niv_category_img)
        CustomRatioImageView mNivCategoryImg;
        @BindView(R.id.tv_category_desc)
        TextView mTvCategoryDesc;
        @BindView(R.id.tv_category_price)
        TextView mTvCategoryPrice;
        @BindView(R.id.tv_category_deal)
        TextView mTvCategoryDeal;

        private Context mContext;

        public CategorySecondViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
