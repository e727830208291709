/*
 * Fills item_dealed_chart rows from GoodsInfoBean entries: the bidder nickname, the end time, and
 * the bid price and price difference, both through the money format. It also shows an up or down
 * arrow icon chosen from the item's flag.
 */
package com.renbelia.weipai.goods.adaper;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.widget.refresh.adapter.QuickAdapter;

public class GoodsDealChartAdapter extends QuickAdapter<GoodsInfoBean, BaseViewHolder> {
    private Context mContext;

    public GoodsDealChartAdapter(Context context) {
        super(R.layout.item_dealed_chart);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoBean item) {
        helper.setText(R.id.tv_item_name, item.nickname);
        helper.setText(R.id.tv_item_time, item.end_time);
        helper.setText(R.id.tv_item_deled_price, mContext.getString(R.string.money, item.bid_price));
        helper.setText(R.id.tv_item_average_price, mContext.getString(R.string.money, item.diff_price));
        ImageView tvFlag = helper.getView(R.id.tv_item_flag);
        // Only the exact string "1" gives the up arrow; any other value, including an empty
        // string, gives the down arrow, and a null flag throws a NullPointerException.
        if(item.flag.equals("1")) {
            tvFlag.setImageResource(R.drawable.ic_up);
        }else {
            tvFlag.setImageResource(R.drawable.ic_down);
        }
    }
}
