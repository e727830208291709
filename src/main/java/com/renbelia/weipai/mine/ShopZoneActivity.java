/*
 * Shows a two-column grid of ShopBean items that supports pull-to-refresh and load-more, and opens
 * the shop detail screen when an item is tapped. Refresh, load-more and network retry all ask the
 * MinePresenterImpl in mMinePresenter for one page of shops, using the page and count from the
 * base class. Results come back through onNetSuccess. There the page value read at reply time
 * decides whether the adapter's list is replaced (page 0) or extended (any later page).
 */
package com.renbelia.weipai.mine;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.AbsRefreshRecycleActivity;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.mine.adapter.ShopZoneAdapter;
import com.renbelia.weipai.mine.bean.ShopBean;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.widget.RecycleViewDivider;

import java.util.List;

/**
 * 商品购物专区
 */
public class ShopZoneActivity extends AbsRefreshRecycleActivity implements Initable {

    /**
     * Created lazily in createPresenter and then reused; every shop request goes through it.
     */
    private MinePresenterImpl mMinePresenter;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two equal columns scrolling vertically, so items 0 and 1 share the first row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        return gridLayoutManager;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new ShopZoneAdapter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        // Divider one dp thick, converted to pixels, drawn in the color_eeeeee resource between
        // grid cells.
        return new RecycleViewDivider(mContext, 2,
                (int) DensityUtils.dpx2px(1), mContext.getResources().getColor(R.color.color_eeeeee));
    }

    @Override
    public void initData() {
        super.initData();
        setMiddleTitle("购物币专区");
        // Starts the first page load as soon as the title is set.
        loadRefreshData();
    }

    @Override
    public void initView() {
        super.initView();
        setRefreshEnabled(true);
        setEnableLoadMore(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads with whatever page the base class reports after its own refresh handling;
        // onNetSuccess replaces the list only when that page is 0.
        loadRefreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        loadMoreData();
    }

    private void loadRefreshData() {
        // Skips the request instead of failing when createPresenter has not yet set the presenter.
        if (mMinePresenter != null) {
            mMinePresenter.getShopList(getPage(), getCount());
        }
    }

    private void loadMoreData() {
        mMinePresenter.getShopList(getPage(), getCount());
    }

    @Override
    public void onNetSuccess(Object data, Object originData, int requestCode) {
        super.onNetSuccess(data, originData, requestCode);
        // A null payload leaves the current list untouched.
        if (data != null) {
            List<ShopBean> list = (List<ShopBean>) data;
            // Example: a reply while the page is 0 swaps in the new list, while a reply at page 2
            // adds its items after those already shown.
            if (getPage() == 0) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
        }
    }

    @Override
    protected void onNetErrorByRetry() {
        super.onNetErrorByRetry();
        loadRefreshData();
    }

    @Override
    public void initListener() {
        super.initListener();
        getSwipeTarget().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding ShopBean items; a null item opens
                // nothing.
                ShopBean bean =  (ShopBean) adapter.getItem(position);
                if (bean != null) {
                    SchemeUtil.invokeShopDetail(mContext, bean);
                }
            }
        });
    }

    @Override
    public IPresenter createPresenter() {
        // Lazy creation means repeated calls return the same presenter instance that
        // loadRefreshData and loadMoreData use.
        if (mMinePresenter == null) {
            mMinePresenter = new MinePresenterImpl(this);
        }
        return mMinePresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
