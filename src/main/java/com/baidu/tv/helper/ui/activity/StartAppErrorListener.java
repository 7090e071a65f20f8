/*
 * Handles a failed start-app request from InstallButtonClickListener: logs the package name and
 * toasts toast_open_on_tv_err formatted with the app's display name, both read from the activity's
 * appInfo when the error arrives.
 */
package com.baidu.tv.helper.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.R;

class StartAppErrorListener implements Response.ErrorListener {
    final InstallButtonClickListener clickListener;

    StartAppErrorListener(InstallButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(AppDetailActivity.logTag,
                "启动" + clickListener.activity.appInfo.getPackage_name() + "失败");
        clickListener.activity.toaster.show(String.format(
                clickListener.activity.getResources().getString(R.string.toast_open_on_tv_err),
                clickListener.activity.appInfo.getName()));
    }
}
