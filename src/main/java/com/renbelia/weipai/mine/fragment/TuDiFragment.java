/*
 * Shows a paged list of invite records, each row giving a nickname and a creation time. The index
 * argument selects which list type the presenter fetches. initData, load-more and retry all go
 * through loadData, which sends nothing while the presenter is null. Only responses tagged with
 * the invite-list request id are applied: page 0 replaces the rows and later pages append.
 */
package com.renbelia.weipai.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.AbsRefreshRecyclerFragment;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.mine.bean.TuDiBean;
import com.renbelia.weipai.mine.contract.IMineContract;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.widget.RecycleViewDivider;
import com.renbelia.weipai.widget.refresh.adapter.QuickAdapter;

import java.util.List;

public class TuDiFragment extends AbsRefreshRecyclerFragment {

    /**
     * 0 asks for invite list type 1 and 1 asks for type 2; any other value sends no request.
     */
    private int mIndex;

    private IMineContract.IMinePresenter mIMinePresenter;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new TudiAdapter(mContext);
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        return new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, (int) DensityUtils.dpx2px(1), mContext.getResources().getColor(R.color.color_eeeeee));
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arg = getArguments();
        if (arg != null) {
            mIndex = arg.getInt("index", 0);
            ((TudiAdapter) getAdapter()).setIndex(mIndex);
        }
        loadData();
    }

    private void loadData() {
        // Returns quietly when createPresenter has not yet made the presenter, so no request is
        // sent and no error is raised.
        if (mIMinePresenter == null) return;
        if (mIndex == 0) {
            mIMinePresenter.getMakeMoneyInviteList(1,getPage(), getCount());
        } else if (mIndex == 1) {
            mIMinePresenter.getMakeMoneyInviteList(2,getPage(), getCount());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        loadData();
    }

    @Override
    protected void onNetErrorByRetry() {
        super.onNetErrorByRetry();
        loadData();
    }

    @Override
    public void onNetSuccess(Object data, Object ext, int requestId) {
        super.onNetSuccess(data, ext, requestId);
        // Other request ids from the shared presenter are ignored, so only invite-list data
        // reaches the adapter.
        if (requestId == CommonConstants.REQUEST_ID.GETMAKEMONEYINVITELIST) {
            if (data != null) {
                List list = (List) data;
                // Page 0 replaces the rows; any later page appends after those already shown, and
                // a null result changes nothing.
                if (getPage() == 0) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
            }
        }
    }

    @Override
    public IPresenter createPresenter() {
        if (mIMinePresenter == null) {
            mIMinePresenter = new MinePresenterImpl(this);
        }
        return mIMinePresenter;
    }

    /**
     * Binds each TuDiBean to item_tu_di, writing nickname and created_at into the two text views.
     */
    private static class TudiAdapter extends QuickAdapter<TuDiBean, BaseViewHolder> {

        private Context mContext;
        private int mIndex;

        public TudiAdapter(Context context) {
            super(R.layout.item_tu_di);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, TuDiBean item) {
            helper.setText(R.id.tv_tudi_name, item.nickname);
            helper.setText(R.id.tv_tudi_time, item.created_at);
        }

        /**
         * Stores the tab index on this adapter instance.
         */
        public void setIndex(int index) {
            this.mIndex = index;
        }

    }
}
