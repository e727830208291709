/*
 * Shows a paged, pull-to-refresh list of the user's orders for one tab and wires each item's
 * buttons to comment, goods-detail, pay, logistics, cancel and confirm actions. Loads, cancels and
 * confirms go through a MinePresenterImpl made in createPresenter. Results come back through
 * onNetSuccess and onError, and the branch is chosen by requestId. Cancel and confirm show a
 * loading dialog, which both callbacks dismiss, and success reloads the list. A RESULT_OK return
 * from the comment or logistics screen also restarts refreshing.
 */
package com.renbelia.weipai.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.AbsRefreshRecyclerFragment;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.mine.adapter.MyAllDealAdapter;
import com.renbelia.weipai.mine.contract.IMineContract;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;

import java.util.ArrayList;
import java.util.List;

public class MyAllDealFragment extends AbsRefreshRecyclerFragment {

    /**
     * Created lazily in createPresenter; every request helper checks it for null, so calls made
     * before it exists send nothing.
     */
    private IMineContract.IMinePresenter mIMinePresenter;

    /**
     * Tab position read from the "index" argument, default 0, and turned into a server type by
     * getConvertIndexToType.
     */
    private int mIndex;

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
        return new MyAllDealAdapter(mContext);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIndex = arguments.getInt("index", 0);
            loadMyAllDeal();
        }
    }

    /**
     * Callable from outside; the isAdded check ignores the request while the fragment is not
     * attached to an activity.
     */
    public void refreshData() {
        if (isAdded()) {
            setRefreshing(true);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        setRefreshEnabled(true);

        getSwipeTarget().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // The item is read from the adapter, and a null item, such as an out-of-range
                // position, is ignored.
                GoodsInfoBean goodsInfoBean = (GoodsInfoBean) adapter.getItem(position);
                if (goodsInfoBean != null) {
                    // This overwrites the adapter item's id with period_id, so the goods-detail
                    // and pay calls below receive the period id in the id argument.
                    goodsInfoBean.id = goodsInfoBean.period_id;
                    switch (view.getId()) {
                        case R.id.tv_comment:
                            // The comment and logistics screens are started with the fragment
                            // itself so their results arrive in this fragment's onActivityResult.
                            SchemeUtil.invokeComment(MyAllDealFragment.this, goodsInfoBean.sn);
                            break;
                        case R.id.tv_continue_deal:
                            SchemeUtil.invokeGoodsDetail(mContext, goodsInfoBean);
                            break;
                        case R.id.tv_shop_zone:
                            SchemeUtil.invokeShopZone(mContext);
                            break;
                        case R.id.tv_cancle_order:
                            cancelOrder(goodsInfoBean.sn);
                            break;
                        // tv_shop_minux, tv_pay_minus and tv_dealed_pay all open the same
                        // pay-order screen with identical arguments.
                        case R.id.tv_shop_minux:
                            SchemeUtil.invokePayOrder(mContext, goodsInfoBean.product_id, goodsInfoBean.id, goodsInfoBean.sn);
                            break;
                        case R.id.tv_pay_minus:
                            SchemeUtil.invokePayOrder(mContext, goodsInfoBean.product_id, goodsInfoBean.id, goodsInfoBean.sn);
                            break;
                        case R.id.tv_logistics_detail_sign:
                            SchemeUtil.invokeLogisticsDetail(MyAllDealFragment.this, goodsInfoBean.sn);
                            break;
                        case R.id.tv_confirm_goods:
                            confirmGoods(goodsInfoBean.sn);
                            break;
                        case R.id.tv_dealed_pay:
                            SchemeUtil.invokePayOrder(mContext, goodsInfoBean.product_id, goodsInfoBean.id, goodsInfoBean.sn);
                            break;
                        case R.id.tv_logistics_detail_coment:
                            SchemeUtil.invokeLogisticsDetail(MyAllDealFragment.this, goodsInfoBean.sn);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the comment or logistics-detail screen restarts refreshing; other
        // codes and cancelled results change nothing.
        if (requestCode == CommonConstants.REQUEST_CODE.COMMENT && resultCode == Activity.RESULT_OK) {
            setRefreshing(true);
        } else if (requestCode == CommonConstants.REQUEST_CODE.LOGISTICSDETAIL && resultCode == Activity.RESULT_OK) {
            setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The request uses whatever page the base class holds after its own onRefresh has run.
        loadMyAllDeal();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        loadMyAllDeal();
    }

    @Override
    public void onNetSuccess(Object data, Object tag, int requestId) {
        super.onNetSuccess(data, tag, requestId);

        if (requestId == CommonConstants.REQUEST_ID.GETMYALLDEAL) {
            // A null result is replaced by an empty list, so an empty first page clears the old
            // rows instead of keeping them.
            List<GoodsInfoBean> list = (List<GoodsInfoBean>) data;
            if (list == null) {
                list = new ArrayList<>();
            }
            // Page 0 replaces the adapter's data and later pages append to it.
            if (getPage() == 0) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
        } else if (requestId == CommonConstants.REQUEST_ID.CANCLEORDER) {
            dissmissLoadingDialog();
            ToastUtil.showToast(mContext, "取消订单成功");
            // After a cancel or a confirm succeeds, the whole list is reloaded, so the changed
            // order shows its new state.
            onRefresh();
        } else if (requestId == CommonConstants.REQUEST_ID.CONFIRMGOODS) {
            dissmissLoadingDialog();
            ToastUtil.showToast(mContext, "收货成功");
            onRefresh();
        }
    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable e, int requestId) {
        super.onError(e, requestId);
        // For cancel and confirm, only the loading dialog opened by cancelOrder or confirmGoods is
        // closed.
        if (requestId == CommonConstants.REQUEST_ID.GETMYALLDEAL) {

        } else if (requestId == CommonConstants.REQUEST_ID.CANCLEORDER) {
            dissmissLoadingDialog();
        } else if (requestId == CommonConstants.REQUEST_ID.CONFIRMGOODS) {
            dissmissLoadingDialog();
        }
    }

    @Override
    protected void onNetErrorByRetry() {
        super.onNetErrorByRetry();
        // A retry after a network error repeats the list request for the current page.
        loadMyAllDeal();
    }

    @Override
    public IPresenter createPresenter() {
        // Repeated calls return the same presenter, so the fragment and its requests share one
        // instance.
        if (mIMinePresenter == null) {
            mIMinePresenter = new MinePresenterImpl(this);
        }
        return mIMinePresenter;
    }

    private void loadMyAllDeal() {
        if (mIMinePresenter != null) {
            // The request sends the current page, the page size and the type derived from mIndex.
            mIMinePresenter.getMyAllDeal(getPage(), getCount(), getConvertIndexToType());
        }
    }

    private void cancelOrder(String snId) {
        showLoadingDialog();
        if (mIMinePresenter != null) {
            mIMinePresenter.cancleOrder(snId);
        }
    }

    private void confirmGoods(String snId) {
        showLoadingDialog();
        if (mIMinePresenter != null) {
            mIMinePresenter.confirmGoods(snId);
        }
    }

    /**
     * The mapping is 0→100, 1→0, 2→1, 3→2, 4→3, 5→6, 6→4 and 7→5. For example, index 5 sends type
     * 6 rather than 5. Any other index, such as 8 or -1, falls through to 0, the same type that
     * index 1 sends.
     */
    private int getConvertIndexToType() {
        if (mIndex == 0) {
            return 100;
        }
        if (mIndex == 1) {
            return 0;
        }
        if (mIndex == 2) {
            return 1;
        }
        if (mIndex == 3) {
            return 2;
        }
        if (mIndex == 4) {
            return 3;
        }
        if (mIndex == 5) {
            return 6;
        }
        if (mIndex == 6) {
            return 4;
        }
        if (mIndex == 7) {
            return 5;
        }
        return 0;
    }
}
