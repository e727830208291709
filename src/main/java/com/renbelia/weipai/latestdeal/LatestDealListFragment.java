/*
 * Shows a refreshable, paged list of latest deals fetched through HomePresenterImpl. Tapping a row
 * opens its goods detail. Tapping a child view of a row instead asks GoodsPresenterImpl for that
 * product's next period, and opens that period's detail when the reply carries a period_id. Both
 * requests report back to onNetSuccess and onError, where the request id tells them apart. A
 * parent can register an ILatestDealRefresh so that a pull-to-refresh here also reloads the
 * parent's content.
 */
package com.renbelia.weipai.latestdeal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.AbsRefreshRecyclerFragment;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.goods.presenter.GoodsPresenterImpl;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.home.presenter.HomePresenterImpl;
import com.renbelia.weipai.latestdeal.adapter.LatestDealAdapter;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.RecycleViewDivider;

import java.util.List;

public class LatestDealListFragment extends AbsRefreshRecyclerFragment {

    private HomePresenterImpl mHomePresenter;
    /**
     * The hosting fragment sets this, and it may stay null, in which case a refresh reloads only
     * this list.
     */
    private LeatestDealFragment.ILatestDealRefresh mLatestDealRefresh;
    /**
     * Holds the row whose next period was last requested; the reply handler reads its product_id,
     * so it must be set before that request goes out.
     */
    private GoodsInfoBean mGoodsInfoBean;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new LatestDealAdapter(mContext);
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        // The divider is 1dp, converted to pixels, drawn in the color_eeeeee colour resource.
        return new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, (int)DensityUtils.dpx2px(1), mContext.getResources().getColor(R.color.color_eeeeee));

    }

    @Override
    public IPresenter createPresenter() {
        // The presenter is created once and then reused, and loadData sends nothing until this
        // field is set.
        if (mHomePresenter == null) {
            mHomePresenter = new HomePresenterImpl(this);
        }
        return mHomePresenter;
    }

    @Override
    public void initData() {
        super.initData();
        showErrorLayout(true);
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        setRefreshEnabled(true);
        setEnableLoadMore(true);

        getSwipeTarget().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsInfoBean data = (GoodsInfoBean) adapter.getItem(position);
                SchemeUtil.invokeGoodsDetail(mContext, data);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                GoodsInfoBean goods = (GoodsInfoBean) adapter.getItem(position);
                if(goods != null){
                    // The row is stored before the request so that the asynchronous reply can pair
                    // the new period id with this product.
                    mGoodsInfoBean = goods;
                    showLoadingDialog();
                    loadGoodsNextPeroid(goods);
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // This lets the parent reload its own content alongside this list.
        if (mLatestDealRefresh != null) {
            mLatestDealRefresh.onLatestDealRefresh();
        }
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        loadData();
    }

    @Override
    public void onRetry(int type) {
        super.onRetry(type);
        // Only type 2 reloads the list here.
        if (type == ErrorLayout.TYPE_NET_ERROR) {
            loadData();
        }
    }

    @Override
    public void onNetSuccess(Object data, Object bundleData, int requestId) {
        super.onNetSuccess(data, bundleData, requestId);
        if(requestId == CommonConstants.REQUEST_ID.GETLATESTDEAL){
            if (data != null) {
                List<GoodsInfoBean> list = (List<GoodsInfoBean>) data;
                // Page 0 replaces the adapter data, as after a refresh, while page 1 or later
                // appends the new rows below the existing ones.
                if (getPage() == 0) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
            }
        }else if(requestId == CommonConstants.REQUEST_ID.GETGOODSNEXTPERIOD){

            // The loading dialog opened by the child click is closed whether or not a period id
            // came back.
            dissmissLoadingDialog();
            if(data != null){
                JsonObject jsonObject = (JsonObject) data;
                if(mGoodsInfoBean != null && jsonObject != null){
                    JsonElement element = jsonObject.get("period_id");
                    if(element != null){
                        // The detail target is a fresh bean that copies only product_id from the
                        // remembered row and sets id to the returned period_id as a string.
                        GoodsInfoBean newInfoBean = new GoodsInfoBean();
                        newInfoBean.product_id = mGoodsInfoBean.product_id;
                        newInfoBean.id = element.getAsString();
                        SchemeUtil.invokeGoodsDetail(mContext,newInfoBean);
                    }
                }

            }

        }
    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable e, int requestId) {
        super.onError(e, requestId);
        if(requestId == CommonConstants.REQUEST_ID.GETGOODSNEXTPERIOD){
            // Only the next-period request opened a dialog, so only its failure closes one here.
            dissmissLoadingDialog();
        }
    }

    public void setLatestDealRefresh(LeatestDealFragment.ILatestDealRefresh refresh) {
        mLatestDealRefresh = refresh;
    }
    private void loadData() {
        if (mHomePresenter != null) {
            // getCount and getPage from the base class supply the limit and pages query values.
            mHomePresenter.getLatestDeal(getCount(), getPage());
        }
    }

    private void loadGoodsNextPeroid(GoodsInfoBean goods) {
        // A new GoodsPresenterImpl reporting to this fragment is built for each request, and
        // product_id is sent as a string.
        new GoodsPresenterImpl(this).getGoodsNextPeriod(String.valueOf(goods.product_id));
    }
}
