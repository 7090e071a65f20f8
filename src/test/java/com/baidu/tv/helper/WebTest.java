/*
 * Exercises the web view behind MainActivity's video tab and WebActivity. It covers the loaded URL
 * with its query parameters, the JavaScript bridge registered as TVHelperJSBridge, the no-network
 * panel, and which URLs the WebViewClient keeps and which it hands to other apps. The tests call
 * the bridge directly from Java and read its effects from toasts, started intents and Host.tvLog.
 * Each test begins from the state StandInTest restores after the previous one.
 */
package com.baidu.tv.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.ui.activity.MainActivity;
import com.baidu.tv.helper.ui.activity.WebActivity;
import com.baidu.tv.helper.ui.remote.JsBridge;
import com.baidu.tv.helper.util.DeviceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The video tab and the web screen: the web app, its bridge, pushing a video (jobs 15 and 16). */
public class WebTest extends StandInTest {
    /**
     * The page both screens are expected to load, with query parameters appended.
     */
    static final String PAGE = "http://tv.baidu.com/webapp/video.html";
    /**
     * JSON payload for pushVideo; the play line in the TV log embeds it unchanged.
     */
    static final String VIDEO = "{\"title\":\"海底世界\",\"url\":\"http://tv.baidu.com/files/ocean.mp4\"}";

