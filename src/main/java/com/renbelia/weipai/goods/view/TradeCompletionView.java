/*
 * Shows a horizontal strip of finished trades, one card per GoodsInfoBean, and opens the goods
 * detail screen when a card is tapped. Every constructor ends in the three-argument one, which
 * builds the RecyclerView and adapter before the click listener is attached to it. Callers push
 * data through updateData, which hides the whole view when there is nothing to show.
 */
package com.renbelia.weipai.goods.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.widget.CustomRatioImageView;

import java.util.List;

/**
 * 交易完成组件
 */
public class TradeCompletionView extends FrameLayout implements Initable {
    private RecyclerView vTradeRV;
    private TradeCompletionAdapter mTradeAdapter;

    private Context mContext;

    public TradeCompletionView(@NonNull Context context) {
        this(context, null);
    }

    public TradeCompletionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initListener, because the listener is added to vTradeRV, which only
     * initView assigns.
     */
    public TradeCompletionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initView();
        initData();
        initListener();
    }

    /**
     * Null or empty data hides the view and leaves the adapter's previous list in place. Otherwise
     * setNewData replaces the list, so each call must pass the full set rather than additions.
     */
    public void updateData(List<GoodsInfoBean> data) {
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mTradeAdapter.setNewData(data);
        }
    }

    @Override
    public void initView() {
        // attachToRoot is true, so the inflated children become children of this FrameLayout and
        // the findViewById below can reach the RecyclerView.
        LayoutInflater.from(mContext).inflate(R.layout.view_trade_completion, this, true);

        vTradeRV = (RecyclerView) findViewById(R.id.rv_trade_completion);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vTradeRV.setLayoutManager(manager);
        // With nested scrolling and focus turned off, the strip neither drives nor grabs the
        // scrolling of an enclosing scroll container. Fixed size means adapter changes do not
        // resize the RecyclerView itself.
        vTradeRV.setNestedScrollingEnabled(false);
        vTradeRV.setHasFixedSize(true);
        vTradeRV.setFocusable(false);
        mTradeAdapter = new TradeCompletionAdapter(mContext);
        vTradeRV.setAdapter(mTradeAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        vTradeRV.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem yields null for a position outside the current list, and the null check
                // then ignores the tap.
                GoodsInfoBean bean = (GoodsInfoBean) adapter.getItem(position);
                if (bean != null){
                    SchemeUtil.invokeGoodsDetail(mContext, bean);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Static, so it keeps its own Context for formatting strings instead of reaching the outer
     * view's field.
     */
    private static class TradeCompletionAdapter extends BaseQuickAdapter<GoodsInfoBean, BaseViewHolder> {

        private Context mContext;

        public TradeCompletionAdapter (Context context) {
            super(R.layout.item_trade_completion);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, GoodsInfoBean bean) {
            CustomRatioImageView vGoodsImgIV = (CustomRatioImageView) holder.getView(R.id.niv_goods_pic);
            vGoodsImgIV.setImageUrl(bean.img_cover);

            holder.setText(R.id.tv_goods_price, mContext.getString(R.string.money, bean.bid_price));
            // The logo appears only for goods whose end_time is non-empty.
            if (TextUtils.isEmpty(bean.end_time)){
                holder.getView(R.id.iv_goods_logo).setVisibility(GONE);
            } else {
                holder.getView(R.id.iv_goods_logo).setVisibility(VISIBLE);
            }

            // With no nickname, the name slot shows the 当前价 label instead.
            if (TextUtils.isEmpty(bean.nickname)) {
                holder.setText(R.id.tv_user_name, "当前价");
            } else {
                holder.setText(R.id.tv_user_name, bean.nickname);
            }

        }
    }
}
