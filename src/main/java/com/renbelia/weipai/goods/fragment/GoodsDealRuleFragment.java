/*
 * Loads the bid rule text once the view exists and shows it as HTML in a text view. onViewCreated
 * runs initView, initData and initListener in that order. initData asks the presenter for the
 * rule, and initListener arms the error layout so a network-error retry shows loading and asks
 * again. A success hides the error layout and renders the reply's "value" string; an error shows
 * the network-error layout.
 */
package com.renbelia.weipai.goods.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.AppFragment;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.goods.presenter.GoodsPresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.widget.ErrorLayout;

/**
 * 出价规则Fragment
 */
public class GoodsDealRuleFragment extends AppFragment implements INetRespones, Initable {

    @BindView(R.id.el_layout)
    ErrorLayout mElLayout;
    @BindView(R.id.tv_deal_rule)
    TextView    mTvDealRule;

    private GoodsPresenterImpl mGoodsPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_deal_rule;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData and initListener dereference mGoodsPresenter and mElLayout, so both must
        // already be set when onViewCreated runs, or a NullPointerException follows.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Treats every successful reply as the rule, whatever its requestId.
     */
    @Override
    public void onNetSuccess(Object data, Object extra, int requestId) {

        // The views can already be nulled by unbind when a late reply arrives.
        if (mElLayout == null) {
            return;
        }
        mElLayout.setVisibility(View.GONE);
        if (data != null) {
            // The reply must be a JsonObject. A missing "value" key leaves the text unchanged,
            // though the error layout is still hidden.
            JsonObject jsonObject = (JsonObject) data;
            JsonElement value     = jsonObject.get("value");
            if (value != null) {
                String content = value.getAsString();
                // Html.fromHtml turns the markup into styled text, so tags in the rule render
                // instead of showing literally.
                mTvDealRule.setText(Html.fromHtml(content));
            }
        }

    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable responeThrowable, int requestId) {

        // Skipped once unbind has nulled the view.
        if (mElLayout != null) {
            // 2: error state
            mElLayout.showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
        }
    }

    @Override
    public IPresenter createPresenter() {
        if (mGoodsPresenter == null) {
            mGoodsPresenter = new GoodsPresenterImpl(this);
        }
        return mGoodsPresenter;
    }

    @Override
    public void initData() {
        mGoodsPresenter.getDealRule();
    }

    @Override
    public void initListener() {

        // Only network-error retries are handled. The loading layout is shown before the request
        // and stays until onNetSuccess hides it or onError shows the error again.
        mElLayout.setOnErrorLayoutListener(new ErrorLayout.OnErrorLayoutListener() {
            @Override
            public void onRetry(int errorType) {
                // 2: retry requested, 1: loading state
                if (errorType == ErrorLayout.TYPE_NET_ERROR) {
                    mElLayout.showTypeLayout(ErrorLayout.TYPE_LOADING);
                    mGoodsPresenter.getDealRule();
                }
            }
        });
    }
}
