/*
 * When the first request fails, sends remoteControlOnXM once more to the same device IP with the
 * same params. The retry's callbacks, RetryRemoteControlSuccessListener and
 * RetryRemoteControlFailListener, both clear the fragment's sending flag. Only the failure path
 * shows a toast, and it sends nothing further, so a second failure ends the chain.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.ResultStatus;

import java.util.HashMap;

class RetryRemoteControlErrorListener implements ErrorListener {

    final RemoteKeyboardFragment fragment;
    final Device device;
    final HashMap params;

    RetryRemoteControlErrorListener(RemoteKeyboardFragment fragment, Device device,
            HashMap params) {
        this.fragment = fragment;
        this.device = device;
        this.params = params;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // If the fragment is being removed or is detached, no retry is sent and sending is not
        // changed here.
        if (!fragment.isRemoving() && !fragment.isDetached()) {
            AssistApi.getInstance().remoteControlOnXM(
                    fragment.getActivity(),
                    new RetryRemoteControlSuccessListener(this),
                    new RetryRemoteControlFailListener(this),
                    ResultStatus.class, device.getIp(), params);
        }
    }
}
