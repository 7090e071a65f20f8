/*
 * Success callback that only clears the gesture fragment's busy flag; the response body is not
 * read and the fragment's state is not checked.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.baidu.tv.helper.model.ResultStatus;

class ResetBusyResponseListener implements Response.Listener<ResultStatus> {
    final RemoteGestureFragment fragment;

    ResetBusyResponseListener(RemoteGestureFragment remotegesturefragment) {
        fragment = remotegesturefragment;
    }

    @Override
    public void onResponse(ResultStatus resultstatus) {
        fragment.busy = false;
    }
}
