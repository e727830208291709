/*
 * Shows a two-pane category screen: a category list loaded by getProductType, and a paged goods
 * list loaded by getProductList for the selected category. Both requests go through
 * HomePresenterImpl, and their replies come back to onNetSuccess or onError, told apart by request
 * id. When the categories arrive, the first one is selected and its goods are refreshed from page
 * 0. After that, a child click on another category, a pull-down or a scroll to the end reloads or
 * extends the goods. mCurrentId and mPageIndicator are shared by all these paths. Each request
 * sends their values, and the reply handlers read the page back to tell a refresh from a
 * load-more.
 */
package com.renbelia.weipai.category;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.AppFragment;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.category.adapter.CategoryFirstAdapter;
import com.renbelia.weipai.category.adapter.CategorySecondAdapter;
import com.renbelia.weipai.category.bean.CategoryFirstBean;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.home.presenter.HomePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.net.bean.PageIndicator;
import com.renbelia.weipai.widget.EmptyView;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.RecycleViewDivider;
import com.renbelia.weipai.widget.refresh.OnRefreshListener;
import com.renbelia.weipai.widget.refresh.RefreshHeaderView;
import com.renbelia.weipai.widget.refresh.SwipeToLoadLayout;

import java.util.List;

public class CategorylFragment extends AppFragment implements Initable, INetRespones {


    /**
     * Set from the layout by CategorylFragment_ViewBinding and nulled again when it unbinds.
     */
    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView mSwipeRefreshHeader;
    @BindView(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.rv_category_first)
    RecyclerView mRvCategoryFirst;
    @BindView(R.id.el_layout)
    ErrorLayout mElLayout;


    /**
     * Created by createPresenter; every load method does nothing while it is still null.
     */
    private HomePresenterImpl mHomePresenter;

    private CategoryFirstAdapter mCategoryFirstAdapter;

    private CategorySecondAdapter mCategorySecondAdapter;

    /**
     * Page index and page size for the goods list. The index is reset to 0 on refresh, raised by
     * one on load-more and lowered again if that load fails.
     */
    private PageIndicator mPageIndicator;

    /**
     * Page size: a reply with fewer items than this marks the last page.
     */
    private static final int PAGE_COUNT = 20;

    /**
     * Selected category id. It is -1 until the category reply arrives, and the load paths send
     * whatever value it holds.
     */
    private int mCurrentId = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    public static CategorylFragment newInstance() {
        return new CategorylFragment();
    }





    /**
     * 初始化控件
     *
     * @param view              布局View
     * @param savedInstanceState bundle
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and adapters are built first because initData may start requests whose replies
        // fill them, and initListener needs mCategorySecondAdapter from initSecond.
        initView();
        initData();
        initListener();
    }

    /**
     * 綁定View
     */
    @Override
    public void initView() {
        initFirst();
        initSecond();
    }


    /**
     * Also creates mPageIndicator, which every goods request and reply reads.
     */
    private void initFirst() {
        mPageIndicator = new PageIndicator(0, PAGE_COUNT);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCategoryFirst.setLayoutManager(layoutManager);
        mCategoryFirstAdapter = new CategoryFirstAdapter(mContext);
        mRvCategoryFirst.setAdapter(mCategoryFirstAdapter);


        // Divider between category rows, DensityUtils.dpx2px(1) thick, in color_d0d0d0.
        RecycleViewDivider decoration = new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, (int) DensityUtils.dpx2px(1),
            mContext.getResources().getColor(R.color.color_d0d0d0));
        mRvCategoryFirst.addItemDecoration(decoration);

        mRvCategoryFirst.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                List<CategoryFirstBean> categoryFirstBeans = adapter.getData();
                if (categoryFirstBeans != null) {
                    int size = categoryFirstBeans.size();
                    for (int i = 0; i < size; i++) {
                        categoryFirstBeans.get(i).isSelected = false;
                    }
                }
                CategoryFirstBean categoryFirstBean = (CategoryFirstBean) adapter.getItem(position);

