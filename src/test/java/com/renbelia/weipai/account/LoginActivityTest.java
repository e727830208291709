/*
 * Drives the login screen from Home inside Robolectric, against the local API server that
 * WithServer starts, with AccountManager cleared before each test. A test taps the mine tab while
 * logged out to get the request Home sends for a result, and builds LoginActivity from that
 * request's intent. It then signs in and passes LoginActivity's result code back to Home with
 * receiveResult, so Home reacts as it would on a device. started drains the application's queue of
 * started activities, so a check never sees an intent that an earlier step started.
 */
package com.renbelia.weipai.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.account.activity.LoginActivity;
import com.renbelia.weipai.account.dialog.Show5Dialog;
import com.renbelia.weipai.home.HomeActivity;
import com.renbelia.weipai.web.NormalWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends WithServer {

    /** The last started intent for the screen, passing over others started before it. */
    public static Intent started(Class<?> screen) {
        // Stays null when no intent in the queue names the screen.
        Intent found = null;
        Intent intent;
        // The loop empties the whole queue, so a later call only sees intents started after this
        // one.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent without a component, such as a bare link, never matches; the comparison is
            // by fully qualified class name.
            boolean match = intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName());
            // Keeps the last match: for a queue of Login, Web, Login, the second Login intent is
            // returned.
            found = match ? intent : found;
        }
        return found;
    }

    /** Taps the mine tab while logged out and returns the login request Home sends. */
    private static ShadowActivity.IntentForResult tapMine(HomeActivity home) {
        // Logged out, this tap makes Home start the login screen for a result instead of switching
        // tabs.
        Rows.click(home.findViewById(R.id.fl_myspace));
        // Consumes the application-level record of that launch, so a later started(...) check only
        // sees newer intents; the for-result record is read from Home's own shadow below.
        started(LoginActivity.class);
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /** Ticks the agreement, taps WeChat and hands the result back to Home. */
    private static void signIn(HomeActivity home, ShadowActivity.IntentForResult request,
                               final LoginActivity login) throws Exception {
        ((CheckBox) login.findViewById(R.id.cb_i_agree)).setChecked(true);
        // The token call runs off the main thread; waitUntil keeps draining the main looper until
        // the login screen finishes itself.
        Rows.click(login.findViewById(R.id.rl_we_chat));
        waitUntil(() -> login.isFinishing());
        // The result code is read from the finished login screen and sent back with no data
        // intent, matching the request Home made.
        shadowOf(home).receiveResult(request.intent, shadowOf(login).getResultCode(), null);
    }

    /**
     * setup takes the screen through create, start and resume, and it gets the same intent and
     * extras that Home sent.
     */
    private static LoginActivity open(ShadowActivity.IntentForResult request) {
        return Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
    }

    @Test
    public void wechatLoginKeepsTheAccountAndOpensMine() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity.IntentForResult request = tapMine(home);
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        LoginActivity login = open(request);
        // The agreement box is still unticked, so neither this click nor the agreement link may
        // act: only the toast shows, no web screen opens and no account is stored.
        Rows.click(login.findViewById(R.id.rl_we_chat));
        Rows.click(login.findViewById(R.id.tv_user_agreement));
        assertEquals("请先阅读用户协议,谢谢", ShadowToast.getTextOfLatestToast());
        assertNull(started(NormalWebActivity.class));
        assertFalse(AccountManager.isLogin());
        ((CheckBox) login.findViewById(R.id.cb_i_agree)).setChecked(true);
        // Once the box is ticked, the agreement link opens the web screen.
        Rows.click(login.findViewById(R.id.tv_user_agreement));
        assertNotNull(started(NormalWebActivity.class));

        signIn(home, request, login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AccountManager.isLogin());
        assertEquals(1, AccountManager.getLoginType());
        // The share link must be built on the local server's address, so it comes from the login
        // reply rather than from a fixed host.
        assertTrue(AccountManager.getShareUrl().startsWith(server.url()));

        // the user centre answers only a request that carries the token header
        tapMine(home);
        // Logged in, tapping mine switches the pager to page 3 instead of asking for a login.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_content)).getCurrentItem());
        // The user name arrives from a later server reply, so the test waits for it rather than
        // checking right away.
        waitUntil(() -> "Test User".equals(((TextView) home.findViewById(R.id.tv_user_name)).getText().toString()));
    }

    @Test
    public void show5DialogShowsOnTheFirstLoginOnly() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity.IntentForResult request = tapMine(home);
        signIn(home, request, open(request));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Show5Dialog && dialog.isShowing());
        // The dialog's tv_go button must close it.
        Rows.click(dialog.findViewById(R.id.tv_go));
        assertFalse(dialog.isShowing());

        // Logs out without touching the app's record of the earlier login, so the second sign-in
        // counts as a repeat login.
        AccountManager.clearAccount();
        request = tapMine(home);
        signIn(home, request, open(request));
        // getShownDialogs holds every dialog shown in this test, so a total of exactly 1 means the
        // second sign-in showed no Show5Dialog.
        int shown = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown += d instanceof Show5Dialog ? 1 : 0;
        }
        assertEquals(1, shown);
    }
}
