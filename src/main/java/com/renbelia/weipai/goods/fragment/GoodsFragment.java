/*
 * Shows a two-column, paged grid of goods whose source is chosen by the FUNCTION_TYPE argument.
 * The hot, recommend and favourites lists all go through HomePresenterImpl.getPeriodGoods with the
 * type passed along, while the custom list calls getProductList with the TYPE_PARAMETER product
 * type. Each list reply replaces the grid on page 0 and is appended on later pages. In hot mode,
 * each EventUpdateHome received while started and after the first list reply sends the shown goods
 * ids to postNewestBid, and the reply rewrites matching items' sell prices in place.
 */
package com.renbelia.weipai.goods.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dramero.commonlib.log.Logger;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.AbsRefreshRecyclerFragment;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.goods.adaper.GoodsAdapter;
import com.renbelia.weipai.goods.bean.BidInfo;
import com.renbelia.weipai.goods.presenter.GoodsPresenterImpl;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.home.event.EventUpdateHome;
import com.renbelia.weipai.home.presenter.HomePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.RecycleViewDivider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品列表页面
 */
public class GoodsFragment extends AbsRefreshRecyclerFragment {
    /**
     * Argument keys: TYPE_PARAMETER holds the product type for the custom list, and FUNCTION_TYPE
     * selects which list loadData requests.
     */
    public static final String TYPE_PARAMETER = "type_parameter";
    public static final String FUNCTION_TYPE = "function_type";
    /**
     * Only these four values make loadData send a request; any other function type loads nothing.
     */
    public static final int FUNCTION_CUSTOM = 4;
    public static final int FUNCTION_HOT = 6; //热拍
    public static final int FUNCTION_I_COLLECT = 3; //我的收藏
    public static final int FUNCTION_RECOMMEND = 7; //推荐页精选列表接口

    /**
     * These defaults hold only without arguments; with arguments, initView overwrites both,
     * falling back to FUNCTION_HOT and product type 0.
     */
    private int mType = FUNCTION_HOT;
    private int mTypeParams = 1;

    private GoodsAdapter mGoodsAdapter;
    private HomePresenterImpl mHomePresenter;
    /**
     * Becomes true after the first non-null list reply and is never reset. Until then, hot-mode
     * price refreshes are skipped.
     */
    private boolean isReturnResult;

    public GoodsFragment() {
        isReturnResult = false;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        // A 1dp divider in the #eeeeee colour, converted to pixels by DensityUtils.
        return new RecycleViewDivider(mContext, 2,
                (int) DensityUtils.dpx2px(1),
                mContext.getResources().getColor(R.color.color_eeeeee));
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        mGoodsAdapter = new GoodsAdapter(mContext);
        return mGoodsAdapter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so EventUpdateHome events posted while
        // stopped never arrive. The pairing also matters because EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            int functionType = bundle.getInt(FUNCTION_TYPE, FUNCTION_HOT);
            int productType = bundle.getInt(TYPE_PARAMETER, 0);
            mType = functionType;
            mTypeParams = productType;
            // Only the custom product list gets load-more here; its pull-to-refresh is enabled in
            // initListener, which runs after initView.
            if (mType == FUNCTION_CUSTOM) {
                setEnableLoadMore(true);
            }
            // The first load happens only when arguments were given; without them the grid stays
            // empty until a later call such as updateData or refreshData.
            loadData();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // mGoodsAdapter is created in getAdapter, so this relies on getAdapter having run before
        // initData.
        mGoodsAdapter.setProductType(mTypeParams);

    }

