/*
 * Lists money records with an amount, a type label and a creation time in each row. setIndex
 * chooses, for every later bind, whether the label comes from title or status.
 */
package com.renbelia.weipai.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.mine.bean.GetMoneyInfoBean;
import com.renbelia.weipai.widget.refresh.adapter.QuickAdapter;

public class GetMoneynfoAdapter extends QuickAdapter<GetMoneyInfoBean,BaseViewHolder>{
    private Context mContext;
    /**
     * Starts at 0, so rows show title until setIndex passes another value. Changing it does not
     * rebind rows that are already on screen.
     */
    private int mIndex;

    public void setIndex(int index) {
        mIndex = index;
    }

    public GetMoneynfoAdapter(Context context){
        super(R.layout.item_get_money_info);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMoneyInfoBean item) {
        helper.setText(R.id.tv_get_money_info_price,item.amount);
        // Any index other than 0 uses status, for example 1 or -1.
        if (mIndex == 0) {
            helper.setText(R.id.tv_get_money_info_type,item.title);
        }else {
            helper.setText(R.id.tv_get_money_info_type,item.status);
        }
        helper.setText(R.id.tv_get_money_info_time,item.created_at);
    }
}
