/*
 * Error callback for the retried request. It clears parent.fragment.sending and, while the
 * fragment is added and not being removed, shows the disconnect toast; it issues no further
 * request.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.R;

class RetryRemoteControlFailListener implements ErrorListener {

    final RetryRemoteControlErrorListener parent;

    RetryRemoteControlFailListener(RetryRemoteControlErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Reset before the attachment check, so the flag is cleared even when no toast is shown.
        parent.fragment.sending = false;
        if (!parent.fragment.isRemoving() && parent.fragment.isAdded()) {
            parent.fragment.toast.show(parent.fragment.getResources()
                    .getString(R.string.toast_disconn));
        }
    }
}
