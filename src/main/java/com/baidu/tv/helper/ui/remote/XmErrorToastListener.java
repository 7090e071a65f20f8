/*
 * Failure callback for the remoteControlOnXM request sent by RemoteControlResponseListener.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.R;

class XmErrorToastListener implements Response.ErrorListener {
    final RemoteControlResponseListener owner;

    XmErrorToastListener(RemoteControlResponseListener remotecontrolresponselistener) {
        owner = remotecontrolresponselistener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // Busy is cleared before the state check, so it resets even after the fragment is removed.
        owner.fragment.busy = false;
        // The disconnection toast needs getResources, so it appears only while the fragment is
        // added and not being removed.
        if (!owner.fragment.isRemoving() && owner.fragment.isAdded()) {
            owner.fragment.toaster.show(owner.fragment.getResources().getString(R.string.toast_disconn));
        }
    }
}
