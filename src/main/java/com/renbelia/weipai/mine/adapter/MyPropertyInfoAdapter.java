/*
 * Binds each UserPropertyInfoBean to one item_my_property_info row, copying its title, amount and
 * created_at strings unchanged into three text views; status is not shown.
 */
package com.renbelia.weipai.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.mine.bean.UserPropertyInfoBean;
import com.renbelia.weipai.widget.refresh.adapter.QuickAdapter;

public class MyPropertyInfoAdapter extends QuickAdapter<UserPropertyInfoBean, BaseViewHolder> {

    private Context mContext;

    public MyPropertyInfoAdapter(Context context) {
        super(R.layout.item_my_property_info);
        this.mContext = context;
    }

    /**
     * Runs for every row on screen and applies no formatting, so a null field simply leaves its
     * text view empty.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserPropertyInfoBean item) {
        helper.setText(R.id.tv_property_info_type, item.title);
        helper.setText(R.id.tv_property_info_price, item.amount);
        helper.setText(R.id.tv_property_info_time, item.created_at);
    }
}
