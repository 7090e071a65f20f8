/*
 * Success callback for the retried request. It clears the sending flag on the fragment reached
 * through the RetryRemoteControlErrorListener parent.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response.Listener;
import com.baidu.tv.helper.model.ResultStatus;

class RetryRemoteControlSuccessListener implements Listener<ResultStatus> {

    final RetryRemoteControlErrorListener parent;

    RetryRemoteControlSuccessListener(RetryRemoteControlErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(ResultStatus response) {
        parent.fragment.sending = false;
    }
}
