/*
 * Click listener for the alert dialog's only button; it confirms the pending JavaScript alert
 * result so the page's script can continue.
 */
package com.baidu.tv.helper.ui.remote;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ChromeClient client;
    final JsResult result;

    ConfirmClickListener(ChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
