/*
 * Volley error listener for JsBridge.pushVideo: it clears the fragment's pushing flag so the page
 * can push again, logs the failure and shows the push-failed tip text.
 */
package com.baidu.tv.helper.ui.remote;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.constants.TipsCode;
import com.baidu.tv.helper.util.DeviceUtils;

class PushErrorListener implements Response.ErrorListener {
    final JsBridge bridge;

    PushErrorListener(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.bridge.fragment.pushing = false;
        Log.d(WebFragment.TAG, "push error");
        this.bridge.fragment.toaster.show(DeviceUtils.getTipsText(this.bridge.fragment.getActivity(), TipsCode.PUSH_FAILED, null));
    }
}
