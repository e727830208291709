/*
 * Exercises MyAllDealActivity's order tabs, using orders created by bidding through the service
 * layer before the screen opens. Private helpers do the shared steps: open the activity on a tab
 * after login, reach a tab fragment's list, tap a tab in the strip, read a row's bean, place a
 * one-unit bid on a product's next period, and count all orders. The tests cover a running bid and
 * a lost one, receipt confirmation with reloads on OK results, and paging plus pull-to-refresh of
 * the all-orders tab.
 */
package com.renbelia.weipai.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.goods.GoodsDetailActivity;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.net.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAllDealTest extends WithServer {

    /**
     * Logs in before building, so the tab's first load runs as the test user. Callers that have
     * switched accounts get the cached test user again here.
     */
    private static MyAllDealActivity open(int tab) {
        login();
        return Robolectric.buildActivity(MyAllDealActivity.class,
                new Intent().putExtra(MyAllDealActivity.VIEW_PAGE_INDEX, tab)).setup().get();
    }

    private static RecyclerView list(MyAllDealActivity activity, int tab) {
        // mFragments is indexed like the tabs, so tab n's list is the swipe_target inside fragment
        // n's view.
        return activity.mFragments.get(tab).getView().findViewById(R.id.swipe_target);
    }

    private static void tapTab(MyAllDealActivity activity, int tab) {
        // The strip's first child holds the tab views in pager order.
        Rows.click(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tl_tabs_all_deal)).getChildAt(0)).getChildAt(tab));
    }

    private static GoodsInfoBean row(RecyclerView list, int position) {
        return (GoodsInfoBean) ((BaseQuickAdapter) list.getAdapter()).getItem(position);
    }

    /**
     * Looks up the product's next period, bids 1 on it as the currently cached account, and
     * returns the period id so a caller can expire it or match it against a row.
     */
    private static String bid(String productId) {
        String period = ServiceFactory.getGoodsService().getGoodsNextPeriod(productId).blockingFirst()
                .getData().get("period_id").getAsString();
        ServiceFactory.getGoodsService().postBiding(period, 1).blockingFirst();
        return period;
    }

    private static int allOrders() {
        // Counts the rows the service returns for type 100 with room for 100. The paging test
        // compares this count against one page of 20.
        return ServiceFactory.getMineService().getMyAllDeal(0, 100, 100).blockingFirst().getData().size();
    }

    @Test
    public void aRunningBidContinuesInTheGoodsAndALostOneGoesToTheShopZone() throws Exception {
        login();
        // The bid on product 3 stays open and shows on the dealing tab.
        String running = bid("3");
        // lost to a rival: buyable by difference, with the shop zone beside
        String lost = bid("5");
        // Caches a second account, so the next bid on product 5 is the rival's. Once that period
        // is expired, the test user holds a lost period. open() logs the test user back in
        // afterwards.
        AccountManager.cacheAccount(ServiceFactory.getAccountService()
                .getToken("rival-openid", "Rival", "", 1, "").blockingFirst().getData());
        bid("5");
        server.expire(lost);

        MyAllDealActivity activity = open(MyAllDealActivity.VIEW_PAGE_I_AM_DEALING);
        final RecyclerView bidding = list(activity, 1);
        // Only the running period is on the dealing tab. Its continue action must open
        // GoodsDetailActivity with that period id inside the "bundle" extra.
        waitUntil(() -> bidding.getAdapter().getItemCount() == 1);
        Rows.tap(bidding, 0, R.id.tv_continue_deal);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(running, detail.getBundleExtra("bundle").getString("intent_period_id"));

        tapTab(activity, 3);
        final RecyclerView byDifference = list(activity, 3);
        // Tab 3 lists the lost period, which is buyable by difference, and its shop-zone action
        // opens ShopZoneActivity.
        waitUntil(() -> byDifference.getAdapter().getItemCount() == 1);
        assertEquals(lost, row(byDifference, 0).period_id);
        Rows.tap(byDifference, 0, R.id.tv_shop_zone);
        assertEquals(ShopZoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receiptIsConfirmedFromTheListAndOkResultsReloadIt() throws Exception {
        MyAllDealActivity activity = open(MyAllDealActivity.VIEW_PAGE_PAYED);
        final RecyclerView shipped = list(activity, 6), toComment = list(activity, 7);
        // Tabs 6 and 7 each start with one order from the test server.
        waitUntil(() -> shipped.getAdapter().getItemCount() == 1 && toComment.getAdapter().getItemCount() == 1);
        Rows.tap(shipped, 0, R.id.tv_confirm_goods);
        // Confirming removes the row from the shipped tab. The received order moves to the comment
        // tab, which shows it only after a reload.
        waitUntil(() -> shipped.getAdapter().getItemCount() == 0);
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());

        // the received order waits for a comment; the list shows it after an OK from logistics
        tapTab(activity, 7);
        Rows.tap(toComment, 0, R.id.tv_logistics_detail_coment);
        Intent logistics = shadowOf(activity).getNextStartedActivity();
        // Merely starting logistics does not reload the list, so it stays at 1. After the OK
        // result the received order joins it, making 2.
        assertEquals(1, toComment.getAdapter().getItemCount());
        shadowOf(activity).receiveResult(logistics, Activity.RESULT_OK, null);
        waitUntil(() -> toComment.getAdapter().getItemCount() == 2);

        // the comment screen submits and answers OK: the commented order leaves the list
        String sn = row(toComment, 0).sn;
        Rows.tap(toComment, 0, R.id.tv_comment);
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        // The comment is submitted through the service, since the comment screen itself is not
        // driven. The OK result then reloads the list without the commented order.
        ServiceFactory.getMineService().evaluateSubmit(sn, "不错", "").blockingFirst();
        shadowOf(activity).receiveResult(comment, Activity.RESULT_OK, null);
        waitUntil(() -> toComment.getAdapter().getItemCount() == 1);
        assertNotEquals(sn, row(toComment, 0).sn);
    }

    @Test
    public void allOrdersLoadMoreAtTheEndAndPullToRefresh() throws Exception {
        login();
        // won auctions until there is more than a page (20)
        while (allOrders() <= 20) {
            server.expire(bid("1"));
        }
        final int total = allOrders();
        MyAllDealActivity activity = open(MyAllDealActivity.VIEW_PAGE_ALL);
        final RecyclerView all = list(activity, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 20);
        // Scrolling to row 19, the last of the first page, triggers load-more up to the counted
        // total.
        all.scrollToPosition(19);
        waitUntil(() -> all.getAdapter().getItemCount() == total);

        // one more won elsewhere; back at the top, a pull brings the first page back with it on top
        server.expire(bid("1"));
        // The list is back at the top before the pull. The refresh replaces the list with the
        // first page of 20, and its top row must be the newest order the service returns.
        all.scrollToPosition(0);
        Rows.pull(activity.mFragments.get(0).getView().findViewById(R.id.swipeToLoadLayout));
        waitUntil(() -> all.getAdapter().getItemCount() == 20);
        assertEquals(ServiceFactory.getMineService().getMyAllDeal(0, 1, 100).blockingFirst().getData().get(0).sn,
                row(all, 0).sn);
    }
}
