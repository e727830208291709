/*
 * Robolectric test of the earnings screen. invite signs up friends with the test user's invite
 * code to give that user a balance. The withdrawal-account dialog and the withdraw dialog are then
 * filled and confirmed through fillAndConfirm, and a fresh screen is checked for its income and
 * withdrawal tabs. The static helpers walk a dialog's view tree, fill its text inputs in order and
 * tap its confirm text; list reaches the RecyclerView of a pager page.
 */
package com.renbelia.weipai.mine;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.base.BaseFragmentAdapter;
import com.renbelia.weipai.net.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetMoneyTest extends WithServer {

    /** Signs up friends with the test user's invite code; each earns the test user a reward. */
    static void invite(int friends) {
        // Logged in first, so the invite code fetched is the test user's own.
        login();
        String code = ServiceFactory.getMineService().getMakeMoneyIndex().blockingFirst().getData().invite_code;
        for (int i = 0; i < friends; i++) {
            // Friend i gets the id friend-i and the name 好友i, so each call creates a distinct
            // account; all use the same code.
            ServiceFactory.getAccountService().getToken("friend-" + i, "好友" + i, "", 1, code).blockingFirst();
        }
    }

    /** Fills a dialog's inputs in order and taps its "确定". */
    static void fillAndConfirm(Dialog dialog, String... texts) {
        List<View> views = views(dialog);
        int input = 0;
        // Texts go to EditTexts in tree order; fewer texts than inputs throws
        // ArrayIndexOutOfBoundsException, and extra texts are ignored.
        for (View v : views) {
            if (v instanceof EditText) {
                ((EditText) v).setText(texts[input++]);
            }
        }
        // Every TextView, Buttons included, whose text equals 确定 is clicked; contentEquals
        // compares any CharSequence, so styled text matches too. The list was built beforehand, so
        // a dialog closing on the click does not disturb the loop.
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    /** All views of a dialog, in layout order. */
    static List<View> views(Dialog dialog) {
        List<View> views = new ArrayList<>();
        // Starts from the decor view, so the window's frame views come first, followed by the
        // dialog's content.
        collect(dialog.getWindow().getDecorView(), views);
        return views;
    }

    /**
     * Depth-first pre-order: a group is added before its children, and children go left to right
     * by index.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static RecyclerView list(ViewPager pager, int page) {
        // The page's fragment view is null until it is created, so list returns null rather than
        // throwing, and callers test for null inside their waits.
        View view = ((BaseFragmentAdapter) pager.getAdapter()).getItem(page).getView();
        return view == null ? null : (RecyclerView) view.findViewById(R.id.swipe_target);
    }

    @Test
    public void withdrawThroughTheDialogsThenListBothTabs() throws Exception {
        // 21 invited friends give a withdrawable and total balance of 42.00 below, that is 42.00 /
        // 21 = 2.00 per friend.
        invite(21);
        GetMoneyActivity activity = Robolectric.buildActivity(GetMoneyActivity.class).setup().get();
        final TextView withdrawable = activity.findViewById(R.id.tv_get_money_withdraw_count);
        final TextView withdrawn = activity.findViewById(R.id.tv_get_money_withdrawed_count);
        waitUntil(() -> withdrawable.getText().toString().equals(activity.getString(R.string.money, "42.00")));
        assertEquals(activity.getString(R.string.money, "42.00"),
                ((TextView) activity.findViewById(R.id.tv_get_money_total_count)).getText().toString());

        activity.findViewById(R.id.tv_account_setting).performClick();
        final Dialog account = ShadowDialog.getLatestDialog();
        // Four values in the order of the dialog's inputs; the success toast shows the account was
        // accepted.
        fillAndConfirm(account, "pay@example.com", "测试", "123456", "123456");
        waitUntil(() -> !account.isShowing());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // Idle so work posted after the account dialog closed runs before the withdraw dialog
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_withdraw).performClick();
        final Dialog withdraw = ShadowDialog.getLatestDialog();
        // Withdrawing 10 moves 10.00 to the withdrawn count and leaves 42.00 − 10 = 32.00
        // withdrawable.
        fillAndConfirm(withdraw, "10", "123456");
        waitUntil(() -> !withdraw.isShowing());
        waitUntil(() -> withdrawn.getText().toString().equals(activity.getString(R.string.money, "10.00")));
        assertEquals(activity.getString(R.string.money, "32.00"), withdrawable.getText().toString());

        // a new visit lists the income with load-more, and the withdrawal with its status
        GetMoneyActivity again = Robolectric.buildActivity(GetMoneyActivity.class).setup().get();
        // A new activity loads both tabs from scratch, so the lists reflect what the server
        // stored.
        final ViewPager pager = again.findViewById(R.id.vp_my_get_money);
        // The income tab's first page holds 20 of the 21 rewards; scrolling to row 19, the last
        // one loaded, brings load-more, which fetches the 21st.
        waitUntil(() -> list(pager, 0) != null && list(pager, 0).getAdapter().getItemCount() == 20);
        list(pager, 0).scrollToPosition(19);
        waitUntil(() -> list(pager, 0).getAdapter().getItemCount() == 21);
        // getChildCount counts laid-out rows: the single withdrawal, whose type text is 审核中.
        waitUntil(() -> list(pager, 1) != null && list(pager, 1).getChildCount() == 1);
        assertEquals("审核中", ((TextView) list(pager, 1).getChildAt(0)
                .findViewById(R.id.tv_get_money_info_type)).getText().toString());
        assertFalse(again.isFinishing());
    }
}
