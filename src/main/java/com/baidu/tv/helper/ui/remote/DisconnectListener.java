/*
 * Volley error listener for RemoteKeyboardFragment requests: it clears the fragment's sending flag
 * so another key can be sent, then may show a disconnected toast.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.R;

class DisconnectListener implements Response.ErrorListener {
    final RemoteKeyboardFragment fragment;

    DisconnectListener(RemoteKeyboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.sending = false;
        // The toast text comes from resources, which need an attached fragment, so it is skipped
        // while the fragment is being removed or is not added.
        if (!fragment.isRemoving() && fragment.isAdded()) {
            fragment.toast.show(fragment.getResources().getString(R.string.toast_disconn));
        }
    }
}
