/*
 * Error callback for the keyboard fragment's device-alive probe; a failed probe is dropped and the
 * device's use status stays unchanged.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IgnoreErrorFragmentListener implements Response.ErrorListener {
    final RemoteKeyboardFragment fragment;

    IgnoreErrorFragmentListener(RemoteKeyboardFragment remotekeyboardfragment) {
        fragment = remotekeyboardfragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
