/*
 * Robolectric tests that drive the shop screens against the local API server held by the
 * WithServer base. A tapped zone row opens a product detail, whose favourite and buy buttons lead
 * to login, a toast and the order screen; the detail's error layout retries; a failed favourite
 * closes its dialog; picture rows keep their own image; and a failed pull refresh resets its
 * header. Each test builds its own activities and polls with waitUntil, because responses and
 * image loads arrive asynchronously. A test that leaves clicks debounced or stops the server
 * restores that state before it returns, since later tests share it.
 */
package com.renbelia.weipai.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.account.activity.LoginActivity;
import com.renbelia.weipai.mine.adapter.GoodsPictureAdapter;
import com.renbelia.weipai.mine.adapter.GoodsPictureAdapter2;
import com.renbelia.weipai.mine.bean.PicsBean;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.refresh.SwipeToLoadLayout;
import com.renbelia.weipai.widget.tab.TabLayoutExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends WithServer for the server field, login(), loginExpired() and waitUntil, which the tests
 * here rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends WithServer {

    @Test
    public void shopZoneOpensDetailWhichFavouritesAndBuys() throws Exception {
        // setup() takes the activity through create, start, resume and making it visible, so its
        // views are laid out and can be found and tapped.
        ShopZoneActivity zone = Robolectric.buildActivity(ShopZoneActivity.class).setup().get();
        final RecyclerView list = zone.findViewById(R.id.swipe_target);
        // Both conditions are needed: tapping needs a laid-out child at position 1, and the item
        // count alone can be reached before layout.
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getLayoutManager().findViewByPosition(1) != null);
        Rows.tap(list, 1, 0);
        // The shadow records started intents in a queue instead of launching them, and this pops
        // the oldest one.
        Intent intent = shadowOf(zone).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The detail is built from the very intent the zone sent, so it carries the product id of
        // the tapped row.
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(R.id.tv_shop_detail_name);
        // The name is filled only after the detail response arrives, so waiting for it makes the
        // price and tab checks run on loaded data.
        waitUntil(() -> "蓝牙耳机".equals(name.getText().toString()));
        // R.string.money is a format string, so the expected text is built from the same resource
        // with the price "199.00".
        assertEquals(detail.getString(R.string.money, "199.00"),
                ((TextView) detail.findViewById(R.id.tv_shop_detail_price)).getText().toString());
        assertEquals(2, ((TabLayoutExt) detail.findViewById(R.id.tl_tabs_shop_detail)).getTabCount());

        // logged out, the favourite asks for login first
        detail.findViewById(R.id.ll_shop_detail_collect).performClick();
        // While logged out the favourite click starts LoginActivity instead of sending the
        // request.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        login();
        shadowOf(Looper.getMainLooper()).idle(); // clicks are debounced until the looper runs
        detail.findViewById(R.id.ll_shop_detail_collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.tv_shop_detail_buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), buy.getComponent().getClassName());
        // getIntExtra returns the default 0 when the extra is absent or is not an int, so 3 shows
        // the id arrived as an int.
        assertEquals(3, buy.getIntExtra(PayOrderActivity.INTENT_PRODUCT_ID, 0));
        shadowOf(Looper.getMainLooper()).idle(); // re-enables the debounced clicks for later tests
    }

    @Test
    public void detailRetriesFromItsErrorLayout() throws Exception {
        // The id "999" is passed as a string under the literal key, and the test expects its load
        // to end in the failed view.
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("intent_product_id", "999")).setup().get();
        final ErrorLayout error = detail.mElLayout; // the comment tab holds an el_layout too
        // Child 0 is taken as the loading view and child 2 as the failed view; the test depends on
        // that child order.
        final View loading = error.getChildAt(0), failed = error.getChildAt(2);
        waitUntil(() -> failed.getVisibility() == View.VISIBLE);
        // The click must switch to loading at once, before any response, and the retried request
        // then fails again.
        failed.performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitUntil(() -> failed.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedFavouriteClosesItsLoadingDialog() throws Exception {
        // With loginExpired() in effect the favourite click is sent, and the test expects that
        // request to fail.
        loginExpired();
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("intent_product_id", "3")).setup().get();
        final TextView name = detail.findViewById(R.id.tv_shop_detail_name);
        // Any non-empty name means the detail has loaded, which has to happen before the favourite
        // is clicked.
        waitUntil(() -> name.length() > 0);
        Rows.click(detail.findViewById(R.id.ll_shop_detail_collect));
        // The dialog is captured right after the click, before the failure arrives, so the wait
        // checks that very dialog gets dismissed.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void aPictureRowKeepsItsOwnPictureWhenAnEarlierLoadEndsLate() throws Exception {
        PicsBean first = new PicsBean(), second = new PicsBean();
        // Two different images on the local server; the pixel at (0, 0) tells which one a view is
        // showing.
        first.img = server.url() + "img/c0ffee.png";
        second.img = server.url() + "img/00ff00.png";
        keepsItsOwnPicture(new GoodsPictureAdapter(RuntimeEnvironment.getApplication()), first, second);
        // GoodsPictureAdapter takes PicsBean items and GoodsPictureAdapter2 plain URL strings, so
        // the same check runs with both item types.
        keepsItsOwnPicture(new GoodsPictureAdapter2(RuntimeEnvironment.getApplication()),
                server.url() + "img/abcdef.png", server.url() + "img/0000ff.png");
    }

    /** A row shows the first item, is bound to the second and at once back to the first (cached). */
    @SuppressWarnings("unchecked")
    private static void keepsItsOwnPicture(BaseQuickAdapter adapter, Object first, Object second) throws Exception {
        // A new ArrayList gives the adapter a resizable list rather than the fixed-size view
        // Arrays.asList returns.
        adapter.setNewData(new ArrayList<>(Arrays.asList(first, second)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Two holders of view type 0: row is rebound between items, while other only ever loads
        // the second item.
        BaseViewHolder row = adapter.onCreateViewHolder(parent, 0), other = adapter.onCreateViewHolder(parent, 0);
        final ImageView picture = row.getView(R.id.niv_goods_pic_img), otherPicture = other.getView(R.id.niv_goods_pic_img);
        adapter.onBindViewHolder(row, 0);
        waitUntil(() -> picture.getDrawable() != null);
        // The first picture's pixel, read once its load has finished, is the colour row must still
        // show at the end.
        int colour = ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
        // Binding item 1 starts the second picture's load for row, and rebinding item 0 is
        // answered from cache while that load is still pending.
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 0);
        // the second item's load ends for both rows
        adapter.onBindViewHolder(other, 1);
        waitUntil(() -> otherPicture.getDrawable() != null);
        // Once other shows the second picture its load is done; idling the main looper delivers
        // any callback still queued for row.
        shadowOf(Looper.getMainLooper()).idle();
        // other must differ from the first colour, proving the two images differ, while row must
        // still show the first.
        assertNotEquals(colour, ((BitmapDrawable) otherPicture.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(colour, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void aFailedShopZoneRefreshEnds() throws Exception {
        ShopZoneActivity zone = Robolectric.buildActivity(ShopZoneActivity.class).setup().get();
        final RecyclerView list = zone.findViewById(R.id.swipe_target);
        final TextView header = zone.findViewById(R.id.swipe_refresh_header);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Stopping the server after the first load makes the next refresh fail to connect.
        server.shutdown();
        try {
            ((SwipeToLoadLayout) zone.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
            waitUntil(() -> header.getText().toString().equals("下拉刷新"));
        } finally {
            // A new local server is stored in the inherited field even if the wait fails, so later
            // tests still have one.
            server = ApiServer.startLocal();
        }
    }
}
