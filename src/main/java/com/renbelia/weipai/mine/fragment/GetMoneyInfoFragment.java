/*
 * Shows a paged list of performance records, either income or withdrawals, chosen by the integer
 * "index" argument. initData reads that index, passes it to the adapter and sends the first
 * request. Load-more and error retry reuse loadData with the base class's current page and count.
 * Results for page 0 replace the list and later pages are appended. createPresenter builds the
 * presenter lazily and returns the same instance on later calls.
 */
package com.renbelia.weipai.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbelia.weipai.base.AbsRefreshRecyclerFragment;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.mine.adapter.GetMoneynfoAdapter;
import com.renbelia.weipai.mine.contract.IMineContract;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;

import java.util.List;

public class GetMoneyInfoFragment extends AbsRefreshRecyclerFragment implements Initable {
    private int mIndex;
    private IMineContract.IMinePresenter mIMinePresenter;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new GetMoneynfoAdapter(mContext);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 0, so the fragment falls back to income. If there are no
            // arguments at all, mIndex keeps its default 0 and the adapter is never told an index.
            mIndex = bundle.getInt("index", 0);
            ((GetMoneynfoAdapter) mAdapter).setIndex(mIndex);
        }
        // The first request is sent here, and each later one goes through load-more or retry.
        loadData();
    }

    @Override
    public void onNetSuccess(Object data, Object other, int requestId) {
        super.onNetSuccess(data, other, requestId);
        // A null result leaves the list unchanged.
        if (data != null) {
            List list = (List) data;
            // Page 0 is the first page or a refresh, so it replaces old rows. Any later page, for
            // example 1, appends after the rows already shown.
            if (getPage() == 0) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // The base call runs first, so loadData reads the page value it leaves behind.
        loadData();
    }

    @Override
    protected void onNetErrorByRetry() {
        super.onNetErrorByRetry();
        loadData();
    }

    private void loadData() {
        // 0 requests income and 1 requests withdrawals. Any other index sends no request, so the
        // list stays empty.
        if (mIndex == 0) {
            mIMinePresenter.getMyPerformanceIncome(getPage(), getCount());
        } else if (mIndex == 1) {
            mIMinePresenter.getMyPerformanceWithdraw(getPage(), getCount());
        }
    }

    @Override
    public IPresenter createPresenter() {
        // The presenter is created once and reused on later calls.
        if (mIMinePresenter == null) {
            mIMinePresenter = new MinePresenterImpl(this);
        }
        return mIMinePresenter;
    }
}
