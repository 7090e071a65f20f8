/*
 * Click handler for the app-detail install button that talks to the connected TV through
 * AssistApi. With no connected device it only shows a disconnected toast; with a device and loaded
 * appInfo it either asks the TV to start an already-installed app or to install it. It wires in
 * the matching StartApp or InstallApp listeners, which reach back to the activity through this
 * object.
 */
package com.baidu.tv.helper.ui.activity;

import android.view.View;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.constants.StatusCodes;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.ResultStatus;
import com.baidu.tv.helper.util.DeviceUtils;

import java.util.HashMap;

class InstallButtonClickListener implements View.OnClickListener {
    final AppDetailActivity activity;

    InstallButtonClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Device connectedDevice = DeviceUtils.getConnectedDevice(activity);
        if (connectedDevice == null) {
            activity.toaster.show(String.format(activity.getResources().getString(
                    R.string.toast_disconn)));
        } else {
            if (activity.appInfo != null) {
                // Installed apps are launched rather than reinstalled, and the TV needs only the
                // package name under the "app" key.
                if (activity.appInfo.getStatus() == StatusCodes.STATE_INSTALLED) {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("app", activity.appInfo.getPackage_name());
                    AssistApi.getInstance().startApp(activity,
                            new StartAppSuccessListener(this), new StartAppErrorListener(this),
                            ResultStatus.class, connectedDevice.getIp(), param);
                } else {
                    // The button is disabled before the request so repeated taps can't send
                    // duplicate installs; InstallAppErrorListener re-enables it and restores the
                    // install label on failure.
                    activity.installButton.setEnabled(false);
                    activity.installButton.setText(activity.getResources().getString(R.string.btn_ready_install));
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("url", activity.appInfo.getUrl());
                    param.put("pkg", activity.appInfo.getPackage_name());
                    param.put("name", activity.appInfo.getName());
                    param.put("md5", activity.appInfo.getMd5());
                    // Concatenating with an empty string turns the numeric version code into text,
                    // e.g. 12 becomes "12", since the parameter map holds only strings.
                    param.put("version", activity.appInfo.getVersion_code()+"");
                    AssistApi.getInstance().installApp(activity,
                            new InstallAppSuccessListener(this), new InstallAppErrorListener(this),
                            ResultStatus.class, connectedDevice.getIp(), param);
                }
            }
        }
    }
}
