/*
 * Covers the list screens reached from goods detail entries or by links: bid records, past deals,
 * history trend, popular comments, the custom goods list and the user's collection. Data is set up
 * through the app's own service calls (bidAs switches to a user and bids), then the screen is
 * opened and its rows are awaited with rowsOf. startNext turns the last intent a screen started
 * into a built activity, resolving link intents through the package manager. Some tests shut down
 * and restart the server to make paging and refresh requests fail, and they always leave a running
 * server behind.
 */
package com.renbelia.weipai.goods;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.goods.bean.GoodsCommentBean;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.mine.MyCollectionActivity;
import com.renbelia.weipai.mine.bean.UserInfoBean;
import com.renbelia.weipai.net.ServiceFactory;
import com.renbelia.weipai.widget.refresh.SwipeToLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static com.renbelia.weipai.goods.GoodsDetailActivityTest.openByLink;
import static com.renbelia.weipai.goods.GoodsDetailActivityTest.runningPeriod;
import static com.renbelia.weipai.goods.GoodsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest extends WithServer {

    /** The screen that an entry of the detail screen of a product's running period opens. */
    private static Activity fromDetail(int productId, int entryId) throws Exception {
        // Opens the detail screen of the product's running period, which must be loaded before the
        // entry is clicked.
        GoodsDetailActivity detail = openByLink(runningPeriod(productId), productId).get();
        Rows.click(detail.findViewById(entryId));
        return startNext(detail);
    }

    /** Starts what the screen asked for; a link goes to the activity whose filter takes it. */
    @SuppressWarnings("unchecked")
    private static Activity startNext(Activity from) throws Exception {
        // Throws if the screen started nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        // A link intent has no component; the package manager picks the activity whose intent
        // filter takes it, and an intent that no activity takes fails here.
        if (next.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // The cast is unchecked; a class that is not an Activity would fail later, in
        // buildActivity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Waits for an exact count: a list that grows past the count never matches, and the wait fails
     * after 10 seconds.
     */
    private static RecyclerView rowsOf(Activity activity, int count) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.swipe_target);
        final int rows = count;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
            }
        });
        return list;
    }

    /**
     * The openid is used as both id and name; each call replaces the cached account, so afterwards
     * the last bidder stays logged in.
     */
    private static void bidAs(String openid, String period) {
        AccountManager.cacheAccount(ServiceFactory.getAccountService()
                .getToken(openid, openid, "", 1, "").blockingFirst().getData());
        assertEquals(10, ServiceFactory.getGoodsService().postBiding(period, 1).blockingFirst().getData().status);
    }

    @Test
    public void bidRecordsPageAndRefresh() throws Exception {
        String period = runningPeriod(2);
        // Alternating two users keeps anyone from bidding twice in a row, which the detail screen
        // tests show is refused.
        for (int i = 0; i < 22; i++) {
            bidAs(i % 2 == 0 ? "even-openid" : "odd-openid", period);
        }
        // Logs out, so the records screen opens as a guest.
        AccountManager.clearAccount();
        Activity records = fromDetail(2, R.id.ll_deal_record_times);
        assertEquals("出价记录", text(records, R.id.tv_middle_title));
        // the first page of 20, then the rest as the list reaches its end
        RecyclerView list = rowsOf(records, 20);
        list.scrollToPosition(19);
        rowsOf(records, 22);
        // A 23rd bid, which only a refresh can show.
        bidAs("even-openid", period);
        // pulled at the list's top, as a finger does
        list.scrollToPosition(0);
        ((SwipeToLoadLayout) records.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // A refresh goes back to the first page, so the list drops to 20 rows.
        rowsOf(records, 20);
        // 23 bids of 0.10 each from 0.00 give 2.30, and the newest bid is the top row.
        assertEquals("2.30", ((UserInfoBean) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).bid_price);
    }

    @Test
    public void aFailedRecordsPageIsAskedForAgainAndAFailedRefreshEnds() throws Exception {
        // a fresh server, which a restart brings back with the same periods
        server.shutdown();
        server = ApiServer.startLocal();
        String period = runningPeriod(2);
        bid22(period);
        final Activity records = fromDetail(2, R.id.ll_deal_record_times);
        RecyclerView list = rowsOf(records, 20);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // With the server down, the next-page request fails; the wait ends when the adapter stops
        // loading.
        server.shutdown();
        try {
            list.scrollToPosition(19);
            shadowOf(Looper.getMainLooper()).idle();
            waitUntil(() -> !adapter.isLoading());
        } finally {
            // Restarted in finally so that later tests and stopServer always have a running
            // server.
            server = ApiServer.startLocal();
        }
        // Repeats the 22 bids against the restarted server before the failed page is asked for
        // again.
        bid22(period);
        // reaching the end again asks for the page that failed
        adapter.notifyItemChanged(19);
        rowsOf(records, 22);

        server.shutdown();
        try {
            list.scrollToPosition(0);
            ((SwipeToLoadLayout) records.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
            // A failed refresh must still end, with the header back on its idle text.
            waitUntil(() -> text(records, R.id.swipe_refresh_header).equals("下拉刷新"));
        } finally {
            server = ApiServer.startLocal();
        }
    }

    private static void bid22(String period) {
        for (int i = 0; i < 22; i++) {
            bidAs(i % 2 == 0 ? "even-openid" : "odd-openid", period);
        }
        // Leaves the app logged out after the bids.
        AccountManager.clearAccount();
    }

    private static List<GoodsInfoBean> pastDeals(int productId) {
        return ServiceFactory.getGoodsService().getPastDealList(String.valueOf(productId), 100, 0).blockingFirst().getData();
    }

    @Test
    public void pastDealsListAndRefresh() throws Exception {
        // The current number of ended periods, as the baseline for the rows.
        int deals = pastDeals(3).size();
        Activity past = fromDetail(3, R.id.rl_dealed);
        assertEquals("往期成交", text(past, R.id.tv_middle_title));
        rowsOf(past, deals);
        // One bid and then ending the period adds one ended period, so a refresh must show one
        // more row.
        String period = runningPeriod(3);
        bidAs("rival-openid", period);
        server.expire(period);
        ((SwipeToLoadLayout) past.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        rowsOf(past, deals + 1);
    }

    @Test
    public void historyTrendShowsHeaderChartAndRows() throws Exception {
        List<GoodsInfoBean> deals = pastDeals(1);
        BigDecimal max = BigDecimal.ZERO;
        // BigDecimal keeps the scale of the price string, so "¥" plus max prints it as the screen
        // does; for a highest price of "0.10" the expected text is "¥0.10".
        for (GoodsInfoBean deal : deals) {
            max = max.max(new BigDecimal(deal.bid_price));
        }
        Activity chart = fromDetail(1, R.id.rl_histroy_deal_chart);
        // the header, then a row a deal
        rowsOf(chart, deals.size() + 1);
        assertEquals("十元话费卡", text(chart, R.id.tv_goods_desc));
        assertEquals("¥" + max, text(chart, R.id.tv_max_price));
        // The chart holds one point for each deal.
        assertEquals(deals.size(), ((LineChart) chart.findViewById(R.id.lineChart)).getData().getDataSets().get(0).getEntryCount());
    }

    @Test
    public void popularCommentsOpenByTheirLinkAndAPickedOneShowsItsPictures() throws Exception {
        // A bare Activity is enough to launch the link from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeUtil.invokeGoodsComment(home);
        final Activity comments = startNext(home);
        assertEquals(GoodsCommentActivity.class, comments.getClass());
        final RecyclerView list = comments.findViewById(R.id.swipe_target);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // The first comment is read from the adapter before the tap, so its text and pictures can
        // be compared on the detail screen.
        GoodsCommentBean first = (GoodsCommentBean) ((BaseQuickAdapter) list.getAdapter()).getItem(0);
        Rows.tap(list, 0, 0);
        final Activity detail = startNext(comments);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.tv_goods_detail_content).length() > 0;
            }
        });
        assertEquals(first.content, text(detail, R.id.tv_goods_detail_content));
        RecyclerView pictures = detail.findViewById(R.id.rv_goods_comment_detail);
        // The detail screen lists one picture for each image of the comment.
        assertEquals(first.imgs.size(), pictures.getAdapter().getItemCount());
    }

    @Test
    public void customListOpensByItsLinkRefreshesAndAGoodsOpensItsDetail() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the custom list for type "2" by its link, with the title passed along.
        SchemeUtil.invokeGoodsCustom(home, "数码", "2");
        Activity custom = startNext(home);
        assertEquals(CustomGoodsActivity.class, custom.getClass());
        assertEquals("数码", text(custom, R.id.tv_middle_title));
        RecyclerView list = rowsOf(custom, 2);
        // once the list has asked for a next page and found none, a pull refreshes it
        waitUntil(() -> requested("/api/product?type=2&limit=20&pages=1 ") && !((BaseQuickAdapter) list.getAdapter()).isLoading());
        Rows.pull(custom.findViewById(R.id.swipeToLoadLayout));
        // The header switches to its refreshing text as soon as the pull happens, before any
        // reply.
        assertEquals("正在刷新...", text(custom, R.id.swipe_refresh_header));
        // After the refresh, the header is back on its idle text and the list again holds the same
        // 2 rows.
        waitUntil(() -> text(custom, R.id.swipe_refresh_header).equals("下拉刷新") && list.getAdapter().getItemCount() == 2);
        Rows.tap(list, 1, 0);
        Intent detail = shadowOf(custom).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped goods' detail screen gets its period id in the "bundle" extras.
        assertNotNull(detail.getBundleExtra("bundle").getString(GoodsDetailActivity.INTENT_PERIOD_ID));
    }

    @Test
    public void customListOpensWithoutANumericType() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // A type that is not a number must still open the list with its title.
        SchemeUtil.invokeGoodsCustom(home, "数码", "x");
        assertEquals("数码", text(startNext(home), R.id.tv_middle_title));
    }

    @Test
    public void myCollectionListsTheCollectedGoods() throws Exception {
        login();
        // Collects product 5 through the service, so the collection screen has a product to list.
        ServiceFactory.getGoodsService().getCollectGoods("5").blockingFirst();
        Activity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        final BaseQuickAdapter goods = (BaseQuickAdapter) ((RecyclerView) collection.findViewById(R.id.swipe_target)).getAdapter();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passes once any collected item has the expected title; other collected goods do
                // not matter.
                for (Object item : goods.getData()) {
                    if ("保温杯".equals(((GoodsInfoBean) item).title)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
