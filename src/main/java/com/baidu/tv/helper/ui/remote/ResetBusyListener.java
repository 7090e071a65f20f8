/*
 * Success callback that clears the gesture fragment's busy flag, ignoring the response body, with
 * no check of the fragment's state first.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.baidu.tv.helper.model.ResultStatus;

class ResetBusyListener implements Response.Listener<ResultStatus> {
    final RemoteGestureFragment fragment;

    ResetBusyListener(RemoteGestureFragment remotegesturefragment) {
        fragment = remotegesturefragment;
    }

    @Override
    public void onResponse(ResultStatus resultstatus) {
        fragment.busy = false;
    }
}
