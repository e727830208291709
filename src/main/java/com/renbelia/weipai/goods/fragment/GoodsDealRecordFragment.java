/*
 * Shows a vertical, paged list of bid records for one auction period. initData reads the period id
 * from the host activity's intent and loads the first page. Pull-to-refresh, load-more and a
 * network-error retry all reissue the same getDealRecord request with getCount() and getPage().
 * Replies under GETDEALRECORD replace the adapter data when getPage() is 0 and are appended
 * otherwise. Requests go only through the GoodsPresenterImpl built in createPresenter, so nothing
 * is sent before it has run.
 */
package com.renbelia.weipai.goods.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbelia.weipai.base.AbsRefreshRecyclerFragment;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.goods.adaper.GoodsDealRecordAdapter;
import com.renbelia.weipai.goods.presenter.GoodsPresenterImpl;
import com.renbelia.weipai.widget.ErrorLayout;

import java.util.List;

/**
 * 商品出价记录
 */
public class GoodsDealRecordFragment extends AbsRefreshRecyclerFragment {

    /**
     * Intent extra key for the period id; it is read from the host activity's intent, not from
     * fragment arguments.
     */
    public static final String INTENT_PERIOD_ID = "intent_period_id";

    /**
     * Period id sent with every request; it stays null when the intent lacks the extra, and the
     * null is still passed on.
     */
    private String              mPeroidId;
    private GoodsPresenterImpl mGoodsPresenter;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        // No divider is drawn between records.
        return null;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new GoodsDealRecordAdapter(mContext);
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mPeroidId = intent.getStringExtra(INTENT_PERIOD_ID);
        }

        loadRefreshData(mPeroidId);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Both refresh and load-more are switched on after the base class listeners are set up.
        setRefreshEnabled(true);
        setEnableLoadMore(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        loadRefreshData(mPeroidId);
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();

        loadMoreData(mPeroidId);
    }

    @Override
    public void onRetry(int retryType) {
        super.onRetry(retryType);
        // 2: retry from the error layout
        if (retryType == ErrorLayout.TYPE_NET_ERROR) {
            // Only a network-error retry reloads; any other retry type just goes through
            // super.onRetry.
            loadRefreshData(mPeroidId);
        }
    }

    @Override
    public void onNetSuccess(Object data, Object extra, int requestId) {
        super.onNetSuccess(data, extra, requestId);

        // Replies with other request ids, or with null data, are ignored here after the base class
        // has seen them.
        if (requestId == CommonConstants.REQUEST_ID.GETDEALRECORD && data != null) {

            // Raw cast: the reply for this request must be a List, or a ClassCastException
            // follows.
            List dealRecord  = (List) data;

            // Page 0 means a fresh load, so the list is replaced; any later page, such as 2, is
            // appended below the rows already shown.
            if (getPage() == 0) {
                mAdapter.setNewData(dealRecord);
            } else {

                mAdapter.addData(dealRecord);
            }
        }
    }

    @Override
    public IPresenter createPresenter() {
        // Built once and reused, so repeated calls return the same presenter.
        if (mGoodsPresenter == null) {
            mGoodsPresenter = new GoodsPresenterImpl(this);
        }
        return mGoodsPresenter;
    }

    /**
     * Does nothing until createPresenter has set mGoodsPresenter.
     */
    private void loadRefreshData(String period) {

        if (mGoodsPresenter != null) {
            mGoodsPresenter.getDealRecord(period, getCount(), getPage());
        }
    }

    /**
     * Sends exactly the same request as loadRefreshData; which page arrives depends only on what
     * getPage() returns at call time.
     */
    private void loadMoreData(String period) {

        if (mGoodsPresenter != null) {
            mGoodsPresenter.getDealRecord(period, getCount(), getPage());
        }
    }

}
