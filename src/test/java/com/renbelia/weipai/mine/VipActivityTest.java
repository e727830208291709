/*
 * Robolectric test of the membership recharge screen. A custom-scheme link has to resolve to
 * VipActivity; after login the package list and balance load, a tapped package changes the coin
 * text, recharge is refused until the agreement box is ticked, and a failed payment closes its
 * dialog while the screen stays open.
 */
package com.renbelia.weipai.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest extends WithServer {

    @Test
    public void rechargeNeedsTheAgreementAndPaysUnpaid() throws Exception {
        // The URI is only resolved through the package manager, so the first assertion checks the
        // manifest's intent filter for this scheme and path.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wp://app.host.example/vip"));
        assertEquals(VipActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(link, 0).activityInfo.name);
        login();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, link).setup().get();
        final RecyclerView packages = vip.findViewById(R.id.rv_vip);
        final TextView coin = vip.mTvCoin; // rows hold a tv_coin too
        // Both conditions are polled together so the assertions below never run on partly loaded
        // data.
        waitUntil(() -> packages.getAdapter().getItemCount() == 3 && coin.length() > 0);
        assertEquals(vip.getString(R.string.coin, "10"), coin.getText().toString());
        assertEquals(vip.getString(R.string.money, "10.0"), vip.mTvMoney.getText().toString());
        // Selecting the package at position 2 changes the coin text from 10 to 120.
        Rows.tap(packages, 2, 0);
        assertEquals(vip.getString(R.string.coin, "120"), coin.getText().toString());

        vip.findViewById(R.id.tv_recharge).performClick();
        assertEquals("请先同意用户谢谢", ShadowToast.getTextOfLatestToast());
        // Idling the main looper between clicks lets the debounced clicks fire again.
        shadowOf(Looper.getMainLooper()).idle();
        vip.findViewById(R.id.cb_agreement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        vip.findViewById(R.id.tv_recharge).performClick();
        // The dialog shows at once on the click and must be gone once the payment-failed toast has
        // appeared.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(vip.isFinishing());
    }
}
