/*
 * Robolectric tests drive the home activity against the local API server inherited from
 * WithServer. They check its tabs, switching between them, back-to-quit, live list updates, and
 * how refreshes behave when the server is shut down. Each test first calls start or startOn, which
 * set mController and mActivity; the private helpers then find fragments, lists, list titles and
 * the next started activity through those fields. Tests that stop the server restart it in a
 * finally block and store it back in the inherited server field. Background replies reach the
 * views only when the main looper is idled, which idleAWhile and the explicit idle calls do.
 */
package com.renbelia.weipai.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.account.activity.LoginActivity;
import com.renbelia.weipai.category.CategorylFragment;
import com.renbelia.weipai.category.bean.CategoryFirstBean;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.goods.CustomGoodsActivity;
import com.renbelia.weipai.goods.GoodsDetailActivity;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.latestdeal.LeatestDealFragment;
import com.renbelia.weipai.net.ServiceFactory;
import com.renbelia.weipai.setting.SettingAcivity;
import com.renbelia.weipai.widget.ScrollViewPager;
import com.renbelia.weipai.widget.TipBannerView;
import com.renbelia.weipai.widget.TipView;
import com.renbelia.weipai.widget.refresh.SwipeToLoadLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends WithServer {

    /**
     * Kept so a test can deliver a new intent to the same running instance; set by start.
     */
    private ActivityController<HomeActivity> mController;
    /**
     * Taken from mController by start; every helper that reads it needs start to have run first.
     */
    private HomeActivity mActivity;

    @Test
    public void tabsFollowTheUserAndTheirResults() throws Exception {
        start();
        final ScrollViewPager pager = mActivity.findViewById(R.id.vp_content);
        long now = SystemClock.uptimeMillis();
        // A down event on the pager is not consumed, so it takes no swipes; the test changes pages
        // through the bottom bar and an intent instead.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        // logged out, the mine tab asks for a login and stays on home
        mActivity.findViewById(R.id.fl_myspace).performClick();
        // Takes the login request off the shadow's queue; its intent is reused below as the
        // request when the result is delivered.
        ShadowActivity.IntentForResult login = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(CommonConstants.REQUEST_CODE.LOGIN, login.requestCode);
        assertEquals(0, pager.getCurrentItem());

        // page_index picks the tab; the mine page beside it gets the login's result
        mController.newIntent(new Intent(mActivity, HomeActivity.class).putExtra(HomeActivity.PAGE_INDEX, 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // login is called before the RESULT_OK arrives, so there is a signed-in user for the mine
        // page to show; the wait then polls the user-name text.
        login();
        shadowOf(mActivity).receiveResult(login.intent, Activity.RESULT_OK, null);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Test User".equals(((TextView) mActivity.findViewById(R.id.tv_user_name)).getText().toString());
            }
        });

        // logged in, the mine tab shows with the settings icon
        assertFalse(mActivity.findViewById(R.id.rl_right_title).isShown());
        mActivity.findViewById(R.id.fl_myspace).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(mActivity.findViewById(R.id.rl_right_title).isShown());
        mActivity.findViewById(R.id.rl_right_title).performClick();
        assertEquals(SettingAcivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceQuits() {
        start();
        mActivity.onBackPressed();
        assertFalse(mActivity.isFinishing());
        assertEquals(mActivity.getString(R.string.double_click_quit_hint), ShadowToast.getTextOfLatestToast());
        // No time passes between the two presses, so the second one lands within whatever window
        // the first opened; the first press only shows the hint toast.
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    /**
     * Runs on a 360 by 800 dp screen and covers the banner, the function tiles, both goods lists,
     * a tile's deep link, a live price change and a detail opened from the recommended list.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void homeTabShowsBannerTilesAndLiveLists() throws Exception {
        start();
        final LinearLayout tiles = mActivity.findViewById(R.id.ll_home_function_zone);
        HomeFragment home = tab(HomeFragment.class);
        // The hot and recommended lists live in child fragments of HomeFragment, so they are found
        // through its child FragmentManager, not the activity's.
        final RecyclerView hot = list(home.getChildFragmentManager().findFragmentById(R.id.fl_home_hot));
        final RecyclerView recommend = list(home.getChildFragmentManager().findFragmentById(R.id.fl_home_recommend));
        // All three counts must hold together: four tiles, and six goods in each list once the
        // server has replied.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tiles.getChildCount() == 4 && hot.getAdapter().getItemCount() == 6
                        && recommend.getAdapter().getItemCount() == 6;
            }
        });
        Banner banner = mActivity.findViewById(R.id.banner_home);
        // The banner's first child is its ViewPager; three pages are expected from the server's
        // banner data.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        tiles.getChildAt(0).performClick();
        // Resolving the intent through the package manager checks which declared activity would
        // handle it, rather than reading a component name off the intent.
        Intent deepLink = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(CustomGoodsActivity.class.getName(),
                mActivity.getPackageManager().resolveActivity(deepLink, 0).activityInfo.name);

        // a bid elsewhere shows in the hot list while the tab is shown
        final GoodsInfoBean first = (GoodsInfoBean) ((BaseQuickAdapter) hot.getAdapter()).getItem(0);
        login();
        // A bid of 1 on the first hot item is placed straight through the goods service, as if
        // from elsewhere; blockingFirst holds the test until the reply comes.
        ServiceFactory.getGoodsService().postBiding(first.id, 1).blockingFirst();
        // Advancing the main looper's clock by three seconds lets timed work scheduled on it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0.10".equals(first.sell_price);
            }
        });
        // Idle again so the changed item is bound to its row before the price view is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView price = hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_goods_price);
        assertEquals(mActivity.getString(R.string.money, "0.10"), price.getText().toString());
        // Scrolling to the sixth and last row reaches the end of the list; the count staying at
        // six shows that loading more added nothing.
        hot.scrollToPosition(5);
        idleAWhile();
        assertEquals(6, hot.getAdapter().getItemCount());
        Rows.tap(recommend, 0, 0);
        assertDetail(((GoodsInfoBean) ((BaseQuickAdapter) recommend.getAdapter()).getItem(0)).id);
    }

    @Test
    public void failedPriceRefreshLeavesTheHotListShown() throws Exception {
        start();
        final RecyclerView hot = list(tab(HomeFragment.class).getChildFragmentManager().findFragmentById(R.id.fl_home_hot));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hot.getAdapter().getItemCount() == 6;
            }
        });
        // The error layout sits in the list's grandparent, beside the SwipeToLoadLayout that holds
        // the list.
        View errorLayout = ((View) hot.getParent().getParent()).findViewById(R.id.el_layout);
        // With the server down, the next timed price refresh fails; the three-second advance and
        // idleAWhile give it time to run and report back.
        server.shutdown();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            idleAWhile();
            // A failed background price refresh must not swap the loaded list for the error view.
            assertFalse(errorLayout.isShown());
        } finally {
            server = ApiServer.startLocal();
        }
    }

    @Test
    public void categoryTabLoadsTheChosenCategory() throws Exception {
        CategorylFragment category = startOn(R.id.fl_category, CategorylFragment.class);
        final RecyclerView categories = category.getView().findViewById(R.id.rv_category_first);
        final RecyclerView products = category.getView().findViewById(R.id.swipe_target);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four first-level categories, plus the first product of the first category, which
                // is selected by default as the next assertion checks.
                return categories.getAdapter().getItemCount() == 4 && titleOf(products, 0).equals("十元话费卡");
            }
        });
        assertTrue(((CategoryFirstBean) ((BaseQuickAdapter) categories.getAdapter()).getItem(0)).isSelected);

        // Tapping the rl_category view in row 1 selects the second category; its products replace
        // the list, seen through the new first title.
        Rows.tap(categories, 1, R.id.rl_category);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titleOf(products, 0).equals("蓝牙耳机");
            }
        });
        final SwipeToLoadLayout swipe = category.getView().findViewById(R.id.swipeToLoadLayout);
        // setRefreshing(true) starts a pull refresh from code; refreshEnded then watches for the
        // header text to return to its idle wording.
        swipe.setRefreshing(true);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refreshEnded(swipe);
            }
        });
        // The second category holds two products; scrolling to the last one reaches the end, and
        // the count stays at two.
        products.scrollToPosition(1);
        idleAWhile();
        assertEquals(2, products.getAdapter().getItemCount());
        Rows.tap(products, 1, 0);
        assertDetail(((GoodsInfoBean) ((BaseQuickAdapter) products.getAdapter()).getItem(1)).id);
    }

    @Test
    public void latestDealsTabShowsTipsAndDeals() throws Exception {
        LeatestDealFragment latest = startOn(R.id.fl_message, LeatestDealFragment.class);
        final TextView tip = latest.getView().findViewById(R.id.tv_tip);
        final RecyclerView deals = list(latest.getChildFragmentManager().findFragmentById(R.id.fragment_latest_list));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tip's tag is set once tips arrive and holds the TipsBean shown; eight deals
                // are expected from the server.
                return tip.getTag() != null && deals.getAdapter().getItemCount() == 8;
            }
        });
        assertTrue(tip.getText().toString().startsWith("恭喜"));
        tip.performClick();
        // The click must open the detail of the tip's own period, read back from that tag.
        assertDetail(((TipView.TipsBean) tip.getTag()).id);

        // the deal button opens the product's running period
        GoodsInfoBean deal = (GoodsInfoBean) ((BaseQuickAdapter) deals.getAdapter()).getItem(0);
        // The expected period is fetched directly from the server first, read from the period_id
        // field of the JSON data.
        final String running = ServiceFactory.getGoodsService()
                .getGoodsNextPeriod(String.valueOf(deal.product_id)).blockingFirst().getData().get("period_id").getAsString();
        Rows.tap(deals, 0, R.id.tv_deal);
        // The detail may start only after the button's own request returns, so the test waits for
        // a started activity instead of checking at once.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(mActivity).peekNextStartedActivity() != null;
            }
        });
        assertDetail(running);

        // refresh and load-more keep the eight deals; a failed refresh shows the error view again
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) deals.getParent();
        swipe.setRefreshing(true);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refreshEnded(swipe);
            }
        });
        // Scrolling to the eighth row reaches the end, after which there are still eight deals.
        deals.scrollToPosition(7);
        idleAWhile();
        assertEquals(8, deals.getAdapter().getItemCount());
        final View errorLayout = ((View) swipe.getParent()).findViewById(R.id.el_layout);
        assertFalse(errorLayout.isShown());
        server.shutdown();
        try {
            swipe.setRefreshing(true);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return errorLayout.isShown();
                }
            });
        } finally {
            server = ApiServer.startLocal();
        }
    }

    private void start() {
        // held already, so Home asks for no storage permission and only the screens' own intents are started
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup drives the activity through create, start, resume and visible, so its views exist
        // on return; the controller is kept for newIntent.
        mController = Robolectric.buildActivity(HomeActivity.class).setup();
        mActivity = mController.get();
    }

    /** Starts Home and shows the tab that the bottom bar's tabId opens. */
    private <T extends Fragment> T startOn(int tabId, Class<T> type) {
        start();
        mActivity.findViewById(tabId).performClick();
        // The idle runs the page switch and any fragment work it posts, so the tab's fragment
        // exists before tab looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return tab(type);
    }

    /**
     * Returns the first fragment of the requested type among the activity's top-level fragments;
     * child fragments are not searched, and a missing one fails the test with the type's name.
     */
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment fragment) {
        // Each list in these screens has the id swipe_target inside its fragment's view; a
        // fragment whose view is not created yet gives a NullPointerException here.
        return fragment.getView().findViewById(R.id.swipe_target);
    }

    private static String titleOf(RecyclerView list, int position) {
        Object item = ((BaseQuickAdapter) list.getAdapter()).getItem(position);
        // A null item gives an empty title, so a wait condition checked before rows arrive
        // compares false instead of throwing.
        return item == null ? "" : ((GoodsInfoBean) item).title;
    }

    private void assertDetail(String periodId) {
        // Takes the next started activity off the queue, so a second call checks the one after it;
        // the intent's text becomes the failure message if it is not a detail screen.
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(next.toString(), GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The period id travels in a bundle extra named bundle, under the key intent_period_id.
        assertEquals(periodId, next.getBundleExtra("bundle").getString("intent_period_id"));
    }

    /** Lets background replies arrive for a second. */
    private static void idleAWhile() throws InterruptedException {
        // Fifty rounds of an idle and a 20 ms sleep give about one second of real time, letting
        // other threads post replies that the next idle runs.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The header is back to its pull text once a refresh has ended. */
    private static boolean refreshEnded(SwipeToLoadLayout swipe) {
        return ((TextView) swipe.findViewById(R.id.swipe_refresh_header)).getText().toString().equals("下拉刷新");
    }

    @Test
    public void aTapOnTheLatestDealTipOpensTheDealShownAndATipNeedsNoWinnerName() throws Exception {
        final TipView tips = startOn(R.id.fl_message, LeatestDealFragment.class).getView().findViewById(R.id.tip_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tips.findViewById(R.id.tv_tip).getTag() != null;
            }
        });
        // the first deal shows first; a finger on its text opens that deal
        float x = tips.findViewById(R.id.tv_tip).getLeft() + 1;
        float y = tips.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Down and up at the same instant and point are dispatched through the TipView, so its own
        // touch handling sees a tap.
        tips.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        tips.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The expected id is that of the first tip the tips service returns.
        assertDetail(ServiceFactory.getHomeService().getTips().blockingFirst().getData().get(0).id);

        // A deal with only a title and no winner set; the tip text must still be built and end
        // with that title.
        GoodsInfoBean deal = new GoodsInfoBean();
        deal.title = "Cup";
        TipBannerView banner = tab(LeatestDealFragment.class).getView().findViewById(R.id.tbv_latest_deal_banner);
        banner.setTipList(Collections.singletonList(deal));
        assertTrue(((TextView) tips.findViewById(R.id.tv_tip)).getText().toString().endsWith("Cup"));
    }

    @Test
    public void aFailedCategoryRefreshEndsAndKeepsTheProducts() throws Exception {
        CategorylFragment category = startOn(R.id.fl_category, CategorylFragment.class);
        final RecyclerView products = category.getView().findViewById(R.id.swipe_target);
        final SwipeToLoadLayout swipe = category.getView().findViewById(R.id.swipeToLoadLayout);
        // Waits for the first category's products before the server is cut.
        waitUntil(() -> titleOf(products, 0).equals("十元话费卡"));
        server.shutdown();
        try {
            swipe.setRefreshing(true);
            // The failed refresh must still end, bringing the header text back, and the earlier
            // products must stay in the list.
            waitUntil(() -> refreshEnded(swipe));
            assertEquals("十元话费卡", titleOf(products, 0));
        } finally {
            server = ApiServer.startLocal();
        }
    }
}
