/*
 * Wraps a TipView inflated from view_tip_banner and turns goods records into its tip entries.
 * setTipList builds one congratulation sentence per record from nickname, bid price and title,
 * colors the nickname and price inside it, copies the cover image and ids, and hands the whole
 * list to the TipView, which restarts its rotation from the first entry.
 */
package com.renbelia.weipai.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renbelia.weipai.R;
import com.renbelia.weipai.home.bean.GoodsInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TipBannerView extends LinearLayout {
    private Context mContext;
    private TipView mTipView;

    public TipBannerView(Context context) {
        this(context, null);
    }

    public TipBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The inflated layout is attached to this view, which is why findViewById can find
        // tip_view right after.
        LayoutInflater.from(mContext).inflate(R.layout.view_tip_banner, this, true);
        mTipView = (TipView) findViewById(R.id.tip_view);
    }

    public void setTipList(List<GoodsInfoBean> tips){
        // A null list is ignored and the TipView keeps its current tips, while an empty list is
        // passed on as an empty list.
        if (tips != null){
            int size = tips.size();
            List<TipView.TipsBean> tipList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                GoodsInfoBean goodsInfoBean = tips.get(i);
                // For nickname "Tom", price "100" and title "Lamp" this gives "恭喜Tom以100拍到Lamp"; a
                // null nickname or title is concatenated as the text "null".
                String tip = "恭喜" + goodsInfoBean.nickname + "以" + goodsInfoBean.bid_price + "拍到" + goodsInfoBean.title;
                SpannableString spanableStr = getSpanableStr(tip, goodsInfoBean.nickname, goodsInfoBean.bid_price);
                TipView.TipsBean tipsBean = new TipView.TipsBean();
                tipsBean.mTipsSpanStr = spanableStr;
                tipsBean.mTipsStr = tip;
                tipsBean.img = goodsInfoBean.img_cover;
                tipsBean.id = goodsInfoBean.id;
                tipsBean.product_id = goodsInfoBean.product_id;
                tipList.add(tipsBean);
            }
            mTipView.setTipList(tipList);
        }
    }

    private SpannableString getSpanableStr(String tip, String nickname, String bid_price) {
        SpannableString spanableStr = new SpannableString(tip);
        // indexOf finds the first occurrence, so in "恭喜Tom以100拍到Lamp" the nickname is colored from
        // 2 to 5; a null nickname skips the span.
        int nick_name_index = nickname == null ? -1 : tip.indexOf(nickname);
        if (nick_name_index != -1) {
            int nick_name_length = nickname.length();
            spanableStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ec1c48)), nick_name_index,
                    nick_name_index + nick_name_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // For the same sentence the price is colored from 6 to 9, but if the price text also
        // appears earlier, for example inside the nickname, that earlier spot is colored instead.
        int bid_price_index = bid_price == null ? -1 : tip.indexOf(bid_price);
        if (bid_price_index != -1) {
            int bid_price_length = bid_price.length();
            spanableStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ec1c48)), bid_price_index,
                    bid_price_index + bid_price_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanableStr;
    }
}
