/*
 * Base activity for a paged list. It wraps a RecyclerView in a pull-to-refresh layout with an
 * error/empty overlay, and subclasses supply the layout manager, adapter and decoration. A
 * PageIndicator holds the page number and page size: load-more advances the page, and refresh,
 * reset and retry put it back to the first page. Subclasses send the requests and report back
 * through onNetSuccess and onError, which use the current page to decide whether to update the
 * whole screen or only the load-more footer.
 */
package com.renbelia.weipai.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dramero.commonlib.log.Logger;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.net.bean.PageIndicator;
import com.renbelia.weipai.widget.EmptyView;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.refresh.OnRefreshListener;
import com.renbelia.weipai.widget.refresh.RefreshHeaderView;
import com.renbelia.weipai.widget.refresh.SwipeToLoadLayout;

import java.util.List;

public abstract class AbsRefreshRecycleActivity extends BaseImmerseActivity
        implements Initable, BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener, ErrorLayout.OnErrorLayoutListener, EmptyView.IEmptyClickListener, INetRespones {

    /**
     * The concrete subclass's simple name, used as the log tag.
     */
    private final String TAG = getClass().getSimpleName();


    @BindView(R.id.swipe_refresh_header)
    RefreshHeaderView mSwipeRefreshHeader;

    @BindView(R.id.swipe_target)
    RecyclerView mSwipeTarget;

    protected BaseQuickAdapter mAdapter;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @BindView(R.id.el_layout)
    ErrorLayout mErrorLayout;

    @BindView(R.id.nvs_error_layout)
    NestedScrollView mNsvErrorlayout;

    /**
     * 网络分页管理
     */
    private PageIndicator mPageIndicator;
    /**
     * These are the first page and page size. getPage and getCount return them while
     * mPageIndicator is null, and a response counts as first-page when the page equals
     * mDefaultPage.
     */
    private int mDefaultPage = PageIndicator.DEFAULT_PAGE;
    private int mDefaultCount = PageIndicator.DEFAULT_COUNT;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_recyler);
        ButterKnife.bind(this);
        // initView runs before initData assigns mAdapter, so its setEnableLoadMore call finds no
        // adapter and does nothing. initListener must run last because it uses mAdapter and throws
        // if getAdapter returned null.
        initView();
        initData();
        initListener();

    }

    @Override
    public void initData() {
        if (getLayoutManager() != null) {
            mSwipeTarget.setLayoutManager(getLayoutManager());
        }
        BaseQuickAdapter adapter = getAdapter();
        if (adapter != null) {
            mAdapter = adapter;
            mSwipeTarget.setAdapter(adapter);
        }

        RecyclerView.ItemDecoration decoration = getDecoration();
        if (decoration != null) {
            mSwipeTarget.addItemDecoration(decoration);
        }
        // The indicator is created last, so setPage and setCount have no effect until initData has
        // run.
        mPageIndicator = new PageIndicator(mDefaultPage,mDefaultCount);
    }

    @Override
    public void initView() {
        setRefreshEnabled(true);
        setEnableLoadMore(true);
    }

    @Override
    public void initListener() {
        mAdapter.setOnLoadMoreListener(this, mSwipeTarget);
        mSwipeToLoadLayout.setLoadingMore(false);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mErrorLayout.setEmptyClickListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // This only moves the counter from p to p+1; the subclass must request the new page.
        setPage(getPage() + 1);
        Logger.i(TAG,"onLoadMoreRequested");
    }

    @Override
    public void onNetSuccess(Object o, Object extra,int msgId) {
        // Because of this check, the page must be reset before a reload is sent, or its result
        // takes the later-page branch.
        if (getPage() == mDefaultPage) {
            //第一页
            mSwipeToLoadLayout.setRefreshing(false);
            // A null result or an empty list shows the empty layout; any other result, list or
            // not, hides the overlay.
            if (o != null) {
                if (o instanceof List) {
                    if (((List) o).size() == 0) {
                        showTypeLayout(ErrorLayout.TYPE_EMPTY);
                    } else {
                        showErrorLayout(false);
                    }
                }else {
                    showErrorLayout(false);
                }
            } else {
                showTypeLayout(ErrorLayout.TYPE_EMPTY);
            }
        } else {
            //下一页
            if (o != null) {
                if (o instanceof List) {
                    // A short page means the data has ended. With a page size of 20, a response of
                    // 12 items ends load-more, while 20 items allow another request.
                    if (((List) o).size() < getCount()) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }else {
                    // A result that is not a list completes the load and leaves load-more open.
                    mAdapter.loadMoreComplete();
                }

            } else {
                //最后一页
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable e, int type) {
        // A first-page error ends the refresh and replaces the list with layout type 2; a
        // later-page error only marks load-more failed and keeps the items already shown. The
        // failed page goes back, so a retry asks for it again.
        if (getPage() == mDefaultPage) {
            mSwipeToLoadLayout.setRefreshing(false);
            showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
        } else {
            if (mAdapter.isLoading()) {
                setPage(getPage() - 1);
            }
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onEmptyClick() {
        Logger.i(TAG,"onEmptyClick");
    }

    @Override
    public void onRetry(int type) {
        Logger.i(TAG,"onRetry");
        // Resetting first makes the next response take the first-page branch.
        setPage(mDefaultPage);
        // Other layout types only reset the page; TYPE_NET_ERROR also calls the hook, which is
        // empty unless overridden.
        if (type == ErrorLayout.TYPE_NET_ERROR) {
            onNetErrorByRetry();
        }
    }

    protected void onNetErrorByRetry() {

    }

    @Override
    public void onRefresh() {
        Logger.i(TAG,"onRefresh");
        setPage(mDefaultPage);
    }

    @Override
    public void onReset() {
        Logger.i(TAG,"onReset");
        setPage(mDefaultPage);
    }




    protected void setRefreshEnabled(boolean isRefresh) {
        if (mSwipeToLoadLayout != null) {
            mSwipeToLoadLayout.setRefreshEnabled(isRefresh);
        }
    }

    protected void setEnableLoadMore(boolean isLoadMore) {
        if (mAdapter != null) {
            mAdapter.setEnableLoadMore(isLoadMore);
        }
    }

    protected void setPage(int page) {
        if (mPageIndicator != null) {
            mPageIndicator.page = page;
        }
    }

    protected int getPage() {
        // Before initData this returns the defaults instead of failing.
        return mPageIndicator != null ? mPageIndicator.page : mDefaultPage;
    }

    protected int getCount() {
        return mPageIndicator != null ? mPageIndicator.count : mDefaultCount;
    }

    protected void setCount(int count) {
        if (mPageIndicator != null) {
            mPageIndicator.count = count;
        }
    }

    /**
     * Shows or hides the scroll container and the overlay together; the first-page success path
     * passes false to reveal the list.
     */
    protected void showErrorLayout(boolean show) {
        if (mNsvErrorlayout != null) {
            mNsvErrorlayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }

    }
    /**
     * Makes the container visible but does not set mErrorLayout's own visibility, leaving that to
     * ErrorLayout.showTypeLayout.
     */
    protected void showTypeLayout(int typeLayout) {
        if (mNsvErrorlayout != null) {
            mNsvErrorlayout.setVisibility(View.VISIBLE);
        }
        if (mErrorLayout != null) {
            mErrorLayout.showTypeLayout(typeLayout);
        }
    }

    protected RecyclerView getSwipeTarget(){
        return mSwipeTarget;
    }

    /**
     * The three providers may return null; initData then skips that part, except that a null
     * adapter makes initListener throw.
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract RecyclerView.ItemDecoration getDecoration();

    @Override
    public void onClick(View v) {

    }

}
