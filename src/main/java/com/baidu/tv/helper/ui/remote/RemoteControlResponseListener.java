/*
 * Success callback for a first remote-control request: it sends the same key params again through
 * remoteControlOnXM to the same device IP. If the device's package name is still unknown, it also
 * starts an alive probe to learn it.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.ResultStatus;

import java.util.HashMap;

class RemoteControlResponseListener implements Response.Listener<ResultStatus> {
    final RemoteGestureFragment fragment;
    final Device device;
    /**
     * The same map is handed to the follow-up request without copying.
     */
    final HashMap params;

    RemoteControlResponseListener(RemoteGestureFragment remotegesturefragment, Device device, HashMap params) {
        fragment = remotegesturefragment;
        this.device = device;
        this.params = params;
    }

    @Override
    public void onResponse(ResultStatus resultstatus) {
        if (!fragment.isRemoving() && !fragment.isDetached()) {
            AssistApi.getInstance().remoteControlOnXM(fragment.getActivity(), new ResetBusyAfterXmListener(this), new XmErrorToastListener(this), com.baidu.tv.helper.model.ResultStatus.class, device.getIp(), params);
            
            // A null package name triggers the probe; PkgNameUpdateListener stores the result so
            // later responses skip this call.
            if(device.getPkgname() == null) {
            	AssistApi.getInstance().getDeviceIsAlive(fragment.getActivity(), new PkgNameUpdateListener(this), new PkgNameErrorListener(this), com.baidu.tv.helper.model.DeviceResponse.class, device.getIp(), new HashMap());
            }
        }
    }
}
