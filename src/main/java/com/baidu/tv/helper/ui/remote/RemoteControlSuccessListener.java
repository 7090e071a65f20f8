/*
 * Success callback for RemoteControlListener's follow-up request. It clears the sending flag on
 * the fragment reached through its parent.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response.Listener;
import com.baidu.tv.helper.model.ResultStatus;

class RemoteControlSuccessListener implements Listener<ResultStatus> {

    final RemoteControlListener parent;

    RemoteControlSuccessListener(RemoteControlListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(ResultStatus response) {
        parent.fragment.sending = false;
    }
}
