package com.baidu.tv.helper.ui.remote;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

class UrlOverrideClient extends WebViewClient {
    final WebFragment fragment;

    UrlOverrideClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning false keeps allowed hosts inside the WebView. Any other URL is opened by an
     * external app through ACTION_VIEW, if one handles it, and the WebView does not load it. A null
     * URL gets default handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isUrlOver = true;
        if (url == null) {
            return super.shouldOverrideUrlLoading(view, url);
        } else if (isAppHost(url)) {
            isUrlOver = false;
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                this.fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no installed app handles this address; the page stays as it is
            }
        }
        return isUrlOver;
    }

    /**
     * Accepts only http or https URLs whose host equals a listed domain or ends in "." plus one,
     * ignoring case. Example: m.tv.baidu.com matches, tv.baidu.com.cn does not.
     */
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
}
