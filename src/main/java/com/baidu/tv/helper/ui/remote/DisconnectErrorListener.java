/*
 * On a failed request, clears the fragment's sending flag and, if the fragment is still added and
 * not being removed, shows the disconnect toast.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.R;

class DisconnectErrorListener implements ErrorListener {

    final RemoteKeyboardFragment fragment;

    DisconnectErrorListener(RemoteKeyboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Reset before the guard, so the flag is cleared even when no toast can be shown.
        fragment.sending = false;
        if (!fragment.isRemoving() && fragment.isAdded()) {
            fragment.toast.show(fragment.getResources()
                    .getString(R.string.toast_disconn));
        }
    }
}
