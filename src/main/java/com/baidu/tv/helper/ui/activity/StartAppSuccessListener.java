/*
 * Handles a successful start-app request from InstallButtonClickListener: logs the package name
 * and toasts toast_open_on_tv_succ formatted with the app's display name, both read from the
 * activity's appInfo at callback time.
 */
package com.baidu.tv.helper.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.baidu.tv.helper.R;
import com.baidu.tv.helper.model.ResultStatus;

class StartAppSuccessListener implements Response.Listener<ResultStatus> {
    final InstallButtonClickListener clickListener;

    StartAppSuccessListener(InstallButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(ResultStatus response) {
        Log.d(AppDetailActivity.logTag,
                "启动" + clickListener.activity.appInfo.getPackage_name() + "成功");
        clickListener.activity.toaster.show(String.format(
                clickListener.activity.getResources().getString(R.string.toast_open_on_tv_succ),
                clickListener.activity.appInfo.getName()));
    };
}
