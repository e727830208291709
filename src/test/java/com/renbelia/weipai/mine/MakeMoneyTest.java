/*
 * Drives the invite-earnings screen against the test server after registering 21 invitees through
 * GetMoneyTest.invite. It checks that the deep link resolves to MakeMoneyActivity, then reads the
 * counters, opens the rules page, pages the invitee list and shares. Each result that arrives
 * asynchronously is awaited with waitUntil instead of being asserted at once, so the later checks
 * read loaded values.
 */
package com.renbelia.weipai.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.web.NormalWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MakeMoneyTest extends WithServer {

    @Test
    public void makeMoneyListsInviteesAndShares() throws Exception {
        GetMoneyTest.invite(21);
        // The link is resolved through the package manager before the activity is built, so a
        // broken intent filter fails here instead of at launch.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wp://app.host.example/user/makemoney"));
        assertEquals(MakeMoneyActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MakeMoneyActivity activity = Robolectric.buildActivity(MakeMoneyActivity.class, link).setup().get();
        final TextView total = activity.findViewById(R.id.tv_total_count);
        final TextView desc = activity.findViewById(R.id.tv_invite_desc);
        // Both texts are filled from the server, and waiting on them together means the count
        // assertions below read loaded values.
        waitUntil(() -> "21".contentEquals(total.getText()) && "邀请规则".contentEquals(desc.getText()));
        assertEquals("21", ((TextView) activity.findViewById(R.id.tv_tu_di_count)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_sun_tu_di_count)).getText().toString());

        activity.findViewById(R.id.ll_make_money_desc).performClick();
        assertEquals(NormalWebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        final ViewPager pager = activity.findViewById(R.id.vp_makemone);
        // The first page holds 20 of the 21 invitees. Scrolling to the last row, position 19,
        // triggers load-more, and the second wait passes once the 21st row is added.
        waitUntil(() -> GetMoneyTest.list(pager, 0) != null && GetMoneyTest.list(pager, 0).getAdapter().getItemCount() == 20);
        GetMoneyTest.list(pager, 0).scrollToPosition(19);
        waitUntil(() -> GetMoneyTest.list(pager, 0).getAdapter().getItemCount() == 21);

        activity.findViewById(R.id.tv_invite_friend).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The share dialog is searched for the text view with that label, and clicking it must end
        // in the success toast awaited below.
        for (View v : GetMoneyTest.views(share)) {
            if (v instanceof TextView && "微信".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
