/*
 * Volley error callback for the app-detail request; any failure, whatever the VolleyError holds,
 * just makes the activity call showMessage.
 */
package com.baidu.tv.helper.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AppDetailErrorHandler implements Response.ErrorListener {
    final AppDetailActivity activity;

    AppDetailErrorHandler(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showMessage();

    }
}
