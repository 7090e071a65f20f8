/*
 * Success callback for the device-alive request that RemoteControlResponseListener sends when the
 * device has no package name; it copies the reported package name into the shared Device and saves
 * that device as the connected one.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.baidu.tv.helper.model.DeviceResponse;
import com.baidu.tv.helper.util.DeviceUtils;

class PkgNameUpdateListener implements Response.Listener<DeviceResponse> {
    final RemoteControlResponseListener owner;

    PkgNameUpdateListener(RemoteControlResponseListener remotecontrolresponselistener) {
        owner = remotecontrolresponselistener;
    }

    @Override
    public void onResponse(DeviceResponse deviceresponse) {
        // The fragment must be added and not being removed, because saving needs getActivity.
        if (!owner.fragment.isRemoving() && owner.fragment.isAdded() && deviceresponse != null && owner.device != null) {
            owner.device.setPkgname(deviceresponse.getData().getPkgname());
            DeviceUtils.setConnectedDevice(owner.fragment.getActivity(), owner.device);
        }
    }
}
