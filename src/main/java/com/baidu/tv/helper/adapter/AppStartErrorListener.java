/*
 * Handles the Volley error for a start request made from an app row. It logs the failure and shows
 * the start-failed tip with the app name, reaching the context and toaster through the click
 * listener's adapter. The VolleyError itself is not inspected.
 */
package com.baidu.tv.helper.adapter;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.constants.TipsCode;
import com.baidu.tv.helper.util.DeviceUtils;

class AppStartErrorListener implements Response.ErrorListener {

    final AppMineClickListener clickListener;

    AppStartErrorListener(AppMineClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(AppMineListAdapter.TAG, "\u542F\u52A8" + clickListener.app.getAppname() + "\u5931\u8D25");
        clickListener.adapter.tipToaster.show(DeviceUtils.getTipsText(clickListener.adapter.context,
                TipsCode.START_APP_FAILED, clickListener.app.getAppname()));
    }
}
