/*
 * Success callback for the retry request from RemoteControlRetryListener; it clears the gesture
 * fragment's busy flag through its owner and ignores the response.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.baidu.tv.helper.model.ResultStatus;

class RetryResetBusyListener implements Response.Listener<ResultStatus> {
    final RemoteControlRetryListener owner;

    RetryResetBusyListener(RemoteControlRetryListener remotecontrolretrylistener) {
        owner = remotecontrolretrylistener;
    }

    @Override
    public void onResponse(ResultStatus resultstatus) {
        owner.fragment.busy = false;
    }
}
