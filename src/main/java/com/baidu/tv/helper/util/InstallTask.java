/*
 * Performs one install-and-launch on a worker thread. It installs the APK on the TV at ip through
 * AdbManager, then starts a fixed launcher activity. It then posts an InstallResultEvent tagged
 * with connId, so subscribers can match the result to their connection.
 */
package com.baidu.tv.helper.util;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.baidu.tv.helper.constants.StatusCode;
import com.baidu.tv.helper.event.InstallResultEvent;
import com.baidu.tv.helper.scan.AdbManager;

final class InstallTask implements Runnable {

    final InstallUtils installUtils ;
    private String ip = null;
    private String apkPath = null;
    private int connId;

    public InstallTask( InstallUtils installUtils ,String ip, String apkPath, int connId ) {
        this.installUtils = installUtils;
        this.ip = ip;
        this.apkPath = apkPath;
        this.connId = connId;
    }

    @Override
    public void run() {
        Log.d(InstallUtils.TAG, "准备安装到电视 " + ip + " " + apkPath );

        AdbManager adb = AdbManager.getInstance();
        // When installApk fails nothing is posted, so listeners only ever see LAUNCH_SUCC or
        // LAUNCH_ERR.
        if (adb.installApk(ip, apkPath)) {
            Log.d(InstallUtils.TAG, "成功安装百度电视云");

            boolean isStart = adb.launchApp(ip, "com.baidu.tv.hd", "com.baidu.tv.launcher.home.SplashActivity");
            if (isStart) {
                Log.d(InstallUtils.TAG, "启动成功");
                EventBus.getDefault().post(new InstallResultEvent(StatusCode.LAUNCH_SUCC, connId));
            } else {
                Log.d(InstallUtils.TAG, "启动失败");
                EventBus.getDefault().post(new InstallResultEvent(StatusCode.LAUNCH_ERR, connId));
            }
        }
    }
}
