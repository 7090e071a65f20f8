/*
 * Error callback that discards a failed request from the gesture fragment; no message, log or
 * state change follows.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {
    final RemoteGestureFragment fragment;

    EmptyErrorListener(RemoteGestureFragment remotegesturefragment) {
        fragment = remotegesturefragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
