/*
 * Drives the home tab. The presenter is built in createPresenter during onCreate. onViewCreated
 * then sets up the banner, adds the hot and recommend GoodsFragments as children once, and asks
 * the presenter for banner and function-zone data. The reply comes back through onNetSuccess keyed
 * by request id, which fills the banner and rebuilds the tile row. A main-thread Handler runs a
 * self-reposting task that starts when the tab becomes visible and is removed when the tab becomes
 * invisible or loses its view.
 */
package com.renbelia.weipai.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.AppFragment;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.goods.fragment.GoodsFragment;
import com.renbelia.weipai.home.bean.HomeDisplayModule;
import com.renbelia.weipai.home.bean.HomeResult;
import com.renbelia.weipai.home.event.EventUpdateHome;
import com.renbelia.weipai.home.presenter.HomePresenterImpl;
import com.renbelia.weipai.home.view.HomeFunctionZoneView;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.widget.banner.GlideImageLoader;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 首页: the banner and function-zone tiles, then the hot and the recommended goods lists. While the
 * tab is shown it posts EventUpdateHome every UPDATE_INTERVAL ms, so the hot list refreshes its
 * prices.
 */
public class HomeFragment extends AppFragment implements INetRespones {
    /**
     * Also used as the first delay, so the first refresh event comes 3 s after the tab shows.
     */
    private static final long UPDATE_INTERVAL = 3000;

    private Banner mBannerHome;
    private LinearLayout mLlFunctionZone;
    private HomePresenterImpl mHomePresenter;
    /**
     * Bound to the main looper, so the task and its EventBus posts run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateHomeTask = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new EventUpdateHome());
            // Reposts itself, forming a loop that lasts until removeCallbacks is called. With 3000
            // ms it posts at about 3 s, 6 s and 9 s after the tab shows.
            mHandler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBannerHome = (Banner) view.findViewById(R.id.banner_home);
        mLlFunctionZone = (LinearLayout) view.findViewById(R.id.ll_home_function_zone);
        mBannerHome.setImageLoader(new GlideImageLoader());
        mBannerHome.setDelayTime(3000);

        // Restored child fragments are kept instead of being added twice.
        FragmentManager fragmentManager = getChildFragmentManager();
        // After a configuration change the child manager restores both children. Checking only the
        // hot slot works because this one transaction always adds both together.
        if (fragmentManager.findFragmentById(R.id.fl_home_hot) == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.fl_home_hot, newGoodsFragment(GoodsFragment.FUNCTION_HOT))
                    .replace(R.id.fl_home_recommend, newGoodsFragment(GoodsFragment.FUNCTION_RECOMMEND))
                    .commitAllowingStateLoss();
        }
        // Runs on every view creation, so recreating the view reloads the banner data.
        loadData();
    }

    private GoodsFragment newGoodsFragment(int functionType) {
        GoodsFragment fragment = new GoodsFragment();
        Bundle args = new Bundle();
        args.putInt(GoodsFragment.FUNCTION_TYPE, functionType);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {
        // Normally set, since AppFragment.onCreate calls createPresenter before the view exists.
        if (mHomePresenter != null) {
            mHomePresenter.getBannerAndFuctionZone();
        }
    }

    @Override
    public void onFragmentVisiable(boolean isFirst) {
        super.onFragmentVisiable(isFirst);
        // Removing first keeps a single loop even if visibility is reported twice in a row;
        // without it, each report would start another chain of posts.
        mHandler.removeCallbacks(mUpdateHomeTask);
        mHandler.postDelayed(mUpdateHomeTask, UPDATE_INTERVAL);
    }

    @Override
    public void onFragmentInvisiable() {
        super.onFragmentInvisiable();
        mHandler.removeCallbacks(mUpdateHomeTask);
    }

    @Override
    public void onDestroyView() {
        // Stops the loop before the view goes. Otherwise the Handler keeps posting after the
        // fragment's views are gone.
        mHandler.removeCallbacks(mUpdateHomeTask);
        super.onDestroyView();
    }

    @Override
    public void onNetSuccess(Object data, Object extra, int requestId) {
        // mBannerHome is null before the first onViewCreated, so a reply that arrives earlier is
        // ignored.
        if (requestId == CommonConstants.REQUEST_ID.GETBANNERANDFUCTIONZONE && data != null
                && mBannerHome != null) {
            HomeResult homeResult = (HomeResult) data;
            // Replaces the banner images, then starts autoplay with the 3000 ms delay set in
            // onViewCreated.
            mBannerHome.update(homeResult.toStringList());
            mBannerHome.start();
            updateFunctionZone(homeResult.displayModule);
        }
    }

    /**
     * One tile per display module, sharing the row's width.
     */
    private void updateFunctionZone(List<HomeDisplayModule> modules) {
        // Cleared first so repeated replies do not stack tiles; a null or empty list hides the row
        // entirely.
        mLlFunctionZone.removeAllViews();
        if (modules == null || modules.isEmpty()) {
            mLlFunctionZone.setVisibility(View.GONE);
            return;
        }
        mLlFunctionZone.setVisibility(View.VISIBLE);
        for (HomeDisplayModule module : modules) {
            HomeFunctionZoneView zoneView = new HomeFunctionZoneView(mContext);
            zoneView.setData(module);
            mLlFunctionZone.addView(zoneView);
        }
    }

    /**
     * The banner and tiles keep what they showed before.
     */
    @Override
    public void onError(ExceptionHandle.ResponeThrowable throwable, int requestId) {
    }

    @Override
    public IPresenter createPresenter() {
        // Returns the same presenter on repeated calls, so loadData uses the instance that
        // AppFragment holds.
        if (mHomePresenter == null) {
            mHomePresenter = new HomePresenterImpl(this);
        }
        return mHomePresenter;
    }
}
