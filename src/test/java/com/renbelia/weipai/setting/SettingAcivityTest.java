/*
 * Robolectric tests of the settings screen. One test reaches it from the home activity, checks the
 * shown version, opens the user agreement in the web activity and logs out back to the first home
 * tab. The other fills Glide's photo cache and checks it is emptied only after storage permission
 * is granted. Navigation is followed by rebuilding each activity from the intent started() returns
 * for its class.
 */
package com.renbelia.weipai.setting;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.home.HomeActivity;
import com.renbelia.weipai.web.NormalWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.renbelia.weipai.account.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingAcivityTest extends WithServer {

    /**
     * Reads a TextView's text as a String so the assertions compare plain strings.
     */
    private static String text(SettingAcivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheVersionOpenTheAgreementAndLogOut() throws Exception {
        login();
        // The controller is kept so the same home activity can later receive the logout intent
        // through newIntent.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Opening the personal tab and then its title's right button starts the settings screen.
        Rows.click(home.findViewById(R.id.fl_myspace));
        Rows.click(home.findViewById(R.id.rl_right_title));
        SettingAcivity settings = Robolectric.buildActivity(SettingAcivity.class,
                started(SettingAcivity.class)).setup().get();
        assertEquals("1.0.0", text(settings, R.id.tv_version));

        Rows.click(settings.findViewById(R.id.rl_settings_user_agreement));
        NormalWebActivity web = Robolectric.buildActivity(NormalWebActivity.class,
                started(NormalWebActivity.class)).setup().get();
        assertEquals("https://app-api.example/api/user/user-agreement",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        Rows.click(settings.findViewById(R.id.tv_logout));
        // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
        // assign a local variable.
        final Intent[] homeIntent = new Intent[1];
        // Logout does not finish synchronously, so the test polls until a HomeActivity intent has
        // been started.
        waitUntil(() -> (homeIntent[0] = started(HomeActivity.class)) != null);
        assertFalse(AccountManager.isLogin());
        ViewPager pager = home.findViewById(R.id.vp_content);
        // The pager still shows index 3, the tab open before; only delivering the intent through
        // newIntent moves it to 0.
        assertEquals(3, pager.getCurrentItem());
        controller.newIntent(homeIntent[0]);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void clearingTheCacheAsksForStorageAndEmptiesIt() throws Exception {
        final File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        FileOutputStream out = new FileOutputStream(new File(cache, "picture"));
        // A 2048-byte file makes the shown size 2.0KB, since 2048 / 1024 = 2.0.
        out.write(new byte[2048]);
        out.close();
        SettingAcivity settings = Robolectric.buildActivity(SettingAcivity.class).setup().get();
        assertEquals("2.0KB", text(settings, R.id.tv_disk_cache));

        Rows.click(settings.findViewById(R.id.rl_settings_disk_cache));
        // Confirming the dialog requests storage permission first, and the size stays 2.0KB until
        // the result comes back.
        Rows.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int requestCode = shadowOf(settings).getLastRequestedPermission().requestCode;
        assertEquals("2.0KB", text(settings, R.id.tv_disk_cache));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The result is delivered by hand with the captured request code and two grant codes, 0
        // being PackageManager.PERMISSION_GRANTED.
        settings.onRequestPermissionsResult(requestCode, storage, new int[]{0, 0});
        assertEquals("0KB", text(settings, R.id.tv_disk_cache));
        // The label reads 0KB at once, while the files may be removed later, hence the poll for an
        // empty folder.
        waitUntil(() -> cache.list().length == 0);
    }
}
