/*
 * Handles a tap on a row's uninstall button. With no connected device, it shows the toast_disconn
 * message. Otherwise it disables and relabels the row's button, sends an uninstall request for the
 * package to the device's IP, and counts an analytics event. The success and error listeners reach
 * the adapter, the app and the holder through this object.
 */
package com.baidu.tv.helper.adapter;

import android.util.Log;
import android.view.View;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.model.AppInfo;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.ResultStatus;
import com.baidu.tv.helper.stats.Analytics;
import com.baidu.tv.helper.util.DeviceUtils;

import java.util.HashMap;

class UninstallClickListener implements View.OnClickListener{

    final AppUninstallListAdapter adapter;
    final AppInfo app;
    final UninstallViewHolder holder;

    UninstallClickListener(AppUninstallListAdapter adapter, AppInfo app, UninstallViewHolder holder){
        this.adapter =  adapter;
        this.app = app;
        this.holder= holder;
    }

    @Override
    public void onClick(View view) {

        Log.d(AppUninstallListAdapter.TAG, "\u5378\u8F7Dapp\uFF1A" + this.app.getPkgname());

        Device device = DeviceUtils.getConnectedDevice(adapter.context);

        if (device == null) {
            // toast_disconn is used as a format string, with the app name as its only argument.
            this.adapter.tipToaster.show(String.format(this.adapter.context.getResources()
                            .getString(R.string.toast_disconn),
                    app.getAppname()));
        } else {

            // The button is disabled before the request is sent, so further taps on this row
            // cannot queue a second request.
            holder.uninstallButton.setEnabled(false);
            holder.uninstallButton.setText(this.adapter.context.getResources()
                    .getString(R.string.btn_ready_uninstall));

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("app", this.app.getPkgname());
            AssistApi.getInstance().uninstallApp(this.adapter.context, new UninstallSuccessListener(this), new UninstallErrorListener(this), ResultStatus.class, device.getIp(), params);

            Analytics.onEvent(this.adapter.context,"app","uninstall");
        }
    }
}
