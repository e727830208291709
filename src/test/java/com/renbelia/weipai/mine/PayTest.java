/*
 * Checks PayOrderActivity's guards and amounts for the test user's first unpaid order.
 * openPayScreen is package-visible and builds the screen with the extras the order list sends,
 * returning it once the actual price is shown. One test walks the refusals in order, agreement
 * first and then address. After an address is saved through the service, a pay attempt fails and
 * the screen must stay open. The other test checks which text each checkbox changes.
 */
package com.renbelia.weipai.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.renbelia.weipai.net.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends WithServer {

    /** The pay screen of the user's first unpaid order, opened as the order list opens it. */
    static PayOrderActivity openPayScreen() throws Exception {
        login();
        // Type 3 with a page of 20. get(0) throws if the user has no such order.
        GoodsInfoBean order = ServiceFactory.getMineService().getMyAllDeal(0, 20, 3).blockingFirst().getData().get(0);
        // as SchemeUtil.invokePayOrder sends it from the list
        final PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, new Intent()
                .putExtra(PayOrderActivity.INTENT_PRODUCT_ID, order.product_id).putExtra(PayOrderActivity.INTENT_PEROID_ID, order.id)
                .putExtra(PayOrderActivity.INTENT_SN, order.sn)).setup().get();
        // The price text stays empty until the order loads, so a non-empty price marks the screen
        // as ready.
        waitUntil(() -> ((TextView) pay.findViewById(R.id.tv_actual_price)).length() > 0);
        return pay;
    }

    @Test
    public void payingWithoutAddressOrAgreementIsRefusedAndTheUnpaidAnswerFails() throws Exception {
        PayOrderActivity pay = openPayScreen();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_no_address).getVisibility());
        // The agreement is checked before the address, so with neither in place the agreement
        // toast shows. Ticking the box then exposes the address toast.
        Rows.click(pay.findViewById(R.id.tv_pay));
        assertEquals("请仔细阅读协议并勾选阅读协议", ShadowToast.getTextOfLatestToast());
        Rows.click(pay.findViewById(R.id.cb_i_agree));
        Rows.click(pay.findViewById(R.id.tv_pay));
        assertEquals("请填写收货地址！", ShadowToast.getTextOfLatestToast());

        Map<String, String> address = new HashMap<>();
        address.put("user_name", "张三");
        address.put("telephone", "13900000000");
        address.put("detail_address", "测试路2号");
        ServiceFactory.getMineService().submitAddress(address).blockingFirst();
        // A fresh screen is opened because the first one loaded before the address existed.
        final PayOrderActivity second = openPayScreen();
        waitUntil(() -> "张三".equals(((TextView) second.findViewById(R.id.tv_user_name)).getText().toString()));
        Rows.click(second.findViewById(R.id.cb_i_agree));
        Rows.click(second.findViewById(R.id.tv_pay));
        // After the failure toast, the loading dialog must be closed and the screen kept open so
        // the user can retry.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(second.isFinishing());
    }

    @Test
    public void theAgreementBoxLeavesTheShopCoinAmountAndThatBoxTheAmountToPay() throws Exception {
        PayOrderActivity pay = openPayScreen();
        TextView coins = pay.findViewById(R.id.cb_shop_coin), toPay = pay.findViewById(R.id.tv_actual_price);
        String coinText = coins.getText().toString(), payText = toPay.getText().toString();
        Rows.click(pay.findViewById(R.id.cb_i_agree));
        // Ticking the agreement must leave the coin text unchanged.
        assertEquals(coinText, coins.getText().toString());
        // the test user has no shop coins: either way the amount to pay is the server's
        Rows.click(coins);
        Rows.click(coins);
        assertEquals(payText, toPay.getText().toString());
        assertEquals(coinText, coins.getText().toString());
    }
}
