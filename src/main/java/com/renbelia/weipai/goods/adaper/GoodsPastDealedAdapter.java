/*
 * Lists earlier finished deals, one GoodsInfoBean per item_goods_past_dealed row. Each row shows
 * the winner's avatar and nickname, the sell price and final bid price (both through the money
 * format), the end time, and the saving as a percentage. Views come from a ButterKnife-bound
 * holder, so convert only writes values.
 */
package com.renbelia.weipai.goods.adaper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.widget.NetCircleImageView;
import com.renbelia.weipai.widget.refresh.adapter.QuickAdapter;

public class GoodsPastDealedAdapter extends QuickAdapter<GoodsInfoBean, GoodsPastDealedAdapter.GoodsPastDealedViewHolder> {

    private Context mContext;

    public GoodsPastDealedAdapter(Context context) {
        super(R.layout.item_goods_past_dealed);
        this.mContext = context;
    }

    @Override
    protected void convert(GoodsPastDealedViewHolder helper, GoodsInfoBean item) {
        helper.mNivUserHead.setImageUrl(item.avatar);
        helper.mTvGoodsDealedName.setText(item.nickname);
        // Both prices use the same money string resource with one format argument, so they display
        // the same way as prices in the other adapters here.
        helper.mTvGoodsDealedMarketPrice.setText(mContext.getString(R.string.money, item.sell_price));
        helper.mTvGoodsDealedPrice.setText(mContext.getString(R.string.money, item.bid_price));
        helper.mTvGoodsDealedDate.setText(item.end_time);
        // save_price is appended with a percent sign and not otherwise formatted, so a value of 35
        // shows as 35% and any other value appears as its plain string form.
        helper.mTvGoodsDealedSavePercent.setText(item.save_price + "%");

    }

    public static class GoodsPastDealedViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_goods_dealed_date)
        TextView mTvGoodsDealedDate;
        @BindView(R.id.niv_user_head)
        NetCircleImageView mNivUserHead;
        @BindView(R.id.tv_goods_dealed_name)
        TextView mTvGoodsDealedName;
        @BindView(R.id.ll_goods_dealed_person)
        LinearLayout mLlGoodsDealedPerson;
        @BindView(R.id.tv_goods_dealed_market_price)
        TextView mTvGoodsDealedMarketPrice;
        @BindView(R.id.ll_market_price)
        LinearLayout mLlMarketPrice;
        @BindView(R.id.tv_goods_dealed_price)
        TextView mTvGoodsDealedPrice;
        @BindView(R.id.ll_deal_price)
        LinearLayout mLlDealPrice;
        @BindView(R.id.tv_goods_dealed_save_percent)
        TextView mTvGoodsDealedSavePercent;

        public GoodsPastDealedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
