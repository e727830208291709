/*
 * Shows a vertical, paged list of past deals for one product, with 1dp #eeeeee dividers. initData
 * reads the product id from the host activity's intent and loads the first page. Refresh,
 * load-more and a network-error retry send the same getPastDealList request with getCount() and
 * getPage(). Replies under GETPASTDEALLIST replace the list on page 0 and are appended on later
 * pages. Nothing is sent until createPresenter has built the presenter.
 */
package com.renbelia.weipai.goods.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.AbsRefreshRecyclerFragment;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.goods.adaper.GoodsPastDealedAdapter;
import com.renbelia.weipai.goods.presenter.GoodsPresenterImpl;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.RecycleViewDivider;

import java.util.List;

/**
 * 过去成交的Fragment列表
 */
public class GoodsPastDealedFragment extends AbsRefreshRecyclerFragment {

    /**
     * mProductId holds this product id and passes it to getPastDealList as productId.
     */
    public static final String INTENT_PRODUCT_ID = "product_id";

    /**
     * Null when the intent lacks the extra; the null is still sent with the request.
     */
    private String              mProductId;
    private GoodsPresenterImpl mGoodsPresenter;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        return new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                (int) DensityUtils.dpx2px(1),
                mContext.getResources().getColor(R.color.color_eeeeee));
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new GoodsPastDealedAdapter(mContext);
    }

    @Override
    public void initData() {
        super.initData();

        // The id comes from the activity's intent, so every instance in the same activity shows
        // the same product.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mProductId = intent.getStringExtra(INTENT_PRODUCT_ID);
        }
        // The first page is requested through loadMoreData, which sends the same request as
        // loadRefreshData.
        loadMoreData(mProductId);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Both load-more and pull-to-refresh are enabled.
        setEnableLoadMore(true);
        setRefreshEnabled(true);
    }

    @Override
    public void onNetSuccess(Object data, Object extra, int requestId) {
        super.onNetSuccess(data, extra, requestId);

        // Other request ids and null data are ignored after the base class has handled them.
        if (requestId == CommonConstants.REQUEST_ID.GETPASTDEALLIST && data != null) {

            // Raw cast; the reply must be a List.
            List list = (List) data;
            // For example, page 0 replaces whatever was shown, while page 3 appends below it.
            if (getPage() == 0) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
        }
    }

    @Override
    public void onRetry(int retryType) {
        super.onRetry(retryType);
        // 2: retry from the error layout
        if (retryType == ErrorLayout.TYPE_NET_ERROR) {
            // Only network-error retries reload; other types only run super.onRetry.
            loadRefreshData(mProductId);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        loadRefreshData(mProductId);
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();

        loadMoreData(mProductId);
    }

    @Override
    public IPresenter createPresenter() {

        // Created once and reused across calls.
        if (mGoodsPresenter == null) {
            mGoodsPresenter = new GoodsPresenterImpl(this);
        }
        return mGoodsPresenter;
    }

    /**
     * Skipped while mGoodsPresenter is null; the page sent is whatever getPage() returns at call
     * time.
     */
    private void loadRefreshData(String productId) {

        if (mGoodsPresenter != null) {
            mGoodsPresenter.getPastDealList(productId, getCount(), getPage());
        }
    }

    /**
     * Identical to loadRefreshData; the two differ only in where they are called from.
     */
    private void loadMoreData(String productId) {

        if (mGoodsPresenter != null) {
            mGoodsPresenter.getPastDealList(productId, getCount(), getPage());
        }
    }
}
