/*
 * Hosts the latest-deal screen, which shows a banner of tips loaded through HomePresenterImpl
 * above a child LatestDealListFragment declared in the layout. Once the view exists, initData
 * links the child's refresh callback to loadData, so a pull-to-refresh in the list also reloads
 * the banner, and then loads the tips once. Only GETTIPS responses update the view, and errors
 * leave the banner as it was.
 */
package com.renbelia.weipai.latestdeal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.AppFragment;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.home.presenter.HomePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.widget.TipBannerView;

import java.util.List;

public class LeatestDealFragment extends AppFragment implements Initable, INetRespones {
    @BindView(R.id.tbv_latest_deal_banner)
    TipBannerView mTbvLatestDealBanner;
    private HomePresenterImpl mHomePresenter;

    public static LeatestDealFragment newInstance() {
        return new LeatestDealFragment();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_latest_deal;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The layout must contain a LatestDealListFragment with this id, and the lookup runs from
        // onViewCreated, after the layout has been inflated.
        LatestDealListFragment latestDealListFragment = (LatestDealListFragment) getChildFragmentManager().findFragmentById(R.id.fragment_latest_list);
        latestDealListFragment.setLatestDealRefresh(new ILatestDealRefresh() {
            @Override
            public void onLatestDealRefresh() {
                loadData();
            }
        });
        loadData();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onNetSuccess(Object data, @Nullable Object bundleData, int requestId) {
        // Responses for other request ids are ignored, and the data is cast unchecked to a list of
        // GoodsInfoBean.
        if (requestId == CommonConstants.REQUEST_ID.GETTIPS) {
            List<GoodsInfoBean> goodsInfoBeanList = (List<GoodsInfoBean>) data;
            updateTipsView(goodsInfoBeanList);
        }
    }

    @Override
    public void onError(ExceptionHandle.ResponeThrowable e, int requestId) {
    }

    @Override
    public IPresenter createPresenter() {
        if (mHomePresenter == null) {
            mHomePresenter = new HomePresenterImpl(this);
        }
        return mHomePresenter;
    }
    private void updateTipsView(List<GoodsInfoBean> goodsInfoBeans) {
        mTbvLatestDealBanner.setTipList(goodsInfoBeans);
    }
    private void loadData() {
        // This does nothing if createPresenter has not yet run.
        if (mHomePresenter != null) {
            mHomePresenter.getTips();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs once the view and its declared child fragment exist, which the lookup in
        // initData needs.
        initData();
    }

    /**
     * The list fragment invokes this callback on each pull-to-refresh, before it reloads itself.
     */
    public interface ILatestDealRefresh {
        void onLatestDealRefresh();
    }
}
