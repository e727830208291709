/*
 * Shows bid records, one UserInfoBean per item_goods_deal_record row, using a ButterKnife-bound
 * holder instead of looking up ids on each bind. convert picks a style by bid_type: 1 marks the
 * bidder as leading, with the ic_phone_2 icon and all four texts in color_ec1c48. Any other value
 * marks them as out, with ic_phone_1 and color_222222. Name, area and the money-formatted bid
 * price are then set the same way in both cases.
 */
package com.renbelia.weipai.goods.adaper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.mine.bean.UserInfoBean;
import com.renbelia.weipai.widget.refresh.adapter.QuickAdapter;

public class GoodsDealRecordAdapter extends QuickAdapter<UserInfoBean, GoodsDealRecordAdapter.GoodsDealRecordViewHolder> {

    private Context mContext;

    public GoodsDealRecordAdapter(Context context) {
        super(R.layout.item_goods_deal_record);
        this.mContext = context;
    }

    @Override
    protected void convert(GoodsDealRecordViewHolder helper, UserInfoBean item) {
        // Both branches set the icon, the status text and all four colors, so a recycled row never
        // keeps the styling of the record it showed before.
        if(item.bid_type == 1) {
            helper.mIvDealedLogo.setImageResource(R.drawable.ic_phone_2);
            helper.mTvDealedStatus.setText("领先");
            helper.mTvDealedStatus.setTextColor(mContext.getResources().getColor(R.color.color_ec1c48));
            helper.mTvDealedName.setTextColor(mContext.getResources().getColor(R.color.color_ec1c48));
            helper.mTvDealedAddress.setTextColor(mContext.getResources().getColor(R.color.color_ec1c48));
            helper.mTvDealedPrice.setTextColor(mContext.getResources().getColor(R.color.color_ec1c48));
        }else {
            helper.mIvDealedLogo.setImageResource(R.drawable.ic_phone_1);
            helper.mTvDealedStatus.setText("出局");
            helper.mTvDealedStatus.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            helper.mTvDealedName.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            helper.mTvDealedAddress.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            helper.mTvDealedPrice.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        }
        // These texts do not depend on bid_type, so they follow the branch and are set once.
        helper.mTvDealedName.setText(item.nickname);
        helper.mTvDealedAddress.setText(item.area);
        helper.mTvDealedPrice.setText(mContext.getString(R.string.money, item.bid_price));
    }

    public static class GoodsDealRecordViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_dealed_name)
        TextView mTvDealedName;
        @BindView(R.id.tv_dealed_status)
        TextView mTvDealedStatus;
        @BindView(R.id.tv_dealed_address)
        TextView mTvDealedAddress;
        @BindView(R.id.tv_dealed_price)
        TextView mTvDealedPrice;
        @BindView(R.id.iv_dealed_logo)
        ImageView mIvDealedLogo;

        public GoodsDealRecordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
