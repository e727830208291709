/*
 * Robolectric tests of the plain web activity. A page opened through SchemeUtil or WebActivityUtil
 * shows its title and loads its URL, and back goes through the WebView history before finishing.
 * Without a network the error view shows and nothing is loaded, until a tap after the network
 * returns loads the page and full progress hides the error layout.
 */
package com.renbelia.weipai.web;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.common.utils.SchemeUtil;
import com.renbelia.weipai.widget.ErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowWebView;

import static com.renbelia.weipai.account.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NormalWebActivityTest extends WithServer {

    /**
     * Builds the web activity from the intent started() returns for it, so the extras set by the
     * launcher under test are the ones used.
     */
    private static NormalWebActivity open() {
        return Robolectric.buildActivity(NormalWebActivity.class, started(NormalWebActivity.class)).setup().get();
    }

    @Test
    public void webPageLoadsWithItsTitleAndBackWalksItsHistory() {
        String guide = server.url() + "page/guide";
        // A bare activity serves as the context SchemeUtil starts the web activity from.
        SchemeUtil.invokeByScheme(Robolectric.setupActivity(Activity.class), guide, "新手指南");
        NormalWebActivity web = open();
        assertEquals("新手指南", ((TextView) web.findViewById(R.id.tv_middle_title)).getText().toString());
        ShadowWebView page = shadowOf((CommonWebView) web.findViewById(R.id.web_view));
        assertEquals(guide, page.getLastLoadedUrl());

        // Two history entries mean the first back press must call goBack once and keep the
        // activity open; the second back press must finish it.
        page.pushEntryToHistory(guide);
        page.pushEntryToHistory(server.url() + "page/agreement");
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void withoutNetworkTheErrorViewShowsAndATapReloads() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be put back before the reload.
        NetworkInfo network = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        // A null active network makes the device look offline when the page opens.
        connectivity.setActiveNetworkInfo(null);
        String guide = server.url() + "page/guide";
        WebActivityUtil.startWeb(RuntimeEnvironment.getApplication(), guide, "新手指南", false, NormalWebActivity.class);
        NormalWebActivity web = open();
        assertEquals("新手指南", ((TextView) web.findViewById(R.id.tv_middle_title)).getText().toString());
        CommonWebView webView = web.findViewById(R.id.web_view);
        ViewGroup errorLayout = web.findViewById(R.id.el_layout);
        View errorView = null;
        // Keeps the last ErrorView among the layout's children; with none, the visibility check
        // below would throw a NullPointerException.
        for (int i = 0; i < errorLayout.getChildCount(); i++) {
            errorView = errorLayout.getChildAt(i) instanceof ErrorView ? errorLayout.getChildAt(i) : errorView;
        }
        assertEquals(View.VISIBLE, errorLayout.getVisibility());
        assertEquals(View.VISIBLE, errorView.getVisibility());
        // Nothing was loaded while offline.
        assertNull(shadowOf(webView).getLastLoadedUrl());

        connectivity.setActiveNetworkInfo(network);
        Rows.click(errorView);
        // The tap loads the saved URL, and progress 100 reported through the chrome client is what
        // hides the error layout.
        assertEquals(guide, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, errorLayout.getVisibility());
    }
}
