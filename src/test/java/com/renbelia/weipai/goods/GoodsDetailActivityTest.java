package com.renbelia.weipai.goods;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.account.activity.LoginActivity;
import com.renbelia.weipai.net.ServiceFactory;
import com.renbelia.weipai.websocket.impl.OKHttpWebSocket;
import com.renbelia.weipai.websocket.model.IWebSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.iwgang.countdownview.CountdownView;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest extends WithServer {

    /** The running period of a product, through the app's next-period call. */
    public static String runningPeriod(int productId) {
        // A blocking call through the app's own goods service; it reads period_id from the reply's
        // data as a string and fails if the field is absent.
        return ServiceFactory.getGoodsService().getGoodsNextPeriod(String.valueOf(productId))
                .blockingFirst().getData().get("period_id").getAsString();
    }

    public static ActivityController<GoodsDetailActivity> openByLink(String periodId, int productId) throws Exception {
        // The link carries both ids as query parameters, as an outside link would; buildActivity
        // adds the component, so the intent reaches GoodsDetailActivity directly.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "wp://app.host.example/goods/detail?period_id=" + periodId + "&product_id=" + productId));
        final ActivityController<GoodsDetailActivity> controller =
                Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        // A non-empty product name shows that the detail reply has been handled on the main
        // looper; waitUntil fails the test after 10 seconds.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(controller.get(), R.id.tv_goods_detail_name).length() > 0;
            }
        });
        return controller;
    }

    /**
     * Throws if the id is not in the activity's view tree or its view is not a TextView.
     */
    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Both INVISIBLE and GONE count as not shown.
     */
    static boolean shown(android.app.Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * showedToast looks at every toast shown in the test, not only the latest, so the condition
     * stays true after later toasts.
     */
    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        };
    }

    @Test
    public void detailShowsTheAuctionItsTabsAndLeavingCancelsTheVisit() throws Exception {
        final ActivityController<GoodsDetailActivity> controller = openByLink(runningPeriod(1), 1);
        final GoodsDetailActivity activity = controller.get();
        // Product 1's running period has no bids yet, hence the zero price.
        assertEquals("十元话费卡", text(activity, R.id.tv_goods_detail_name));
        assertEquals("0.00", text(activity, R.id.tv_goods_current_price));
        assertEquals("王拍卖师", text(activity, R.id.tv_master_name));
        assertEquals("有", text(activity, R.id.tv_buy_by_diff));
        assertEquals("30s", text(activity, R.id.tv_count_down));
        // a running period: clock counting, caption set, the bid button shown
        assertTrue(((CountdownView) activity.findViewById(R.id.cdv_clock)).getRemainTime() > 0);
        assertEquals("正在进行   预计", text(activity, R.id.tv_count_down_result_1));
        assertTrue(shown(activity, R.id.ll_deal));
        // no coins spent yet: the "差价" label stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cha_jia).getVisibility());

        // the pictures tab shows the description picture, the comments tab the product's comments,
        // the rules tab the rules
        assertEquals(1, ((RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rv_common_recycler)).getAdapter().getItemCount());
        // Tab 2 is the rules tab; its text comes from its own request, so the test waits for it.
        final ViewPager pager = activity.findViewById(R.id.vp_goods_detail);
        pager.setCurrentItem(2);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView rule = pager.findViewById(R.id.tv_deal_rule);
                return rule != null && rule.getText().length() > 0;
            }
        });
        // Tab 1 is the comments tab; idling first lets its fragment attach before its list is
        // looked up.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Relies on the fragment manager listing the tab fragments in tab order, so index
                // 1 is the comments fragment.
                RecyclerView list = activity.getSupportFragmentManager().getFragments().get(1)
                        .getView().findViewById(R.id.swipe_target);
                return list.getChildCount() > 0;
            }
        });
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.swipe_target);
        Rows.tap(list, 0, 0);
        // Tapping the first comment must open its detail screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsCommentDetailActivity.class.getName(), next.getComponent().getClassName());

        // Finishing the screen must make it tell the server the visit is over; the request is
        // found in the server's log through requested.
        activity.finish();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requested("/api/product/cancel-visit");
            }
        });
        // Destroying through the controller also fires the lifecycle callbacks, so WithServer's
        // cleanup does not end this screen a second time.
        controller.pause().stop().destroy();
    }

    @Test
    public void bidCountIsChosenAndABidOfOneSucceedsThenWaitsForOthers() throws Exception {
        login();
        final GoodsDetailActivity activity = openByLink(runningPeriod(2), 2).get();
        EditText count = activity.findViewById(R.id.et_dealed_times);
        // Minus brings the count down to 0, and a bid of 0 is refused with a toast before any
        // request is sent.
        Rows.click(activity.findViewById(R.id.tv_minus_times));
        assertEquals("0", count.getText().toString());
        assertTrue(shown(activity, R.id.ll_bid_bottom));
        Rows.click(activity.findViewById(R.id.ll_deal));
        assertTrue(ShadowToast.showedToast("出价次数 不能等于0"));
        // After picking the 20 preset, plus adds one to the picked count, giving 21.
        Rows.click(activity.findViewById(R.id.rb_bid_count_20));
        Rows.click(activity.findViewById(R.id.tv_add_times));
        assertEquals("21", count.getText().toString());
        // Typing a count updates the label under it straight away, with no server call.
        count.setText("1");
        assertEquals("出价1次", text(activity, R.id.tv_selected_bid_count));

        Rows.click(activity.findViewById(R.id.ll_deal));
        waitUntil(toast("出价成功"));
        final RecyclerView records = activity.findViewById(R.id.rv_goods_deal_record);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return records.getAdapter().getItemCount() == 1 && text(activity, R.id.tv_deal_buy_times).equals("1条");
            }
        });
        // One bid moves the price from 0.00 to 0.10.
        assertEquals("0.10", text(activity, R.id.tv_goods_current_price));
        // The user holds the newest bid, so a second bid in a row is refused with a toast and not
        // sent on.
        Rows.click(activity.findViewById(R.id.ll_deal));
        waitUntil(toast("请等待其他用户出价！"));
    }

    @Test
    public void autoBidShowsItsProgressIsPickedUpAgainAndStopsWhenDone() throws Exception {
        login();
        String period = runningPeriod(3);
        final GoodsDetailActivity activity = openByLink(period, 3).get();
        ((EditText) activity.findViewById(R.id.et_dealed_times)).setText("10");
        Rows.click(activity.findViewById(R.id.ll_deal));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 9 of 10 bids still to place
                return shown(activity, R.id.ll_deal_auto) && text(activity, R.id.tv_auto_bind_percent).equals("10%");
            }
        });
        assertTrue(!shown(activity, R.id.ll_deal));

        // A newly built screen for the same period must show the auto-bid panel again, without a
        // new bid being placed.
        final GoodsDetailActivity again = openByLink(period, 3).get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(again, R.id.ll_deal_auto);
            }
        });

        // Ending the period on the server while the bids are running; idleFor moves the looper
        // clock one second so that delayed work falls due.
        server.expire(period);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The first screen's auto-bid panel must hide once the period is over.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shown(activity, R.id.ll_deal_auto);
            }
        });
    }

    @Test
    public void withoutCoinsABidOpensTheVipScreenAndWithoutLoginTheLoginScreen() throws Exception {
        // As a guest, both bidding and collecting open the login screen instead of sending a
        // request.
        GoodsDetailActivity guest = openByLink(runningPeriod(6), 6).get();
        Rows.click(guest.findViewById(R.id.ll_deal));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        Rows.click(guest.findViewById(R.id.ll_collect));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login();
        final GoodsDetailActivity activity = openByLink(runningPeriod(6), 6).get();
        ((EditText) activity.findViewById(R.id.et_dealed_times)).setText("500");
        Rows.click(activity.findViewById(R.id.ll_deal));
        // The VIP screen opens only after the server's reply, so the test waits for a started
        // intent.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        // The VIP screen is opened by link, so the intent is checked by its data, not its
        // component.
        assertEquals("wp://app.host.example/vip", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void liveBidsUpdateThePriceRecordsAndEnd() throws Exception {
        String period = runningPeriod(4);
        final GoodsDetailActivity activity = openByLink(period, 4).get();
        // Waits for the socket to connect first; a bid made before that would not reach this
        // screen as a live event.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OKHttpWebSocket.getInstance().getSocketStatus() == IWebSocket.SocketStatus.ALREADY_CONNECTED;
            }
        });
        // another user bids: the screen hears it through the socket
        AccountManager.cacheAccount(ServiceFactory.getAccountService()
                .getToken("rival-openid", "Rival", "", 1, "").blockingFirst().getData());
        // The server's status for this bid must be 10 before the screen is checked.
        assertEquals(10, ServiceFactory.getGoodsService().postBiding(period, 1).blockingFirst().getData().status);
        final RecyclerView records = activity.findViewById(R.id.rv_goods_deal_record);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(activity, R.id.tv_deal_buy_times).equals("1条") && records.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals("0.10", text(activity, R.id.tv_goods_current_price));
        // The status image stays hidden while the period runs and must appear once the period is
        // ended on the server.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_goods_status).getVisibility());
        server.expire(period);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(activity, R.id.iv_goods_status);
            }
        });
        activity.finish();
    }

    @Test
    public void collectTogglesTheHeartAndCount() throws Exception {
        login();
        GoodsDetailActivity activity = openByLink(runningPeriod(5), 5).get();
        // Each click flips the collect state: the first adds the product with count 1 and the
        // pressed heart, the second removes it.
        Rows.click(activity.findViewById(R.id.ll_collect));
        waitUntil(toast("收藏成功"));
        assertEquals("1人收藏", text(activity, R.id.tv_deal_goods_collect));
        assertEquals(R.drawable.ic_collect_pressed, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.iv_collect))
                .getDrawable()).getCreatedFromResId());
        Rows.click(activity.findViewById(R.id.ll_collect));
        waitUntil(toast("取消收藏"));
        assertEquals("0人收藏", text(activity, R.id.tv_deal_goods_collect));
    }

    @Test
    public void anEndedPeriodOpensTheRunningOne() throws Exception {
        // Takes the id of the first ended period of product 1 from the past-deals call.
        String ended = ServiceFactory.getGoodsService().getPastDealList("1", 1, 0).blockingFirst().getData().get(0).id;
        final GoodsDetailActivity activity = openByLink(ended, 1).get();
        // An ended period shows the status image and the button for the running period instead of
        // the bid controls.
        assertTrue(shown(activity, R.id.iv_goods_status) && shown(activity, R.id.ll_deal_next));
        assertEquals("已结束", text(activity, R.id.tv_count_down_result_1));
        // The button asks the server for the running period before starting the next screen, so
        // the test waits for the intent.
        Rows.click(activity.findViewById(R.id.ll_deal_next));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The next screen gets the running period's id in its "bundle" extras, not in a link.
        assertEquals(runningPeriod(1), next.getBundleExtra("bundle").getString(GoodsDetailActivity.INTENT_PERIOD_ID));
        // Builds the screen from that intent to check that it opens with the bid button shown.
        final GoodsDetailActivity running = Robolectric.buildActivity(GoodsDetailActivity.class, next).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(running, R.id.ll_deal);
            }
        });
    }

    @Test
    public void repliesAfterLeavingAreDropped() throws Exception {
        login();
        String period = runningPeriod(1);
        ActivityController<GoodsDetailActivity> controller = openByLink(period, 1);
        GoodsDetailActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_dealed_times)).setText("1");
        Rows.click(activity.findViewById(R.id.ll_deal));
        // wait for the bid's reply to be posted, then hold the server while the screen handles it
        long end = System.currentTimeMillis() + 10000;
        while (!requested("/api/bid/bidding") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        boolean bid = false;
        while (!bid && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Draining and, once the success toast shows, ending the period and destroying the
            // screen all happen in one synchronized block on server, so all are done before the
            // lock is released.
            synchronized (server) {
                shadowOf(Looper.getMainLooper()).idle();
                bid = ShadowToast.showedToast("出价成功");
                if (bid) {
                    // the period ends before the newest-bid call is answered
                    server.expire(period);
                    activity.finish();
                    controller.pause().stop().destroy();
                }
            }
        }
        // The bid must have gone through within the time limit, otherwise the teardown above never
        // ran and the check below proves nothing.
        assertTrue(bid);
        assertNoCrashFromLateReplies();
    }

    @Test
    public void leavingBeforeTheCommentsArriveDropsTheirReply() throws Exception {
        // Built directly rather than through openByLink, so nothing drains the main looper before
        // the screen is torn down.
        ActivityController<GoodsDetailActivity> controller = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wp://app.host.example/goods/detail?period_id="
                        + runningPeriod(1) + "&product_id=1"))).setup();
        // the comment tab's reply waits on the main thread while the screen is left
        long end = System.currentTimeMillis() + 10000;
        // Once the comments request is in the server's log, the 300 ms sleep gives its reply time
        // to be posted to the main thread before the screen is destroyed.
        while (!requested("/api/evaluate") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
        controller.get().finish();
        controller.pause().stop().destroy();
        assertNoCrashFromLateReplies();
    }

    @Test
    public void aBidCountTooLongForAnIntIsCleared() throws Exception {
        GoodsDetailActivity activity = openByLink(runningPeriod(2), 2).get();
        EditText count = activity.findViewById(R.id.et_dealed_times);
        count.setText("99999999999");
        assertEquals("", count.getText().toString());
        assertEquals("出价0次", text(activity, R.id.tv_selected_bid_count));
    }

    @Test
    public void leavingTheRulesTabBeforeTheRulesArriveDropsTheirReply() throws Exception {
        ViewPager pager = openByLink(runningPeriod(1), 1).get().findViewById(R.id.vp_goods_detail);
        // Jumps straight to the rules tab so its request is sent, then straight back to tab 0
        // before any reply is handled.
        pager.setCurrentItem(2, false);
        // back on the first tab, the rules tab's views are gone while its reply waits
        pager.setCurrentItem(0, false);
        long end = System.currentTimeMillis() + 10000;
        // The check runs after the request shows in the log, while its reply may still be queued
        // on the main thread.
        while (!requested("/api/product/bid-rules") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertNoCrashFromLateReplies();
    }

    /** A reply handled after leaving would fail on the torn-down views: on a device, a crash. */
    private static void assertNoCrashFromLateReplies() throws InterruptedException {
        // The handler is set before the main looper is drained, so errors that reach RxJava while
        // queued replies are handled are collected instead of thrown.
        final List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                crashes.add(t);
            }
        });
        try {
            // The sleep gives outstanding replies time to be posted before the looper is drained.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Put back in finally, so later tests run with RxJava's default error handling even
            // when draining throws.
            RxJavaPlugins.reset();
        }
        // Uses the collected errors as the failure message, so a failure shows what was thrown.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** Drops a socket that an earlier test left, or its retry that the test's looper reset lost. */
    @Before
    public void closeSocket() {
        // JUnit runs a subclass's @Before after those of WithServer, so each test here starts
        // logged out and with no socket from a previous test.
        OKHttpWebSocket.getInstance().cancel();
    }
}
