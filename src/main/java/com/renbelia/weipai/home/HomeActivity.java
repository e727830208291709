/*
 * Main screen that hosts four pages in a ViewPager the user cannot swipe, so pages change only by
 * code. TabFragment reports taps through onTab, and onTab moves the pager. onPageSelected then
 * marks the matching tab. onNewIntent moves both the pager and the tab from the PAGE_INDEX extra.
 * The pager adapter creates each page fragment on first use, keeps it in a SparseArray, and shows
 * or hides it rather than destroying it. Activity results are forwarded to every cached fragment.
 * The activity is subscribed to EventBus from onCreate to onDestroy so it can react to logins.
 */
package com.renbelia.weipai.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.dramero.commonlib.utils.SharePrefUtils;
import com.dramero.commonlib.var.LazyVarHandle;
import com.dramero.commonlib.var.VarHandle;
import com.renbelia.weipai.R;
import com.renbelia.weipai.WPApplication;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.account.activity.LoginActivity;
import com.renbelia.weipai.account.dialog.Show5Dialog;
import com.renbelia.weipai.account.event.LoginEvent;
import com.renbelia.weipai.base.AppFragment;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.category.CategorylFragment;
import com.renbelia.weipai.common.SpConstants;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.home.fragment.TabFragment;
import com.renbelia.weipai.latestdeal.LeatestDealFragment;
import com.renbelia.weipai.mine.fragment.MineFragment;
import com.renbelia.weipai.widget.ScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class HomeActivity extends BaseImmerseActivity implements TabFragment.onTabListener, EasyPermissions.PermissionCallbacks {
    private TabFragment mTabFragment;
    private TabPageAdapter mTabPageAdapter;
    private ScrollViewPager mTabViewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so login events reach this activity only
        // while it exists.
        EventBus.getDefault().register(this);
        enableDoubleClickQuit(true);
        // initView must come first, because initListener and initData use the pager and title
        // views it sets up.
        initView();
        initListener();
        initData();
        requestSDPermission();
    }

    private void initData() {
        setMiddleTitle(getString(R.string.app_name));
        // The three visibility arguments are the same GONE, VISIBLE, GONE on every page except
        // MYSPACE, which passes VISIBLE as the third.
        setTitleVisibility(View.GONE, View.VISIBLE, View.GONE);
    }

    public static final String TAG = "HomeActivity";
    /**
     * Extra read by onNewIntent. Values 0 to 3 pick HOME, MESSAGE, CATEGORY or MYSPACE; a missing
     * extra counts as 0.
     */
    public static final String PAGE_INDEX = "page_index";

    /**
     * MAIN thread mode delivers the event on the UI thread, where showing a dialog is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(LoginEvent loginEvent) {
        // The preference defaults to true, so the dialog shows after login until something stores
        // false under IS_SHOW_5_YUAN.
        if (SharePrefUtils.getBoolean(WPApplication.getContext(), SpConstants.IS_SHOW_5_YUAN, true)) {
            new Show5Dialog(mContext).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Values other than 0 to 3 match no case, leaving the current page and tab unchanged.
            int pageIndex = intent.getIntExtra(PAGE_INDEX, 0);
            switch (pageIndex) {
                case 0:
                    mTabViewPage.setCurrentItem(TabFragment.TabAction.HOME.tabId, true);
                    mTabFragment.setCurrentTab(TabFragment.TabAction.HOME);
                    setTitleVisibility(View.GONE, View.VISIBLE, View.GONE);
                    break;
                case 1:
                    mTabViewPage.setCurrentItem(TabFragment.TabAction.MESSAGE.tabId, true);
                    mTabFragment.setCurrentTab(TabFragment.TabAction.MESSAGE);
                    setTitleVisibility(View.GONE, View.VISIBLE, View.GONE);
                    break;
                case 2:
                    mTabViewPage.setCurrentItem(TabFragment.TabAction.CATEGORY.tabId, true);
                    mTabFragment.setCurrentTab(TabFragment.TabAction.CATEGORY);
                    setTitleVisibility(View.GONE, View.VISIBLE, View.GONE);
                    break;
                case 3:
                    mTabViewPage.setCurrentItem(TabFragment.TabAction.MYSPACE.tabId, true);
                    mTabFragment.setCurrentTab(TabFragment.TabAction.MYSPACE);
                    setTitleVisibility(View.GONE, View.VISIBLE, View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        SchemeUtil.invokeSetting(mContext);
    }

    private void initView() {
        setContentView(R.layout.activity_home);
        mTabFragment = (TabFragment) getSupportFragmentManager().findFragmentById(R.id.tab_fragment);
        mTabPageAdapter = new TabPageAdapter(getSupportFragmentManager());
        mTabViewPage = (ScrollViewPager) findViewById(R.id.vp_content);
        mTabViewPage.setAdapter(mTabPageAdapter);
        // Swiping is off, so the page changes only through setCurrentItem calls in onTab and
        // onNewIntent.
        mTabViewPage.setCanScroll(false);
        setRightDrawable(getResources().getDrawable(R.drawable.ic_setting));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        mTabViewPage.setOnPageChangeListener(onPageChangeListener);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mTabFragment != null) {
                if (position == 0) {
                    mTabFragment.setCurrentTab(TabFragment.TabAction.HOME);
                } else if (position == 1) {
                    mTabFragment.setCurrentTab(TabFragment.TabAction.MESSAGE);
                } else if (position == 3) {
                    mTabFragment.setCurrentTab(TabFragment.TabAction.MYSPACE);
                } else if (position == 2) {
                    mTabFragment.setCurrentTab(TabFragment.TabAction.CATEGORY);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    public void onTab(TabFragment.TabAction action) {
        switch (action) {
            case HOME:
                mTabViewPage.setCurrentItem(action.tabId, true);
                setTitleVisibility(View.GONE, View.VISIBLE, View.GONE);
                break;
            case MESSAGE:
                mTabViewPage.setCurrentItem(action.tabId, true);
                setTitleVisibility(View.GONE, View.VISIBLE, View.GONE);
                break;
            case MYSPACE:
                // A logged-out user gets the login screen instead and the pager stays put. Its
                // result comes back through onActivityResult, which passes it on to the cached
                // fragments.
                if (!AccountManager.isLogin()) {
                    LoginActivity.invokeForResult(HomeActivity.this);
                } else {
                    mTabViewPage.setCurrentItem(action.tabId, true);
                    setTitleVisibility(View.GONE, View.VISIBLE, View.VISIBLE);
                }
                break;
            case CATEGORY:
                setTitleVisibility(View.GONE, View.VISIBLE, View.GONE);
                mTabViewPage.setCurrentItem(action.tabId, true);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 下面是回调到内嵌的Framgent和V4包下的Fragment
        if (mTabPageAdapter != null) {
            // Only fragments already created and cached receive the result; pages never opened are
            // skipped. keyAt walks the sparse keys, so gaps between positions do not matter.
            SparseArray<AppFragment> fragments = mTabPageAdapter.getFragments();
            for (int i = 0, j = fragments.size(); i < j; i++) {
                AppFragment fragment = fragments.get(fragments.keyAt(i));
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Keeps its own reference to the FragmentManager so it can run show and hide transactions
     * outside the superclass's pending transaction.
     */
    private static class TabPageAdapter extends FragmentPagerAdapter {

        private final FragmentManager fragmentManager;

        TabPageAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        /**
         * Cache of page fragments by position. Both the lookup and the put in obtainFragmentByType
         * go through get(), so they rely on it returning the same array built by constructor().
         */
        private VarHandle<SparseArray<AppFragment>> mFragmentCacheVar = new LazyVarHandle<SparseArray<AppFragment>>() {

            @Override
            protected SparseArray<AppFragment> constructor() {
                return new SparseArray<>();
            }
        };

        public SparseArray<AppFragment> getFragments() {
            return mFragmentCacheVar.get();
        }

        @Override
        public Fragment getItem(int position) {
            return obtainFragment(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Explicitly shows the fragment, because destroyItem hides it instead of detaching it.
            // commitAllowingStateLoss lets this run after state is saved without throwing, at the
            // cost of the change possibly not surviving a restore.
            final Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The superclass is not called, so the fragment stays attached and keeps its view, and
            // it is only hidden until instantiateItem shows it again.
            fragmentManager.beginTransaction().hide((Fragment) object).commitAllowingStateLoss();
        }

        AppFragment obtainFragment(int position) {
            return obtainFragmentByType(position);
        }

        private AppFragment obtainFragmentByType(int position) {
            AppFragment fragment = mFragmentCacheVar.get().get(position);
            if (fragment != null) {
                return fragment;
            }
            // Only positions 0 to 3 map to a fragment, matching getCount. 0 is home, 1 latest
            // deals, 2 categories, 3 mine.
            if (position == 0) {
                fragment = HomeFragment.newInstance();
            } else if (position == 1) {
                fragment = LeatestDealFragment.newInstance();
            } else if (position == 2) {
                fragment = CategorylFragment.newInstance();
            } else if (position == 3) {
                fragment = MineFragment.newInstance();
            }
            // Marks the fragment as a pager page before caching it, so each instance is flagged
            // once, at creation.
            fragment.setIsAdapterPage(true);
            mFragmentCacheVar.get().put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at four pages, the same range obtainFragmentByType and onNewIntent handle.
            return 4;
        }


    }
}