    @Override
    public void initListener() {
        super.initListener();
        if (mType == FUNCTION_CUSTOM) {
            setRefreshEnabled(true);
        }
        // Null items are skipped, and each non-null item must be a GoodsInfoBean; the tap opens
        // its detail page through SchemeUtil.
        getSwipeTarget().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object object = adapter.getItem(position);
                if (object == null) {
                    return;
                }
                GoodsInfoBean item = (GoodsInfoBean) object;
                if (item != null) {
                    SchemeUtil.invokeGoodsDetail(mContext, item);
                }
            }
        });
    }

    /**
     * Reloads the current page without switching to the loading layout; refreshData does the same
     * but shows the loading layout first.
     */
    public void updateData() {
        loadData();
    }

    public void refreshData() {
        // 1: loading state
        showTypeLayout(ErrorLayout.TYPE_LOADING);
        loadData();
    }

    private void loadData() {
        // The three period-based types share one call and differ only in the type passed last. The
        // custom list passes the product type first instead. Every branch needs createPresenter to
        // have set mHomePresenter.
        if (mType == FUNCTION_HOT) {
            //热拍接口
            mHomePresenter.getPeriodGoods(getCount(), getPage(), mType);
        } else if (mType == FUNCTION_RECOMMEND) {
            //推荐页精选列表接口
            mHomePresenter.getPeriodGoods(getCount(), getPage(), mType);
        } else if (mType == FUNCTION_I_COLLECT) {
            //我的收藏
            mHomePresenter.getPeriodGoods(getCount(), getPage(), mType);
        } else if (mType == FUNCTION_CUSTOM) {
            //获取产品列表
            mHomePresenter.getProductList(mTypeParams, getCount(), getPage());
        }
    }

    @Override
    public void onRetry(int retryType) {
        super.onRetry(retryType);
        // 2: retry requested, 1: loading state
        if (retryType == ErrorLayout.TYPE_NET_ERROR) {
            showTypeLayout(ErrorLayout.TYPE_LOADING);
            loadData();
        }
    }

    /**
     * Load-more and refresh both go through loadData; the page it sends comes from getPage().
     */
    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        loadData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    public IPresenter createPresenter() {
        if (mHomePresenter == null) {
            mHomePresenter = new HomePresenterImpl(this);
        }
        return mHomePresenter;
    }

    @Override
    public void onNetSuccess(Object data, Object extra, int requestId) {
        // The newest-bid reply is no page of the list, so it leaves the paging alone.
        if (requestId != CommonConstants.REQUEST_ID.POSTNEWESTBID) {
            super.onNetSuccess(data, extra, requestId);
        }

        // Price updates apply only in hot mode and only once a list has arrived; in other modes
        // this reply is dropped.
        if (requestId == CommonConstants.REQUEST_ID.POSTNEWESTBID) {
            //热拍页面更新卖价
            if (mType == FUNCTION_HOT) {
                if (!isReturnResult) {
                    return;
                }
                if (mGoodsAdapter == null) {
                    return;
                }
                // Unchecked cast: the reply must be a list of BidInfo.
                List<BidInfo> newsetResult = (List<BidInfo>) data;
                List<GoodsInfoBean> goodsInfoBeanList = mGoodsAdapter.getData();
                if (newsetResult != null && goodsInfoBeanList != null) {

                    int bidCount = newsetResult.size();
                    int goodsCount = goodsInfoBeanList.size();

                    // For each bid, the first goods item with the same id gets its sell price and
                    // the inner search stops. For example, bids for ids 5 and 9 over shown ids 5,
                    // 7, 9 update the first and third items and leave 7 alone. The work grows as
                    // bids times items.
                    for (int i = 0; i < bidCount; i++) {
                        BidInfo bidInfo = newsetResult.get(i);
                        for (int j = 0; j < goodsCount; j++) {
                            GoodsInfoBean goodsInfo = goodsInfoBeanList.get(j);
                            if (bidInfo.goodsId.equals(goodsInfo.id)) {
                                goodsInfo.sell_price = bidInfo.sellPrice;
                                break;
                            }
                        }
                    }
                }
                // Redraws the whole grid, even when nothing matched or either list was null.
                mGoodsAdapter.notifyDataSetChanged();
            }
        } else {
            // Every other reply is taken as a page of goods. A null one is dropped after the base
            // class has handled it, leaving isReturnResult as it was.
            List list = (List) data;
            if (list == null) {
                return;
            }
            if (getPage() == 0) {
                mGoodsAdapter.setNewData(list);
            } else {
                mGoodsAdapter.addData(list);
            }

            // Set after any non-null page, including an empty one.
            isReturnResult = true;

        }
    }

    /**
     * Delivered on the main thread, so it reads the same adapter data the UI uses. It acts only in
     * hot mode after the first list reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDoRequest(EventUpdateHome message) {
        if (mType != FUNCTION_HOT) {
            return;
        }
        if (!isReturnResult) {
            return;
        }
        Logger.i("CountDown", "正在热拍");
        if (mGoodsAdapter == null) {
            return;
        }
        List<GoodsInfoBean> goodsInfoList = mGoodsAdapter.getData();
        if (goodsInfoList == null) {
            return;
        }
        // Builds ids such as "5,7,9": a comma follows every index but the last, and null items are
        // skipped.
        StringBuilder idBuilder = new StringBuilder();
        // 当前热拍的商品id, 逗号分隔
        int size = goodsInfoList.size();
        for (int i = 0; i < size; i++) {
            GoodsInfoBean goodsInfo = goodsInfoList.get(i);
            if (goodsInfo == null) {
                continue;
            }
            idBuilder.append(goodsInfo.id);
            if (i != size - 1) {
                idBuilder.append(",");
            }
        }
        Logger.i("CountDown", idBuilder.toString());
        // An empty grid sends nothing.
        if (size > 0) {
            //热拍接口
            getNewestBid(idBuilder.toString());
        }
    }

    /**
     * A fresh GoodsPresenterImpl is made for each request, with this fragment as its view,
     * matching the POSTNEWESTBID branches in onNetSuccess and onError.
     */
    private void getNewestBid(String id) {
        new GoodsPresenterImpl(this).postNewestBid(id);
    }

    /**
     * Failures of the price refresh are dropped without reaching super.onError; every other
     * failure goes through it.
     */
    @Override
    public void onError(ExceptionHandle.ResponeThrowable responeThrowable, int requestId) {
        if (requestId != CommonConstants.REQUEST_ID.POSTNEWESTBID) {
            super.onError(responeThrowable, requestId);
        }
    }
}
