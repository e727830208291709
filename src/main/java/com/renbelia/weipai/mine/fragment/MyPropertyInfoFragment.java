/*
 * Shows a paged, vertically scrolling list of property records on top of the refreshable list
 * fragment base class. initData reads the index argument and sends the first request. Load-more
 * and retry events send the next one through loadData, which picks the presenter call from mIndex.
 * Results arrive in onNetSuccess: page 0 replaces the adapter data and any later page appends to
 * it. The presenter is made lazily in createPresenter and must exist before loadData runs.
 */
package com.renbelia.weipai.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.AbsRefreshRecyclerFragment;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.mine.adapter.MyPropertyInfoAdapter;
import com.renbelia.weipai.mine.contract.IMineContract;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.widget.RecycleViewDivider;

import java.util.List;

/**
 * Lists one of two records chosen by the "index" argument: 0 loads property expenses and 1 loads
 * property income.
 */
public class MyPropertyInfoFragment extends AbsRefreshRecyclerFragment implements Initable {

    /**
     * Stays 0 unless the arguments say otherwise; values other than 0 and 1 make loadData send no
     * request at all.
     */
    private int mIndex;

    IMineContract.IMinePresenter mIMinePresenter;
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new MyPropertyInfoAdapter(mContext);
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        // Draws a 1dp line between rows in the color_eeeeee color, with the dp value converted to
        // pixels and truncated to an int.
        return new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, (int) DensityUtils.dpx2px(1), mContext.getResources().getColor(R.color.color_eeeeee));
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arg = getArguments();
        if (arg != null) {
            // A missing argument or key leaves mIndex at 0, so the expense list is the default.
            mIndex = arg.getInt("index", 0);
        }
        loadData();
    }

    @Override
    public void onNetSuccess(Object data, Object ext, int requestId) {
        super.onNetSuccess(data, ext, requestId);
        if (data != null) {
            // Any successful result with data is cast to List, whatever its requestId; a null
            // result leaves the list unchanged.
            List list = (List) data;
            if (getPage() == 0) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // loadData reads getPage() only after the base class has handled the load-more event.
        super.onLoadMoreRequested();
        loadData();
    }

    @Override
    protected void onNetErrorByRetry() {
        super.onNetErrorByRetry();
        loadData();
    }

    @Override
    public IPresenter createPresenter() {
        if (mIMinePresenter == null) {
            mIMinePresenter = new MinePresenterImpl(this);
        }
        return mIMinePresenter;
    }

    private void loadData() {
        if (mIndex == 0) {
            mIMinePresenter.getPropertyExpend(getPage(),getCount());
        } else if (mIndex == 1) {
            mIMinePresenter.getPropertyIncome(getPage(),getCount());
        }
    }
}
