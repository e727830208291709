/*
 * Fills each row of a deal list from a GoodsInfoBean, using the item_latest_deal layout and a view
 * holder whose fields are bound by id when the holder is built. convert copies the bean's time,
 * cover image, nickname and prices into those views and registers the deal button for child-click
 * callbacks.
 */
package com.renbelia.weipai.latestdeal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.widget.NetImageView;
import com.renbelia.weipai.widget.refresh.adapter.QuickAdapter;

public class LatestDealAdapter extends QuickAdapter<GoodsInfoBean, LatestDealAdapter.LatestDealViewHolder> {
    /**
     * Used only to format the price strings, and kept for the adapter's lifetime.
     */
    private Context mContext;

    public LatestDealAdapter(Context context) {
        super(R.layout.item_latest_deal);
        mContext = context;
    }

    @Override
    protected void convert(LatestDealViewHolder helper, GoodsInfoBean item) {
        helper.mTvDealDate.setText(item.end_time);
        helper.mNivDealImg.setImageUrl(item.img_cover);
        helper.mTvDealedName.setText(item.nickname);
        // Both prices go through the money string resource, with the price as its format argument.
        helper.mTvDealedMarketPrice.setText(mContext.getString(R.string.money, item.sell_price));
        helper.mTvDealedPrice.setText(mContext.getString(R.string.money, item.bid_price));
        // The saving is shown as a raw percentage, so a save_price of 35 reads 35%.
        helper.mTvDealedSave.setText(item.save_price + "%");
        // Taps on the deal button are reported to the adapter's item-child click listener rather
        // than as a row click.
        helper.addOnClickListener(R.id.tv_deal);
    }

    public static class LatestDealViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_deal_date)
        TextView mTvDealDate;
        @BindView(R.id.niv_deal_img)
        NetImageView mNivDealImg;
        @BindView(R.id.tv_dealed_name)
        TextView mTvDealedName;
        @BindView(R.id.ll_dealed_person)
        LinearLayout mLlDealedPerson;
        @BindView(R.id.tv_dealed_market_price)
        TextView mTvDealedMarketPrice;
        @BindView(R.id.ll_market_price)
        LinearLayout mLlMarketPrice;
        @BindView(R.id.tv_dealed_price)
        TextView mTvDealedPrice;
        @BindView(R.id.ll_deal_price)
        LinearLayout mLlDealPrice;
        @BindView(R.id.tv_dealed_save)
        TextView mTvDealedSave;
        @BindView(R.id.tv_deal)
        TextView mTvDeal;

        public LatestDealViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
