/*
 * When an earlier request succeeds, sends remoteControlOnXM to the device's IP with the stored
 * params. Its success and error callbacks both reset the fragment's sending flag. If the device
 * has no package name yet, it also fires a getDeviceIsAlive query with empty params; that query's
 * result fills in the name and its errors are ignored.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response.Listener;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.DeviceResponse;
import com.baidu.tv.helper.model.ResultStatus;

import java.util.HashMap;

class RemoteControlListener implements Listener<ResultStatus> {

    final RemoteKeyboardFragment fragment;
    final Device device;
    final HashMap params;

    RemoteControlListener(RemoteKeyboardFragment fragment, Device device, HashMap params) {
        this.fragment = fragment;
        this.device = device;
        this.params = params;
    }

    @Override
    public void onResponse(ResultStatus response) {
        // This guard uses isDetached, while the callbacks created below check isAdded.
        if (!fragment.isRemoving() && !fragment.isDetached()) {

            AssistApi.getInstance().remoteControlOnXM(
                    fragment.getActivity(),
                    new RemoteControlSuccessListener(this),
                    new RemoteControlErrorListener(this), ResultStatus.class,
                    device.getIp(), params);
            // Each child listener receives this object and reaches the fragment and the device
            // through it.
            if (device.getPkgname() == null) {
                AssistApi.getInstance().getDeviceIsAlive(
                        fragment.getActivity(),
                        new DeviceAliveListener(this),
                        new IgnoreErrorListener(this), DeviceResponse.class,
                        device.getIp(), new HashMap());
            }
        }
    }
}