    /**
     * Selects tab index 1 and idles, so the tab's fragment and its web view exist before they are
     * looked up.
     */
    private MainActivity videoTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static WebView webView(android.app.Activity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    private static JsBridge bridge(WebView web) {
        // Fetched by name from the shadow's record of addJavascriptInterface, so the test calls
        // the same object the page would.
        return (JsBridge) shadowOf(web).getJavascriptInterface("TVHelperJSBridge");
    }

    private static void withParams(String url) {
        // The URL must be the page followed by a query string that holds all three parameters in
        // any order; contains() would also accept them inside longer values.
        assertTrue(url, url.startsWith(PAGE + "?"));
        for (String param : new String[] {"from=tvhelper", "channel=home", "ver=1.0"}) {
            assertTrue(url, url.contains(param));
        }
    }

    @Test
    public void theVideoTabShowsTheWebAppWhosePushPlaysOnTheTv() throws Exception {
        Device tv = new Device();
        tv.setIp("10.99.0.2");
        DeviceUtils.setConnectedDevice(RuntimeEnvironment.getApplication(), tv);
        MainActivity main = videoTab();
        WebView web = webView(main);
        withParams(shadowOf(web).getLastLoadedUrl());
        JsBridge bridge = bridge(web);
        String played = "tv: play " + VIDEO + "\n";
        // Counts play lines already in the log. Split with limit -1 gives occurrences plus one
        // pieces, so a log with two plays gives 3. Pattern.quote keeps the JSON's braces and
        // quotes from being read as regex syntax.
        int plays = Host.tvLog().split(java.util.regex.Pattern.quote(played), -1).length;
        // The second push comes while the first is still in flight, and the count below expects it
        // to be dropped, not queued.
        bridge.pushVideo(VIDEO);
        bridge.pushVideo(VIDEO);
        Host.waitFor("the push", 5000, () -> "已推送到电视".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one new play line is expected, and a successful push also switches the tabs to
        // index 2.
        assertEquals("one push at a time", plays + 1, Host.tvLog().split(java.util.regex.Pattern.quote(played), -1).length);
        assertEquals(2, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        // Clearing the toast record means the wait below can only succeed on the next push's own
        // toast.
        ShadowToast.reset();
        bridge.pushVideo(VIDEO);
        Host.waitFor("the next push", 5000, () -> "已推送到电视".equals(ShadowToast.getTextOfLatestToast()));

        // With no connected device, pushVideo shows its toast right away and the test expects
        // nothing sent.
        DeviceUtils.clearConnectedDevice(main);
        bridge.pushVideo(VIDEO);
        assertEquals("没有连接电视", ShadowToast.getTextOfLatestToast());
        bridge.showToast("来自网页");
        assertEquals("来自网页", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutANetworkTheTabOffersARetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the current network info so it can be restored before the retry.
        android.net.NetworkInfo mobile = cm.getActiveNetworkInfo();
        // A null active network is what the tab sees as no connection, so it shows the no-network
        // panel instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = videoTab();
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.llyt_nonetwork_msg).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // After connectivity returns, retry hides the panel and loads the page with the same
        // parameters.
        main.findViewById(R.id.btn_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, main.findViewById(R.id.llyt_nonetwork_msg).getVisibility());
        withParams(shadowOf(webView(main)).getLastLoadedUrl());
    }

    @Test
    public void theWebScreenShowsItsPageTitleHistoryAndClose() throws Exception {
        WebActivity activity = start(WebActivity.class, new Intent()
                .putExtra("com.baidu.tv.helper.EXTRA_WEBVIEW_NAME", "视频")
                .putExtra("com.baidu.tv.helper.EXTRA_WEBVIEW_URL", PAGE));
        assertEquals("视频", activity.getTitle().toString());
        WebView web = webView(activity);
        withParams(shadowOf(web).getLastLoadedUrl());
        // A title reported by the page replaces the name passed in the extra.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "视频推荐");
        assertEquals("视频推荐", activity.getTitle().toString());

        // The load from loadPage only happens once the main looper is idled, so the test idles
        // before reading the last URL.
        bridge(web).loadPage("http://tv.baidu.com/webapp/more.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://tv.baidu.com/webapp/more.html", shadowOf(web).getLastLoadedUrl());
        // While the web view can go back, back moves through its history instead of finishing;
        // once it cannot, back finishes the screen.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertFalse("back goes through the page history", activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Tears down the first screen before the scanner flow, so only the new activities' intents
        // are queued.
        stopAll();

        MainActivity main = start(MainActivity.class, new Intent());
        shadowOf(main).clickMenuItem(R.id.action_scanner);
        // The capture screen is started from the intent the scanner item queued.
        com.zbar.lib.CaptureActivity capture = start(com.zbar.lib.CaptureActivity.class, shadowOf(main).getNextStartedActivity());
        ((android.widget.EditText) capture.findViewById(android.R.id.edit)).setText("http://example.com/code");
        // Pressing button1 hands back the typed text: the capture screen finishes and queues a
        // WebActivity intent for it, which the next lines start and check.
        capture.findViewById(android.R.id.button1).performClick();
        assertTrue(capture.isFinishing());
        WebActivity scanned = start(WebActivity.class, shadowOf(capture).getNextStartedActivity());
        assertEquals("http://example.com/code", shadowOf(webView(scanned)).getLastLoadedUrl());
        shadowOf(scanned).clickMenuItem(android.R.id.home);
        assertTrue("the close button", scanned.isFinishing());
    }

    @Test
    public void appHostsStayInsideOthersOpenOutsideAndAlertsBecomeDialogs() throws Exception {
        WebActivity activity = start(WebActivity.class, new Intent().putExtra("com.baidu.tv.helper.EXTRA_WEBVIEW_URL", PAGE));
        WebView web = webView(activity);
        // Secure and subdomain URLs of the app's hosts are kept: shouldOverrideUrlLoading returns
        // false so the web view loads them itself, and loadPage loads them in place.
        for (String inside : new String[] {"https://m.tv.baidu.com/a", "http://passport.baidu.com/login"}) {
            assertFalse(inside, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, inside));
            bridge(web).loadPage(inside);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(inside, shadowOf(web).getLastLoadedUrl());
        }
        // These differ from kept URLs only by a longer host suffix or a non-web scheme, and both
        // must be overridden and sent out as ACTION_VIEW with the URL as data, whether they come
        // through the client or through loadPage.
        for (String outside : new String[] {"http://tv.baidu.com.cn/a", "ftp://tv.baidu.com/a"}) {
            assertTrue(outside, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outside));
            assertEquals(outside, shadowOf(activity).getNextStartedActivity().getDataString());
            bridge(web).loadPage(outside);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(outside, view.getDataString());
        }
        // With checkActivities on, startActivity throws when nothing resolves the intent. The
        // store URL below has no handler here, so it checks that the failure is caught and the
        // page stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String store = "market://details?id=com.example.music"; // no store app here
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, store));
        bridge(web).loadPage(store);
        assertFalse("the page stays", activity.isFinishing());

        // A one-element array lets the anonymous receiver record the result.
        final boolean[] confirmed = {false};
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                confirmed[0] = r.getResult();
            }
        });
        // An alert from the page must become an AlertDialog with its message, and its positive
        // button must confirm the JsResult, which the receiver records as true.
        shadowOf(web).getWebChromeClient().onJsAlert(web, PAGE, "已收藏", result);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已收藏", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
    }
}
