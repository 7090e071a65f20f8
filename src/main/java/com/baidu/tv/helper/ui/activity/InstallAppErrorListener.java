/*
 * Handles a failed install request sent from InstallButtonClickListener: logs the app name,
 * re-enables the install button that the click listener disabled and puts back its install label,
 * and toasts an install-failed tip naming the app. It reaches the activity through the click
 * listener, so appInfo is read when the error arrives, not when the request was sent.
 */
package com.baidu.tv.helper.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.tv.helper.R;
import com.baidu.tv.helper.constants.TipsCode;
import com.baidu.tv.helper.util.DeviceUtils;

class InstallAppErrorListener implements Response.ErrorListener {
    final InstallButtonClickListener clickListener;

    InstallAppErrorListener(InstallButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(AppDetailActivity.logTag, "安装" + clickListener.activity.appInfo.getName() + "请求失败");
        clickListener.activity.installButton.setEnabled(true);
        clickListener.activity.installButton.setText(clickListener.activity.getResources().getString(R.string.btn_install));
        clickListener.activity.toaster.show(DeviceUtils.getTipsText(
                clickListener.activity,
                TipsCode.INSTALL_FAILED,
                clickListener.activity.appInfo.getName()));
    }
}
