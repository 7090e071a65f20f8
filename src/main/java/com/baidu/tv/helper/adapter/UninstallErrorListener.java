/*
 * Handles the Volley error for an uninstall request. It logs the failure and shows the
 * request-failed tip naming the app. The error details are not used, and the row's button is left
 * as the click listener set it.
 */
package com.baidu.tv.helper.adapter;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.constants.TipsCode;
import com.baidu.tv.helper.util.DeviceUtils;

class UninstallErrorListener implements Response.ErrorListener {

    final UninstallClickListener clickListener;

    UninstallErrorListener(UninstallClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(AppUninstallListAdapter.TAG, "\u53D1\u9001\u5378\u8F7D" + this.clickListener.app.getAppname() + "\u8BF7\u6C42\u5931\u8D25");
        this.clickListener.adapter.tipToaster.show(DeviceUtils.getTipsText(this.clickListener.adapter.context,
                TipsCode.UNINSTALL_REQUEST_FAILED, this.clickListener.app.getAppname()));
    }

}
