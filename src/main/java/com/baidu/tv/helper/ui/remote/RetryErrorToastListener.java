/*
 * Failure callback for the retry request from RemoteControlRetryListener.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.R;

class RetryErrorToastListener implements Response.ErrorListener {
    final RemoteControlRetryListener owner;

    RetryErrorToastListener(RemoteControlRetryListener remotecontrolretrylistener) {
        owner = remotecontrolretrylistener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // Busy is cleared before the state check, so it resets even when the fragment is gone.
        owner.fragment.busy = false;
        // The toast needs getResources, so it is shown only while the fragment is added and not
        // being removed.
        if (!owner.fragment.isRemoving() && owner.fragment.isAdded()) {
            owner.fragment.toaster.show(owner.fragment.getResources().getString(R.string.toast_disconn));
        }
    }
}
