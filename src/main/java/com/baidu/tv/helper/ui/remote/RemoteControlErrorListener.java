/*
 * Error callback for the request sent by RemoteControlListener. It resets parent.fragment.sending
 * and shows the disconnect toast when the fragment is added and not being removed.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.R;

class RemoteControlErrorListener implements ErrorListener {

    final RemoteControlListener parent;

    RemoteControlErrorListener(RemoteControlListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Cleared first, so the flag is reset even for a detached fragment.
        parent.fragment.sending = false;
        if (!parent.fragment.isRemoving() && parent.fragment.isAdded()) {
            parent.fragment.toast.show(parent.fragment.getResources()
                    .getString(R.string.toast_disconn));
        }
    }
}
