/*
 * Robolectric tests of the launch path and WebClientActivity. The launcher intent is expected to
 * resolve to LoginActivity, which starts WebClientActivity with the site url, and the web activity
 * is checked for its settings, cookies, link handling and back key. The open helper drives the
 * activity through setup, so creation and resume have run before any assertion.
 */
package com.quanoren.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebClientActivityTest {

    private static WebClientActivity open(String url) {
        return Robolectric.buildActivity(WebClientActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void launcherRegistersChannelsAndOpensTheSite() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the MAIN/LAUNCHER intent against this package, which checks that the manifest
        // names LoginActivity as its launcher.
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebClientActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost:8080/", next.getStringExtra("url"));
        // Two channels show that the NotificationHelper created in onCreate has run.
        assertEquals(2, login.getSystemService(NotificationManager.class).getNotificationChannels().size());
    }

    @Test
    public void loadsTheUrlWithSettingsAndCookies() {
        WebClientActivity activity = open("https://localhost:8443/forum/index.php");
        assertFalse(activity.getSupportActionBar().isShowing());
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("https://localhost:8443/forum/index.php", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // The cookies are asked for on another path and without the port, and are still expected,
        // so they apply to the whole host.
        assertEquals("force_desktop=0; forum_force_desktop=0; is_mobile=1",
                CookieManager.getInstance().getCookie("https://localhost/any/page"));
        // The base url keeps only scheme and host; the port 8080, the path and the query are all
        // dropped.
        assertEquals("http://localhost/", activity.getBaseUrl("http://localhost:8080/a/b?c=d"));
    }

    @Test
    public void linksLoadInTheViewAndLogoffOrLoginClosesTheTask() {
        WebClientActivity activity = open("http://localhost:8080/");
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Returning true means the activity handled the link itself by loading it into the same
        // view.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://localhost:8080/news"));
        assertEquals("http://localhost:8080/news", shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // A logoff url is expected to finish the activity. A fresh activity is then opened,
        // because this one is finishing, to check that an account_login url finishes it as well.
        client.shouldOverrideUrlLoading(activity.webView, "http://localhost:8080/?action=logoff");
        assertTrue(activity.isFinishing());
        activity = open("http://localhost:8080/");
        shadowOf(activity.webView).getWebViewClient()
                .shouldOverrideUrlLoading(activity.webView, "http://localhost:8080/account_login");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInHistoryThenClosesTheTask() {
        WebClientActivity activity = open("http://localhost:8080/");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // setCanGoBack drives the shadow's history. With history, back goes back once and consumes
        // the key; without it, the key is still consumed but the activity finishes.
        shadowOf(activity.webView).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(activity.webView).setCanGoBack(false);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());
    }
}
