/*
 * Volley success listener for JsBridge.pushVideo: it clears the fragment's pushing flag, shows the
 * push-success tip and posts a ShowRemoteTab event on the default EventBus.
 */
package com.baidu.tv.helper.ui.remote;

import android.util.Log;

import com.android.volley.Response;
import com.baidu.tv.helper.constants.TipsCode;
import com.baidu.tv.helper.device.ShowRemoteTab;
import com.baidu.tv.helper.model.ResultStatus;
import com.baidu.tv.helper.util.DeviceUtils;

import de.greenrobot.event.EventBus;

class PushSuccessListener implements Response.Listener<ResultStatus> {
    final JsBridge bridge;

    PushSuccessListener(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onResponse(ResultStatus status) {
        // The returned status is not inspected; any response Volley delivers here counts as a
        // successful push.
        this.bridge.fragment.pushing = false;
        Log.d(WebFragment.TAG, "push success");
        this.bridge.fragment.toaster.show(DeviceUtils.getTipsText(this.bridge.fragment.getActivity(), TipsCode.PUSH_SUCCESS, null));
        // Every subscriber to ShowRemoteTab on the default bus receives this event.
        EventBus.getDefault().post(new ShowRemoteTab());
    }
}
