/*
 * Receives the results of the update check that UpdateManager requests. Apart from logging, only
 * onCompleted acts: it records the file size. For an app type of 1 it also stores the info and
 * task id on the manager. It then either opens the package installer for an already downloaded
 * file whose MD5 matches, or posts the upgrade dialog.
 */
package com.baidu.tv.helper.update;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.clientupdate.b_2;
import com.baidu.tv.helper.util.PrefUtils;

import java.io.File;

import org.json.JSONObject;

class UpdateCallback implements b_2 {

    final UpdateManager updateManager;

    UpdateCallback(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void onFetched(JSONObject json) {
        Log.d("ww", "onFetched");
    }

    @Override
    public void onCompleted(
            com.baidu.clientupdate.b.c info,
            com.baidu.clientupdate.b.d extraInfo, com.baidu.clientupdate.b.b moreInfo) {
        Log.d("ww", "onCompleted");
        if (info != null) {
            PrefUtils.putLong(updateManager.activity, "com.baidu.clientupdate.download.filesize", Long.valueOf(info.e));
        }
        // When the app type is empty or is any value other than 1, nothing is stored or shown.
        if (info != null && !TextUtils.isEmpty(info.o)) {
            int appType = Integer.valueOf(info.o);
            if (appType == 1) {
                updateManager.updateInfo = info;

                // The id must be set before the dialog is posted, because DownloadReceiver matches
                // progress events against it. verifyDownloadedFile reads updateInfo, so the
                // assignment above has to come first.
                updateManager.currentTaskId = info.f;
                // 已下载且校验通过则直接安装，否则弹出升级对话框
                if (updateManager.verifyDownloadedFile()) {
                    String fileName = PrefUtils.getString(updateManager.activity, "com.baidu.clientupdate.download.filename");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(
                            Uri.fromFile(new File(fileName)),
                            "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    updateManager.activity.startActivity(intent);
                } else {
                    // Posting through the manager's handler runs the dialog on the thread that
                    // created the UpdateManager.
                    updateManager.handler.post(new UpdateDialogTask(this, info));
                }
            }
        }
    }

    @Override
    public void onException(JSONObject json) {
        Log.d("ww", "onException");
    }

    @Override
    public void onError(JSONObject json) {
        if (json != null) {
            Log.d("ww", "onError : " + json.toString());
        }
    }

}
