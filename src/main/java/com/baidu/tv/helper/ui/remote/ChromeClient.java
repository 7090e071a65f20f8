/*
 * Chrome client for WebFragment's WebView that shows page JavaScript alerts as native dialogs and
 * forwards each received page title to the fragment's optional title listener.
 */
package com.baidu.tv.helper.ui.remote;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChromeClient extends WebChromeClient {
    final WebFragment fragment;

    ChromeClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The dialog is built on the fragment's activity, and its only button confirms the
        // JsResult.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity()).setTitle("提示").setMessage(message).setPositiveButton("确定", new ConfirmClickListener(this, result));
        // Cancel is disabled so the alert can only be closed through that button, which always
        // answers the page's waiting alert call.
        builder.setCancelable(false);
        builder.create();
        builder.show();
        // Returning true tells the WebView the alert is handled here, so it shows no dialog of its
        // own.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // titleListener is set only when the host activity implements TitleListener, so it can be
        // null.
        if(fragment.titleListener != null){
            fragment.titleListener.updateTitle(title);
        }
        super.onReceivedTitle(view, title);
    }
}
