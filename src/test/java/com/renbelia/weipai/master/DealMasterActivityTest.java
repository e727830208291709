/*
 * Robolectric test that opens a goods detail screen for product 4's running period through a link,
 * taps its auctioneer block, and starts the auctioneer activity from the intent that tap produced.
 * It waits for the auctioneer's goods list to hold three items and checks the name and unit texts.
 * It then checks that tapping the first item opens a detail for product 4's running period. The
 * link, period and text helpers come from GoodsDetailActivityTest.
 */
package com.renbelia.weipai.master;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.goods.GoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.renbelia.weipai.goods.GoodsDetailActivityTest.openByLink;
import static com.renbelia.weipai.goods.GoodsDetailActivityTest.runningPeriod;
import static com.renbelia.weipai.goods.GoodsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DealMasterActivityTest extends WithServer {

    @Test
    public void auctioneerPageShowsTheAuctioneerAndHisGoodsWhichOpenTheirDetail() throws Exception {
        GoodsDetailActivity detail = openByLink(runningPeriod(4), 4).get();
        Rows.click(detail.findViewById(R.id.dmv_layout));
        // The auctioneer screen is built from the detail's recorded intent, so whatever extras the
        // detail put on it reach the new activity.
        final DealMasterActivity master = buildActivity(DealMasterActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        final RecyclerView goods = master.findViewById(R.id.rv_master_goods);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // products 4, 5 and 6 are his
                return goods.getAdapter().getItemCount() == 3;
            }
        });
        assertEquals("李拍卖师", text(master, R.id.tv_master_name));
        assertTrue(text(master, R.id.tv_master_unit).contains("城东拍卖行"));
        // Row 0 is product 4, so the detail it opens must carry the same running period the test
        // started from.
        Rows.tap(goods, 0, 0);
        Intent next = shadowOf(master).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(runningPeriod(4), next.getBundleExtra("bundle").getString(GoodsDetailActivity.INTENT_PERIOD_ID));
    }
}
