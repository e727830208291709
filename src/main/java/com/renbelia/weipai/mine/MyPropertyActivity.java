/*
 * Shows the user's three currency balances above a two-tab pager of MyPropertyInfoFragment pages.
 * initData builds the pager and asks the presenter for the property data. The reply arrives in
 * updateView, which fills the balance texts and caches the UserProperty. The intro-row click reads
 * that cached object to open its balance_desc link, and a network error sends the property request
 * again.
 */
package com.renbelia.weipai.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseErrorLayoutActivity;
import com.renbelia.weipai.base.BaseFragmentAdapter;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.home.bean.HomeBanner;
import com.renbelia.weipai.mine.bean.UserProperty;
import com.renbelia.weipai.mine.contract.IMineContract;
import com.renbelia.weipai.mine.fragment.MyPropertyInfoFragment;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.web.NormalWebActivity;
import com.renbelia.weipai.widget.tab.TabLayoutExt;

import java.util.ArrayList;
import java.util.List;

public class MyPropertyActivity extends BaseErrorLayoutActivity implements Initable {
    @BindView(R.id.tv_deal_coin_count)
    TextView mTvDealCoinCount;
    @BindView(R.id.tv_gift_coin_count)
    TextView mTvGiftCoinCount;
    @BindView(R.id.tv_shop_coin_count)
    TextView mTvShopCoinCount;
    @BindView(R.id.tl_tabs_my_property)
    TabLayoutExt mTlTabsMyProperty;
    @BindView(R.id.vp_my_property)
    ViewPager mVpMyProperty;
    @BindView(R.id.ll_coin_intro)
    RelativeLayout mLlCoinIntro;

    /**
     * Two titles give two pages, at indices 0 and 1, and each fragment receives its index as an
     * argument.
     */
    private String[] mTitles = {"支出明细", "收益明细"};
    @BindView(R.id.tv_type_time)
    TextView mTvTypeTime;
    @BindView(R.id.tv_type_pay_make_money)
    TextView mTvTypePayMakeMoney;

    private List<Fragment> mFragments;
    /**
     * Set by createPresenter on its first call; loadMyProperty does nothing while this field is
     * null.
     */
    IMineContract.IMinePresenter mIMinePresenter;

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, MyPropertyActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_property);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        setMiddleTitle("我的财产");
        setupViewPager(mVpMyProperty);
        mTlTabsMyProperty.setupWithViewPager(mVpMyProperty);
        // fixed tab mode
        mTlTabsMyProperty.setTabMode(TabLayout.MODE_FIXED);
        loadMyProperty();
    }

    /**
     * Returns the same presenter on every call after the first.
     */
    @Override
    public IPresenter createPresenter() {
        if (mIMinePresenter == null) {
            mIMinePresenter = new MinePresenterImpl(this);
        }
        return mIMinePresenter;
    }

    @Override
    public void initListener() {

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Sends the single property request; updateView matches its reply by GETMYPROPERTY.
     */
    private void loadMyProperty() {
        if (mIMinePresenter != null) {
            mIMinePresenter.getMyProperty();
        }
    }

    /**
     * viewpager适配
     *
     * @param viewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        mFragments = new ArrayList<Fragment>();
        for (int i = 0; i < mTitles.length; i++) {
            MyPropertyInfoFragment fragment = new MyPropertyInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
    }

    /**
     * Holds the last property reply. It stays null until the first reply with a non-null bean, so
     * intro-row clicks are ignored before then.
     */
    private UserProperty mUserProperty;

    /**
     * Opens balance_desc's URL with its title as the page heading; it needs both the cached
     * property and its balance_desc to be non-null.
     */
    @OnClick(R.id.ll_coin_intro)
    public void onViewClicked() {
        if (mUserProperty != null) {
            HomeBanner balance_desc = mUserProperty.balance_desc;
            if (balance_desc != null) {
                NormalWebActivity.invoke(mContext, balance_desc.getUrl(), false, balance_desc.title);
            }
        }
    }

    @Override
    protected void updateView(Object bean, Object list, int requestId) {
        super.updateView(bean, list, requestId);
        if (requestId == CommonConstants.REQUEST_ID.GETMYPROPERTY) {
            //我的财产
            if (bean != null) {
                UserProperty property = (UserProperty) bean;
                mUserProperty = property;
                // Each amount is formatted through the money string resource, so that resource's
                // placeholder decides how the number is shown.
                mTvDealCoinCount.setText(mContext.getString(R.string.money, property.bid_currency));
                mTvGiftCoinCount.setText(mContext.getString(R.string.money, property.gift_currency));
                mTvShopCoinCount.setText(mContext.getString(R.string.money, property.shopping_currency));
            }
        }
    }

    /**
     * Base error handling runs first, then the request is sent again, so each error leads to one
     * retry.
     */
    @Override
    protected void onNetError() {
        super.onNetError();
        loadMyProperty();
    }
}
