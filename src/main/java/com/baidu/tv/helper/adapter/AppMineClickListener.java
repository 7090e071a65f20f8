/*
 * Handles a tap on a row in the installed-apps list. It looks up the connected device through the
 * adapter's context. With no device, it shows the disconnected tip. Otherwise it asks that
 * device's IP to start the row's package, and the result goes to AppStartSuccessListener or
 * AppStartErrorListener.
 */
package com.baidu.tv.helper.adapter;

import android.view.View;

import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.constants.TipsCode;
import com.baidu.tv.helper.model.AppInfo;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.ResultStatus;
import com.baidu.tv.helper.stats.Analytics;
import com.baidu.tv.helper.util.DeviceUtils;

import java.util.HashMap;

class AppMineClickListener implements View.OnClickListener {

    final AppMineListAdapter adapter;
    final AppInfo app;

    AppMineClickListener(AppMineListAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        Device device = DeviceUtils.getConnectedDevice(this.adapter.context);

        if (device == null) {
            this.adapter.tipToaster.show(
                    DeviceUtils.getTipsText(this.adapter.context, TipsCode.DEVICE_DISCONNECTED,
                            app.getAppname()));
        } else {
            // The package name is sent under the key "app", so package "x" is sent as app=x.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("app", app.getPkgname());
            AssistApi.getInstance().startApp(this.adapter.context, new AppStartSuccessListener(this),
                    new AppStartErrorListener(this), ResultStatus.class, device.getIp(), params);

            // The analytics event is counted as soon as the request is handed off, before its
            // outcome is known.
            Analytics.onEvent(this.adapter.context, "app", "start");
        }
    }

}
