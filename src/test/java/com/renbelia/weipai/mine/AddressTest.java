/*
 * Robolectric test of an address round trip. From a pay screen with no address, the no-address row
 * starts AddressActivity, whose form is filled, its region picked through the dialog's positive
 * button, and saved. Once the address screen finishes, its result code and intent are fed back to
 * the pay screen as if the request had returned. The test then checks the pay screen's address
 * block and the server's default address.
 */
package com.renbelia.weipai.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.mine.bean.AddressInfo;
import com.renbelia.weipai.net.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest extends WithServer {

    @Test
    public void anAddressSavedFromThePayScreenReturnsToIt() throws Exception {
        PayOrderActivity pay = PayTest.openPayScreen();
        Rows.click(pay.findViewById(R.id.rl_no_address));
        Intent open = shadowOf(pay).getNextStartedActivity();
        final AddressActivity address = Robolectric.buildActivity(AddressActivity.class, open).setup().get();
        ((EditText) address.findViewById(R.id.et_name)).setText("李四");
        ((EditText) address.findViewById(R.id.et_phone)).setText("13700000000");
        Rows.click(address.findViewById(R.id.ll_address));
        // Confirming the region dialog as it opens fills tv_address with the three region names
        // joined by spaces.
        Rows.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("北京市 北京市 海淀区", ((TextView) address.findViewById(R.id.tv_address)).getText().toString());
        ((EditText) address.findViewById(R.id.et_address_detail)).setText("测试路3号");
        ((EditText) address.findViewById(R.id.et_email)).setText("100000");
        Rows.click(address.findViewById(R.id.tv_save_address));
        // The save is followed by a wait for the screen to finish, and only then is its result
        // read.
        waitUntil(address::isFinishing);

        Intent result = shadowOf(address).getResultIntent();
        // The returned AddressInfo's address joins the region text and the detail line with a
        // space.
        assertEquals("北京市 北京市 海淀区 测试路3号",
                ((AddressInfo) result.getSerializableExtra(AddressActivity.ADDRESS_INFO)).address);
        shadowOf(pay).receiveResult(open, shadowOf(address).getResultCode(), result);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_address).getVisibility());
        assertEquals("李四", ((TextView) pay.findViewById(R.id.tv_user_name)).getText().toString());
        // Read back from the server, this shows the save also made the new address the default.
        assertTrue(ServiceFactory.getMineService().getDefaultAddress().blockingFirst().getData().address.contains("测试路3号"));
    }
}
