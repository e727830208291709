/*
 * Shows the user's auction orders as a scrollable tab strip over a pager of MyAllDealFragment
 * pages, one page per entry in mTitles. initData builds the pager, links the tabs to it, then
 * moves to the page index passed in the launching intent. initListener adds a tab listener whose
 * reselect callback asks the current page's fragment to refresh, using the mFragments list built
 * in setupViewPager.
 */
package com.renbelia.weipai.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dramero.commonlib.log.Logger;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseFragmentAdapter;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.mine.fragment.MyAllDealFragment;
import com.renbelia.weipai.widget.tab.TabLayoutExt;

import java.util.ArrayList;
import java.util.List;

public class MyAllDealActivity extends BaseImmerseActivity implements Initable {

    @BindView(R.id.tl_tabs_all_deal)
    TabLayoutExt mTlTabsAllDeal;
    @BindView(R.id.vp_all_deal)
    ViewPager mVpAllDeal;

    /**
     * Intent extra key holding the page to open; callers pass one of the VIEW_PAGE_ constants,
     * which are positions in mTitles.
     */
    public static final String VIEW_PAGE_INDEX = "view_page_index"; // 点击的哪个位置的跳转到界面
    /**
     * Eight titles give positions 0 to 7. setupViewPager makes one fragment per entry, and the
     * VIEW_PAGE_ values index into this array.
     */
    String[] mTitles = {"全部", "我在拍", "我拍中", "差价购", "待付款", "待发货", "待签收", "待晒单"};
    List<Fragment> mFragments;
    public static final int VIEW_PAGE_ALL = 0;
    public static final int VIEW_PAGE_I_AM_DEALING = 1;
    public static final int VIEW_PAGE_I_AM_DEALED = 2;
    public static final int VIEW_PAGE_PAY_MINUS = 3;
    public static final int VIEW_PAGE_PAY_NOT = 4;
    public static final int VIEW_PAGE_SHOW_MY_SHOP = 7;
    public static final int VIEW_PAGE_PAYED = 6;

    private int mIndex = VIEW_PAGE_ALL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_all_deal);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setMiddleTitle("我的竞拍");
        setupViewPager(mVpAllDeal);
        mTlTabsAllDeal.setupWithViewPager(mVpAllDeal);
        // scrollable tab mode
        mTlTabsAllDeal.setTabMode(TabLayout.MODE_SCROLLABLE);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives VIEW_PAGE_ALL, which is 0; passing VIEW_PAGE_PAYED, for
            // example, puts the pager on position 6. setCurrentItem runs after the adapter is set,
            // so the target page already exists.
            mIndex = intent.getIntExtra(VIEW_PAGE_INDEX, VIEW_PAGE_ALL);
            mVpAllDeal.setCurrentItem(mIndex);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initListener() {
        // Only the reselect callback does real work: tapping the tab of the page already shown
        // reloads that page.
        mTlTabsAllDeal.addOnTabSelectedListener(new TabLayoutExt.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayoutExt.Tab tab) {
                Logger.i("MyAllDealActivity", "onTabReselected");
            }

            @Override
            public void onTabUnselected(TabLayoutExt.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayoutExt.Tab tab) {
                Logger.i("onTabReselected", "onTabReselected");
                int index = tab.getPosition();
                // The bounds check guards the list lookup. The cast holds because setupViewPager
                // adds only MyAllDealFragment instances.
                if (mFragments != null && index < mFragments.size()) {
                    MyAllDealFragment fragment = (MyAllDealFragment) mFragments.get(index);
                    if (fragment != null) {
                        fragment.refreshData();
                    }
                }
            }
        });
    }


    private void setupViewPager(ViewPager viewPager) {
        mFragments = new ArrayList<Fragment>();
        // Each page's fragment receives its position under "index", the same number as the
        // matching VIEW_PAGE_ constant.
        for (int i = 0; i < mTitles.length; i++) {
            MyAllDealFragment fragment = new MyAllDealFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);
    }

}
