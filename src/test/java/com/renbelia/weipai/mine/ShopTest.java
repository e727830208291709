package com.renbelia.weipai.mine;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.account.activity.LoginActivity;
import com.renbelia.weipai.widget.ErrorLayout;
import com.renbelia.weipai.widget.tab.TabLayoutExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends WithServer {

    @Test
    public void shopZoneOpensDetailWhichFavouritesAndBuys() throws Exception {
        ShopZoneActivity zone = Robolectric.buildActivity(ShopZoneActivity.class).setup().get();
        final RecyclerView list = zone.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getLayoutManager().findViewByPosition(1) != null);
        Rows.tap(list, 1, 0);
        Intent intent = shadowOf(zone).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), intent.getComponent().getClassName());

        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(R.id.tv_shop_detail_name);
        waitUntil(() -> "蓝牙耳机".equals(name.getText().toString()));
        assertEquals(detail.getString(R.string.money, "199.00"),
                ((TextView) detail.findViewById(R.id.tv_shop_detail_price)).getText().toString());
        assertEquals(2, ((TabLayoutExt) detail.findViewById(R.id.tl_tabs_shop_detail)).getTabCount());

        // logged out, the favourite asks for login first
        detail.findViewById(R.id.ll_shop_detail_collect).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        login();
        shadowOf(Looper.getMainLooper()).idle(); // clicks are debounced until the looper runs
        detail.findViewById(R.id.ll_shop_detail_collect).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.tv_shop_detail_buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(3, buy.getIntExtra(PayOrderActivity.INTENT_PRODUCT_ID, 0));
        shadowOf(Looper.getMainLooper()).idle(); // re-enables the debounced clicks for later tests
    }

    @Test
    public void detailRetriesFromItsErrorLayout() throws Exception {
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("intent_product_id", "999")).setup().get();
        final ErrorLayout error = detail.mElLayout; // the comment tab holds an el_layout too
        final View loading = error.getChildAt(0), failed = error.getChildAt(2);
        waitUntil(() -> failed.getVisibility() == View.VISIBLE);
        failed.performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitUntil(() -> failed.getVisibility() == View.VISIBLE);
    }
}
