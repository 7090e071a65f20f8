/*
 * A Volley error callback that writes straight into RemoteGestureFragment's busy flag and toaster,
 * so it lives in the fragment's package.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.R;

class ControlErrorListener implements Response.ErrorListener {
    final RemoteGestureFragment fragment;

    ControlErrorListener(RemoteGestureFragment remotegesturefragment) {
        fragment = remotegesturefragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // Clears busy so the next gesture can send again, then shows the disconnect toast while
        // the fragment is still attached.
        fragment.busy = false;
        // getResources throws on a detached fragment, so this check has to come before it.
        if (!fragment.isRemoving() && fragment.isAdded()) {
            fragment.toaster.show(fragment.getResources().getString(R.string.toast_disconn));
        }
    }
}
