/*
 * Handles Volley success for an uninstall request. It shows a tip that the request reached the
 * device, then ends the hosting activity with result code 100. The response body is not inspected,
 * so success only means the request finished without a Volley error. The adapter's context must be
 * an Activity for the casts to work.
 */
package com.baidu.tv.helper.adapter;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.baidu.tv.helper.constants.TipsCode;
import com.baidu.tv.helper.model.ResultStatus;
import com.baidu.tv.helper.util.DeviceUtils;

class UninstallSuccessListener implements Response.Listener<ResultStatus> {

    final UninstallClickListener clickListener;

    UninstallSuccessListener(UninstallClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(ResultStatus t) {
        Log.d(AppUninstallListAdapter.TAG, "\u5DF2\u53D1\u5378\u8F7D" + this.clickListener.app.getAppname() + "\u8BF7\u6C42\u5230\u7535\u89C6");
        this.clickListener.adapter.tipToaster.show(DeviceUtils.getTipsText(this.clickListener.adapter.context,
                TipsCode.UNINSTALL_REQUEST_SENT, this.clickListener.app.getAppname()));
        // report the sent uninstall request to the calling activity
        ((Activity) this.clickListener.adapter.context).setResult(100);
        ((Activity) this.clickListener.adapter.context).finish();
    }

}
