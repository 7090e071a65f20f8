/*
 * Receives update info for the bdtv package and gets that package installed on the TV at ip. A
 * cached package in the downloads directory whose MD5 matches is installed straight away. A cached
 * package that does not match is deleted, and a fresh download starts through DownloadUtils.
 * Before downloading, the connect task is checked again. If it is no longer the latest, an
 * InstallResultEvent with FIRMWARE_ERROR is posted for this taskId.
 */
package com.baidu.tv.helper.service;

import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.android.volley.Response;
import com.baidu.tv.helper.AppConfig;
import com.baidu.tv.helper.constants.StatusCode;
import com.baidu.tv.helper.event.InstallResultEvent;
import com.baidu.tv.helper.model.UpdateInfo;
import com.baidu.tv.helper.util.DownloadUtils;
import com.baidu.tv.helper.util.FileUtils;
import com.baidu.tv.helper.util.InstallUtils;
import com.baidu.tv.helper.util.Md5Utils;

import java.io.File;

class FirmwareDownloadListener implements Response.Listener<UpdateInfo> {
    final DeviceService service;
    final String ip;
    final int taskId;

    FirmwareDownloadListener(DeviceService service, String ip, int taskId) {
        this.service = service;
        this.ip = ip;
        this.taskId = taskId;
    }

    @Override
    public void onResponse(UpdateInfo updateInfo) {
        String updateUrl = updateInfo.getUrl();
        String updateMd5 = updateInfo.getMd5();
        Log.d(DeviceService.TAG, "电视云下载地址：" + updateUrl);
        // With an empty URL nothing happens and no event is posted.
        if (!TextUtils.isEmpty(updateUrl)) {
            String filePath = AppConfig.DOWNLOADS_DIR + "/" + AppConfig.BDTV_APK_NAME;
            File file = FileUtils.getFile(filePath);
            if (file == null) {
                Log.d(DeviceService.TAG, "没有Acme电视云包");
            } else {
                Log.d(DeviceService.TAG, "已经存在Acme云包");
                if (Md5Utils.checkMd5(updateMd5, file)) {
                    Log.d(DeviceService.TAG, "MD5相同，直接安装");
                    // This install path skips the task check below, so it runs even for a
                    // superseded task.
                    new InstallUtils().install2TV(this.ip, filePath, this.taskId);
                    return;
                }
                // The stale file is deleted before a fresh copy is downloaded to the same path.
                FileUtils.delFile(filePath);
            }
            if (!this.service.isLastIndex(this.taskId)) {
                Log.d(DeviceService.TAG, "不是当前的连接任务了(下载电视云app前)");
                EventBus.getDefault().post(new InstallResultEvent(StatusCode.FIRMWARE_ERROR, this.taskId));
                return;
            }
            DownloadUtils.getDownloadUtils(this.service).startDownload(this.ip, updateUrl, this.taskId);
        }
    }
}
