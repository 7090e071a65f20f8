/*
 * Has the same body as ControlErrorListener: it resets RemoteGestureFragment's busy flag and
 * toasts the disconnect string, so a change to one should be mirrored in the other.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.R;

class XmControlErrorListener implements Response.ErrorListener {
    final RemoteGestureFragment fragment;

    XmControlErrorListener(RemoteGestureFragment remotegesturefragment) {
        fragment = remotegesturefragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // Clears busy first so a failed request does not block later gestures, then shows the
        // disconnect toast while the fragment is still attached.
        fragment.busy = false;
        // The fragment's getResources throws once it is detached, hence this guard.
        if (!fragment.isRemoving() && fragment.isAdded()) {
            fragment.toaster.show(fragment.getResources().getString(R.string.toast_disconn));
        }
    }
}
