/*
 * Renders one row per GoodsInfoBean. result_status chooses which of seven sections is visible and
 * which time fills the top label. convert reads the ButterKnife-bound fields of
 * MyAllDealViewHolder and fills the image, name and prices. It also registers child click
 * listeners, so the host screen handles each button through the adapter's child-click callback.
 */
package com.renbelia.weipai.mine.adapter;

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

public class MyAllDealAdapter extends QuickAdapter<GoodsInfoBean, MyAllDealAdapter.MyAllDealViewHolder> {

    public MyAllDealAdapter(Context context) {
        super(R.layout.item_my_all_deal);
    }

    @Override
    protected void convert(MyAllDealViewHolder helper, GoodsInfoBean item) {
        // Each status from 0 to 6 shows exactly one of these seven views and hides the rest, and
        // any other value hides all seven. Every visibility is set on each bind because recycled
        // rows keep the previous item's state.
        helper.mLlIAmDealing.setVisibility(item.result_status == 0 ? View.VISIBLE : View.GONE);
        helper.mLlIAmDealed.setVisibility(item.result_status == 1 ? View.VISIBLE : View.GONE);
        helper.mLlShopMinus.setVisibility(item.result_status == 2 ? View.VISIBLE : View.GONE);
        helper.mLlIAmNotPay.setVisibility(item.result_status == 3 ? View.VISIBLE : View.GONE);
        helper.mLlIAmNotSign.setVisibility(item.result_status == 4 ? View.VISIBLE : View.GONE);
        helper.mLlIAmNotComment.setVisibility(item.result_status == 5 ? View.VISIBLE : View.GONE);
        helper.mTvGoodsStatus.setVisibility(item.result_status == 6 ? View.VISIBLE : View.GONE);

        helper.mNivDealImg.setImageUrl(item.img_cover);
        helper.mTvDealedName.setText(item.nickname);
        helper.mTvDealedPrice.setText(item.pay_price);
        helper.mTvMarketPrice.setText(item.sell_price);

        // For the label, 0 shows a fixed text, 1 and 2 show end_time, and 3 shows order_time.
        // Every other value falls through to pay_time, including negatives and values above 6. For
        // example, status 5 shows pay_time.
        if (item.result_status == 0) {
            helper.mTvDealing.setText("正在参与竞拍");
        }else if (item.result_status == 1 || item.result_status == 2){
            helper.mTvDealing.setText(item.end_time);
        }else if (item.result_status == 3){
            helper.mTvDealing.setText(item.order_time);
        }else {
            helper.mTvDealing.setText(item.pay_time);
        }

        // Only status 1 shows the return-voucher line.
        helper.mReturnShopCoin.setVisibility(item.result_status == 1 ? View.VISIBLE:View.GONE);
        // The text is formatted from return_voucher_bids on every bind, even while the view is
        // hidden, so a later status change shows the current value.
        helper.mReturnShopCoin.setText(mContext.getString(R.string.my_all_deal_return_shop_coin,item.return_voucher_bids));

        // Taps on these ids reach the adapter's child-click listener. Buttons inside sections that
        // are GONE keep their listeners but cannot be tapped.
        helper.addOnClickListener(R.id.tv_continue_deal);
        helper.addOnClickListener(R.id.tv_shop_zone);
        helper.addOnClickListener(R.id.tv_shop_minux);
        helper.addOnClickListener(R.id.tv_dealed_pay);
        helper.addOnClickListener(R.id.tv_dealed_pay);
        helper.addOnClickListener(R.id.tv_cancle_order);
        helper.addOnClickListener(R.id.tv_pay_minus);
        helper.addOnClickListener(R.id.tv_logistics_detail_sign);
        helper.addOnClickListener(R.id.tv_confirm_goods);
        helper.addOnClickListener(R.id.tv_logistics_detail_coment);
        helper.addOnClickListener(R.id.tv_comment);

    }

    /**
     * ButterKnife fills this holder's fields in its constructor. Every id is required, so the
     * field set must match the row layout.
     */
    public static class MyAllDealViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_dealing)
        TextView mTvDealing;
        @BindView(R.id.tv_goods_status)
        TextView mTvGoodsStatus;
        @BindView(R.id.tv_return_shop_coin)
        TextView mReturnShopCoin;
        @BindView(R.id.niv_deal_img)
        NetImageView mNivDealImg;
        @BindView(R.id.tv_market_price)
        TextView mTvMarketPrice;
        @BindView(R.id.ll_deal_person)
        LinearLayout mLlDealPerson;
        @BindView(R.id.tv_dealed_price)
        TextView mTvDealedPrice;
        @BindView(R.id.ll_market_price)
        LinearLayout mLlMarketPrice;
        @BindView(R.id.tv_dealed_name)
        TextView mTvDealedName;
        @BindView(R.id.ll_deal_price)
        LinearLayout mLlDealPrice;
        @BindView(R.id.tv_continue_deal)
        TextView mTvContinueDeal;
        @BindView(R.id.ll_i_am_dealing)
        LinearLayout mLlIAmDealing;
        @BindView(R.id.tv_shop_zone)
        TextView mTvShopZone;
        @BindView(R.id.tv_shop_minux)
        TextView mTvShopMinux;
        @BindView(R.id.ll_shop_minus)
        LinearLayout mLlShopMinus;
        @BindView(R.id.tv_dealed_pay)
        TextView mTvDealedPay;
        @BindView(R.id.ll_i_am_dealed)
        LinearLayout mLlIAmDealed;
        @BindView(R.id.tv_cancle_order)
        TextView mTvCancleOrder;
        @BindView(R.id.tv_pay_minus)
        TextView mTvPayMinus;
        @BindView(R.id.ll_i_am_not_pay)
        LinearLayout mLlIAmNotPay;
        @BindView(R.id.tv_logistics_detail_sign)
        TextView mTvLogisticsDetailSign;
        @BindView(R.id.tv_confirm_goods)
        TextView mTvConfirmGoods;
        @BindView(R.id.ll_i_am_not_sign)
        LinearLayout mLlIAmNotSign;
        @BindView(R.id.tv_logistics_detail_coment)
        TextView mTvLogisticsDetailComent;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.ll_i_am_not_comment)
        LinearLayout mLlIAmNotComment;

        public MyAllDealViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
