/*
 * Volley success callback for the app-detail request: a non-null AppDetail is stored in the
 * activity's appInfo and then bound to the views by the argument-less bindAppInfo; a null response
 * is ignored, leaving the previous appInfo in place.
 */
package com.baidu.tv.helper.ui.activity;

import com.android.volley.Response;
import com.baidu.tv.helper.model.AppDetail;

class AppDetailResponseHandler implements Response.Listener<AppDetail> {
    final AppDetailActivity activity;

    AppDetailResponseHandler(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(AppDetail response) {
        if (response != null) {
            activity.appInfo = response;
            activity.bindAppInfo();
        }
    };
}
