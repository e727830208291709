/*
 * Shows a goods comment list in one of three modes chosen by the BUNDLE_UI_TYPE argument. The
 * goods-detail mode asks GoodsPresenterImpl for comments of BUNDLE_PRODUCT_ID. The home
 * popular-goods mode and the user's own comment mode both ask HomePresenterImpl and ignore the
 * product id. createPresenter picks its presenter by mUIType, so onCreate reads the arguments
 * before calling super.onCreate. Replies for the three comment request ids replace the rows on
 * page 0 and are appended otherwise. Tapping a row opens the comment detail screen for that row's
 * id.
 */
package com.renbelia.weipai.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renbelia.weipai.base.AbsRefreshRecyclerFragment;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.goods.GoodsCommentDetailActivity;
import com.renbelia.weipai.goods.bean.GoodsCommentBean;
import com.renbelia.weipai.goods.presenter.GoodsPresenterImpl;
import com.renbelia.weipai.home.presenter.HomePresenterImpl;
import com.renbelia.weipai.mine.adapter.GoodsCommentAdapter;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.widget.ErrorLayout;

import java.util.List;

public class GoodsCommentFragment extends AbsRefreshRecyclerFragment {

    /**
     * 商品详情
     */
    public final static int UI_GOODS_DETAIL_COMMENT = 1;
    /**
     * 首页人气爆款评论列表
     */
    public final static int UI_HOME_GOODS_COMMENT = 2;

    /**
     * 我的历史信息评论列表
     */
    public final static int UI_MY_GOODS_COMMENT = 3;

    /**
     * Argument keys that callers use to pass the product id and one of the UI_* mode values.
     */
    public final static String BUNDLE_PRODUCT_ID = "bundle_product_id";
    public final static String BUNDLE_UI_TYPE = "bundle_ui_type";
    private String mProductID;
    /**
     * Default used only when there are no arguments. When arguments exist without the type key,
     * getInt returns 0, which matches no mode, so no presenter is made and no request is sent.
     */
    private int mUIType = UI_GOODS_DETAIL_COMMENT;
    private GoodsPresenterImpl mGoodsPresenter;
    private HomePresenterImpl mHomePresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so mUIType is already set for any presenter setup that
        // follows.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mProductID = bundle.getString(BUNDLE_PRODUCT_ID);
            mUIType = bundle.getInt(BUNDLE_UI_TYPE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new GoodsCommentAdapter(mContext);
    }

    @Override
    public void onNetSuccess(Object data, Object other, int requestId) {
        super.onNetSuccess(data, other, requestId);
        // Any other request id is ignored, so a reply that is not a comment list never reaches the
        // adapter.
        if (requestId == CommonConstants.REQUEST_ID.GETGOODSCOMMENTLIST ||
                requestId == CommonConstants.REQUEST_ID.GETHOMEGOODSCOMMENTLIST ||
                requestId == CommonConstants.REQUEST_ID.GETMYGOODSCOMMENTLIST
                ) {
            if (data != null) {
                List list = (List) data;
                // Page 0 means a first load or a refresh and replaces the rows; later pages are
                // appended.
                if (getPage() == 0) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
            }
        }

    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable throwable, int code) {
        super.onError(throwable, code);
    }

    @Override
    public void onRetry(int type) {
        super.onRetry(type);
        // 2: network error layout
        if (type == ErrorLayout.TYPE_NET_ERROR) {
            refreshData(mProductID);
        }
    }

    @Override
    public void initData() {
        super.initData();
        refreshData(mProductID);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Pull-to-refresh and load-more are switched on here only for the home and my-comments
        // modes; the goods-detail mode leaves them as the base class set them.
        if (mUIType == UI_HOME_GOODS_COMMENT || mUIType == UI_MY_GOODS_COMMENT) {
            setRefreshEnabled(true);
            setEnableLoadMore(true);
        }

        // The listener is attached to the RecyclerView and gives the tapped position, which is
        // used to fetch the bean from the adapter.
        getSwipeTarget().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsCommentBean bean = (GoodsCommentBean) adapter.getItem(position);
                // The bean is null when the position has no item, and then nothing opens.
                if (bean != null) {
                    GoodsCommentDetailActivity.invoke(mContext, String.valueOf(bean.id));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshData(mProductID);
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        loadmoreData(mProductID);
    }

    /**
     * Sends the request for the current mode using the base class's page and count. Each branch
     * checks its presenter, because createPresenter builds only the one that matches mUIType.
     */
    private void refreshData(String productId) {
        if (mUIType == UI_GOODS_DETAIL_COMMENT) {
            if (mGoodsPresenter != null) {
                mGoodsPresenter.getGoodsCommentList(productId, getCount(), getPage());
            }
        } else if (mUIType == UI_HOME_GOODS_COMMENT) {
            if (mHomePresenter != null) {
                mHomePresenter.getHomeGoodsCommentList(getCount(), getPage());
            }
        } else if (mUIType == UI_MY_GOODS_COMMENT) {
            if (mHomePresenter != null) {
                mHomePresenter.getMyGoodsCommentList(getCount(), getPage());
            }
        }
    }

    /**
     * Sends the same request as refreshData. The page value, which the base load-more call has
     * already updated, is the only thing that tells the two apart.
     */
    private void loadmoreData(String productId) {
        if (mUIType == UI_GOODS_DETAIL_COMMENT) {
            if (mGoodsPresenter != null) {
                mGoodsPresenter.getGoodsCommentList(productId, getCount(), getPage());
            }
        } else if (mUIType == UI_HOME_GOODS_COMMENT) {
            if (mHomePresenter != null) {
                mHomePresenter.getHomeGoodsCommentList(getCount(), getPage());
            }
        } else if (mUIType == UI_MY_GOODS_COMMENT) {
            if (mHomePresenter != null) {
                mHomePresenter.getMyGoodsCommentList(getCount(), getPage());
            }
        }
    }

    @Override
    public IPresenter createPresenter() {
        // At most one presenter is built. For example, with mode 2 the first test fails on the
        // mode, the second builds HomePresenterImpl, and mGoodsPresenter stays null.
        if (mGoodsPresenter == null && mUIType == UI_GOODS_DETAIL_COMMENT) {
            mGoodsPresenter = new GoodsPresenterImpl(this);
            return mGoodsPresenter;
        }

        if (mHomePresenter == null && (mUIType == UI_HOME_GOODS_COMMENT || mUIType == UI_MY_GOODS_COMMENT)) {
            mHomePresenter = new HomePresenterImpl(this);
            return mHomePresenter;
        }
        // Reached for an unknown mode or when the matching presenter already exists.
        return super.createPresenter();
    }
}
