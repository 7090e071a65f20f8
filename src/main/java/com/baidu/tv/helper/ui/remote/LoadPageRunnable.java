/*
 * Carries a URL from JsBridge to the fragment's WebView, which is reached through
 * bridge.fragment.webView only when run executes.
 */
package com.baidu.tv.helper.ui.remote;

class LoadPageRunnable implements Runnable {
    final JsBridge bridge;
    final String url;

    LoadPageRunnable(JsBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    /**
     * Runs on the WebView's thread, where its methods must be called; bridge methods run on
     * another.
     */
    public void run() {
        this.bridge.fragment.webView.loadUrl(this.url);
    }
}
