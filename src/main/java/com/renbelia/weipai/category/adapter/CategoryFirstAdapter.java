/*
 * Binds each first-level category bean into an item_category_first row: the selected entry gets a
 * white background with red text, and every other entry gets a grey background with black text.
 * Clicks on the row container go through the base adapter's child-click listener. The owning
 * screen must flip isSelected on the beans and refresh the adapter for the colours to change.
 */
package com.renbelia.weipai.category.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.category.bean.CategoryFirstBean;

public class CategoryFirstAdapter extends BaseQuickAdapter<CategoryFirstBean, BaseViewHolder> {
    /**
     * Kept only to resolve colour resources inside convert.
     */
    private Context mContext;

    public CategoryFirstAdapter(Context context) {
        super(R.layout.item_category_first);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryFirstBean item) {
        View rl_category = helper.getView(R.id.rl_category);
        TextView tv_category_first = helper.getView(R.id.tv_category_first);
        if (item.isSelected) {
            rl_category.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
            tv_category_first.setTextColor(mContext.getResources().getColor(R.color.color_ec1c48));
        } else {
            rl_category.setBackgroundColor(mContext.getResources().getColor(R.color.color_efeff4));
            tv_category_first.setTextColor(mContext.getResources().getColor(R.color.color_000000));
        }
        tv_category_first.setText(item.title);
        helper.addOnClickListener(R.id.rl_category);
    }
}
