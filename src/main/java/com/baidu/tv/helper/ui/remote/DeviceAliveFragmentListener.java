package com.baidu.tv.helper.ui.remote;

import android.util.Log;

import com.android.volley.Response;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.DeviceResponse;
import com.baidu.tv.helper.util.DeviceUtils;

class DeviceAliveFragmentListener implements Response.Listener<DeviceResponse> {
    final RemoteKeyboardFragment fragment;

    DeviceAliveFragmentListener(RemoteKeyboardFragment remotekeyboardfragment) {
        fragment = remotekeyboardfragment;
    }

    @Override
    public void onResponse(DeviceResponse deviceresponse) {
        Log.d(RemoteKeyboardFragment.TAG, "\u8bf7\u6c42\u4e00\u6b21\uff0c\u5224\u65ad\u7528\u6237\u662f\u5426\u5f00\u542f\u9065\u63a7\u5668\u5f00\u5173");
        // Any successful probe sets use status 1 on the connected device and saves it; the response
        // body is not read. With no connected device nothing happens.
        Device device = DeviceUtils.getConnectedDevice(fragment.getActivity());
        if (device != null) {
            device.setUseStatus(1);
            DeviceUtils.setConnectedDevice(fragment.getActivity(), device);
        }
    }
}