                categoryFirstBean.isSelected = true;
                mCategoryFirstAdapter.notifyDataSetChanged();
                if (categoryFirstBean != null) {
                    if (mCurrentId != categoryFirstBean.id) {
                        mCurrentId = categoryFirstBean.id;
                        loadRefrehProductList(categoryFirstBean.id);
                    }
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    private void initSecond() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSwipeTarget.setLayoutManager(linearLayoutManager);

        mCategorySecondAdapter = new CategorySecondAdapter(mContext);

        mSwipeTarget.setAdapter(mCategorySecondAdapter);
        mSwipeTarget.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<GoodsInfoBean> data = adapter.getData();
                if (data == null) {
                    return;
                }
                GoodsInfoBean goodsInfoBean = data.get(position);
                SchemeUtil.invokeGoodsDetail(mContext, goodsInfoBean);
            }
        });
    }

    /**
     * 綁定Listener
     */
    @Override
    public void initListener() {
        mSwipeToLoadLayout.setRefreshEnabled(true);
        // Pull-down reloads page 0 of the selected category.
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRefrehProductList(mCurrentId);
            }

            @Override
            public void onReset() {
            }

        });
        // Load-more, tied to mSwipeTarget, asks for the next page of the same category.
        mCategorySecondAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreProductList(mCurrentId);
            }
        }, mSwipeTarget);

        mElLayout.setOnErrorLayoutListener(new ErrorLayout.OnErrorLayoutListener() {
            @Override
            public void onRetry(int errorType) {
                // Only a network error retries. It restarts from the category request, whose
                // success reselects the first category and reloads its goods; the loading layout
                // shows meanwhile.
                if (errorType == ErrorLayout.TYPE_NET_ERROR) {
                    mElLayout.showTypeLayout(ErrorLayout.TYPE_LOADING);
                    loadProductType();
                }
            }
        });

        mElLayout.setEmptyClickListener(new EmptyView.IEmptyClickListener() {
            @Override
            public void onEmptyClick() {

            }
        });

    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        // The first request; goods load only after its reply arrives.
        loadProductType();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * 加载产品类型
     */
    private void loadProductType() {
        if (mHomePresenter != null) {
            mHomePresenter.getProductType();
        }
    }

    /**
     * 下拉刷新
     *
     * @param categoryId 类型id
     */
    private void loadRefrehProductList(int categoryId) {
        // A page still loading is dropped, so its late reply is not taken for page 0.
        if (mHomePresenter != null) {
            mHomePresenter.getCompositeDisposable().clear();
        }
        // With page 0, onNetSuccess replaces the goods instead of appending them.
        mPageIndicator.page = 0;
        loadProductList(categoryId);
    }

    /**
     * 上拉加载更多
     *
     * @param categoryId 类型id
     */
    private void loadMoreProductList(int categoryId) {
        // Raised before the request so the reply handlers see the page that was asked for. For
        // example, from page 1 a load-more asks for page 2; if it fails, the page drops back to 1.
        mPageIndicator.page++;
        loadProductList(categoryId);
    }

    /**
     * 加载商品列表
     *
     * @param categoryId 类型id
     */
    private void loadProductList(int categoryId) {
        if (mHomePresenter != null) {
            // Sent as category id, page size, then page index.
            mHomePresenter.getProductList(categoryId, mPageIndicator.count, mPageIndicator.page);
        }
    }


    /**
     * 请求成功调用
     *
     * @param object
     * @param extra
     * @param requestId
     */
    @Override
    public void onNetSuccess(Object object, Object extra, int requestId) {
        // Category reply: a null list changes nothing, and an empty one shows the empty layout.
        // Otherwise the first category is marked and its goods are refreshed from page 0.
        if (requestId == CommonConstants.REQUEST_ID.GETPRODUCTTYPE) {
            List<CategoryFirstBean> categoryFirstBeans = (List<CategoryFirstBean>) object;
            if (categoryFirstBeans != null) {
                mCategoryFirstAdapter.setNewData(categoryFirstBeans);
                if (categoryFirstBeans.size() > 0) {
                    CategoryFirstBean categoryFirstBean = categoryFirstBeans.get(0);
                    categoryFirstBean.isSelected = true;
                    // Set before loading so that later pull-downs and load-mores target this
                    // category.
                    mCurrentId = categoryFirstBean.id;
                    loadRefrehProductList(categoryFirstBean.id);
                } else {
                    mElLayout.showTypeLayout(ErrorLayout.TYPE_EMPTY);
                }
            }
        } else if (requestId == CommonConstants.REQUEST_ID.GETPRODUCTLIST) {
            List<GoodsInfoBean> goodsInfoBeans = (List<GoodsInfoBean>) object;
            // Hidden on any goods reply, even an empty one; a category reply alone leaves the
            // loading or error layout up.
            mElLayout.setVisibility(View.GONE);
            // The page tells the two paths apart: 0 is a refresh whose spinner must stop, and
            // anything higher is a load-more.
            if (mPageIndicator.page == 0) {
                mSwipeToLoadLayout.setRefreshing(false);
            }
            if (goodsInfoBeans != null) {
                int size = goodsInfoBeans.size();
                if (size > 0) {
                    if (mPageIndicator.page == 0) {
                        mCategorySecondAdapter.setNewData(goodsInfoBeans);
                    } else {
                        mCategorySecondAdapter.addData(goodsInfoBeans);
                        mCategorySecondAdapter.loadMoreComplete();
                    }
                    // A short page is the last one. With a count of 20, a reply of 7 items ends
                    // load-more, while 20 items leave it open for another request.
                    if (size < mPageIndicator.count) {
                        mCategorySecondAdapter.loadMoreEnd();
                    }
                } else {
                    // An empty or null list adds nothing and ends load-more.
                    mCategorySecondAdapter.loadMoreEnd();
                }
            } else {
                mCategorySecondAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * 请求失败调用
     *
     * @param throwable
     * @param requestId
     */
    @Override
    public void onError(ExceptionHandle.ResponeThrowable throwable, int requestId) {
        // Only failed category requests show an error layout. A failed product list keeps the
        // items shown, ends the refresh or the load-more, and a failed page goes back so that
        // the next load-more asks for it again.
        if (requestId == CommonConstants.REQUEST_ID.GETPRODUCTTYPE) {
            mElLayout.showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
        } else if (requestId == CommonConstants.REQUEST_ID.GETPRODUCTLIST) {
            if (mPageIndicator.page == 0) {
                mSwipeToLoadLayout.setRefreshing(false);
            } else {
                mPageIndicator.page--;
                mCategorySecondAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public IPresenter createPresenter() {
        // Built once and reused, so repeat calls return the same presenter.
        if (mHomePresenter == null)
            mHomePresenter = new HomePresenterImpl(this);
        return mHomePresenter;
    }
}
