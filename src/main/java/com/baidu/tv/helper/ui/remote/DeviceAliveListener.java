/*
 * Handles a device-alive response by copying its package name onto the RemoteControlListener's
 * device and saving that device through DeviceUtils.setConnectedDevice. It does this only while
 * the fragment is added and not being removed.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response.Listener;
import com.baidu.tv.helper.model.DeviceResponse;
import com.baidu.tv.helper.util.DeviceUtils;

class DeviceAliveListener implements Listener<DeviceResponse> {

    final RemoteControlListener parent;

    DeviceAliveListener(RemoteControlListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(DeviceResponse response) {
        if (!parent.fragment.isRemoving() && parent.fragment.isAdded()
                && null != response && null != parent.device) {
            // Once pkgname is non-null, RemoteControlListener skips the alive query for this
            // Device object.
            parent.device.setPkgname(response.getData().getPkgname());
            DeviceUtils.setConnectedDevice(parent.fragment.getActivity(),
                    parent.device);
        }

    }
}
