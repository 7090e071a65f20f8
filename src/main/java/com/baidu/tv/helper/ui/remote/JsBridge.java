/*
 * Methods exposed to page JavaScript in WebFragment's WebView. loadPage keeps http or https
 * addresses on three allowed domains inside the WebView and hands every other address to an
 * external app. pushVideo sends page data to the connected TV device through AssistApi, and the
 * fragment's pushing flag lets only one push run at a time until PushSuccessListener or
 * PushErrorListener clears it. showToast shows page text as a toast through the fragment's
 * toaster.
 */
package com.baidu.tv.helper.ui.remote;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.constants.TipsCode;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.ResultStatus;
import com.baidu.tv.helper.stats.Analytics;
import com.baidu.tv.helper.util.DeviceUtils;

import java.util.HashMap;
import java.util.Locale;

public final class JsBridge {
    final WebFragment fragment;

    public JsBridge(WebFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void loadPage(String url) {
        // A null address from the page is ignored.
        if (url == null) {
            return;
        } else if (isAppHost(url)) {
            // JavaScript interface methods are called on a background thread, so the load is
            // posted to the WebView instead of run here.
            this.fragment.webView.post(new LoadPageRunnable(this, url));
        } else {
            // Any other address, such as a mailto link, goes to whichever installed app handles
            // ACTION_VIEW for it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                this.fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no installed app handles this address; the page stays as it is
            }
        }
    }

    private static boolean isAppHost(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.US);
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        for (String domain : new String[]{"passport.baidu.com", "wappass.baidu.com", "tv.baidu.com"}) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    @JavascriptInterface
    public void pushVideo(String data) {
        // Calls made while a push is still in flight are dropped without any message to the page.
        if (!this.fragment.pushing) {
            Log.d(WebFragment.TAG, "pushVideo: " + data);
            Device device = DeviceUtils.getConnectedDevice(this.fragment.getActivity());
            // With no connected device nothing is sent and the not-connected tip is shown instead.
            if (device == null) {
                this.fragment.toaster.show(DeviceUtils.getTipsText(this.fragment.getActivity(), TipsCode.NOT_CONNECTED, null));
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data", data);
                // The flag is set just before the request is queued; the success and error
                // listeners reset it.
                this.fragment.pushing = true;
                AssistApi.getInstance().pushVideo(this.fragment.getActivity(), new PushSuccessListener(this), new PushErrorListener(this), ResultStatus.class, device.getIp(), params);
                Analytics.onEvent(this.fragment.getActivity(), "video", "push");
            }
        }
    }

    @JavascriptInterface
    public void showToast(String message) {
        // Shows whatever text the page passes.
        this.fragment.toaster.show(message);
    }
}
