/*
 * Error callback for a first remote-control request: it retries with the same device IP and params
 * through remoteControlOnXM. RetryResetBusyListener clears busy on success, and
 * RetryErrorToastListener clears it and shows the disconnection toast on failure.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.model.Device;

import java.util.HashMap;

class RemoteControlRetryListener implements Response.ErrorListener {
    final RemoteGestureFragment fragment;
    final Device device;
    final HashMap params;

    RemoteControlRetryListener(RemoteGestureFragment remotegesturefragment, Device device, HashMap params) {
        fragment = remotegesturefragment;
        this.device = device;
        this.params = params;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // The retry is made only while the fragment is neither removing nor detached, since it
        // needs getActivity.
        if (!fragment.isRemoving() && !fragment.isDetached()) {
            AssistApi.getInstance().remoteControlOnXM(fragment.getActivity(), new RetryResetBusyListener(this), new RetryErrorToastListener(this), com.baidu.tv.helper.model.ResultStatus.class, device.getIp(), params);
        }
    }
}
