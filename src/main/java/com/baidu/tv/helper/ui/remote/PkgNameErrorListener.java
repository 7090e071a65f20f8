/*
 * A Volley error callback bound to a RemoteControlResponseListener; it keeps that listener as
 * owner but changes no state when a request fails.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PkgNameErrorListener implements Response.ErrorListener {
    final RemoteControlResponseListener owner;

    PkgNameErrorListener(RemoteControlResponseListener remotecontrolresponselistener) {
        owner = remotecontrolresponselistener;
    }

    /**
     * A failed package-name probe is ignored; the name stays null, so the next successful command
     * probes again.
     */
    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
