/*
 * Handles a successful install request from InstallButtonClickListener: logs and toasts an
 * install-sent tip naming the app, read from the activity's appInfo at callback time. This
 * listener does not touch the install button; InstallAppErrorListener is the one that restores it
 * on failure.
 */
package com.baidu.tv.helper.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.baidu.tv.helper.constants.TipsCode;
import com.baidu.tv.helper.model.ResultStatus;
import com.baidu.tv.helper.util.DeviceUtils;

class InstallAppSuccessListener implements Response.Listener<ResultStatus> {
    final InstallButtonClickListener clickListener;

    InstallAppSuccessListener(InstallButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(ResultStatus response) {
        Log.d(AppDetailActivity.logTag,
                "已发安装" + clickListener.activity.appInfo.getName() + "请求到电视");
        clickListener.activity.toaster.show(DeviceUtils.getTipsText(
                clickListener.activity,
                TipsCode.INSTALL_SENT,
                clickListener.activity.appInfo.getName()));
    };
}
