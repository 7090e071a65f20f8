/*
 * Success callback for the remoteControlOnXM request sent by RemoteControlResponseListener; it
 * clears the gesture fragment's busy flag through its owner and leaves the response unread.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.baidu.tv.helper.model.ResultStatus;

class ResetBusyAfterXmListener implements Response.Listener<ResultStatus> {
    final RemoteControlResponseListener owner;

    ResetBusyAfterXmListener(RemoteControlResponseListener remotecontrolresponselistener) {
        owner = remotecontrolresponselistener;
    }

    @Override
    public void onResponse(ResultStatus resultstatus) {
        owner.fragment.busy = false;
    }
}
