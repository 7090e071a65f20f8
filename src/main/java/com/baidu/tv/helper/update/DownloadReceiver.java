/*
 * Listens for the download broadcasts that UpdateManager registers and reflects them in the shared
 * manager state. Progress events update the dialog for the task whose id matches currentTaskId.
 * Status events record the file path that verifyDownloadedFile later checks, and close the dialog
 * when that task finishes.
 */
package com.baidu.tv.helper.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.clientupdate.d.a_2;
import com.baidu.clientupdate.d.j;
import com.baidu.tv.helper.util.FileUtils;
import com.baidu.tv.helper.util.PrefUtils;

class DownloadReceiver extends BroadcastReceiver {

    final UpdateManager updateManager;

    DownloadReceiver(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        a_2 download = (a_2) intent
                .getSerializableExtra("download");
        if ("com.baidu.clientupdate.download.PROGRESS_CHANGE".equals(intent
                .getAction())) {
            // currentTaskId is set in UpdateCallback.onCompleted, so events for other downloads
            // skip the dialog.
            if (download.l.contains(updateManager.currentTaskId)) { // 主task显示进度
                int progress = intent.getIntExtra("progress", 0);

                if (updateManager.progressDialog != null) {
                    updateManager.progressDialog.setProgressText("下载进度：" + progress + "%");
                    updateManager.progressDialog.setProgress(progress);
                }
            }
            // downloading stays false until FileUtils.addReadWriteForOtherUser succeeds, so the
            // permission change is tried again on every progress event until it works.
            if (!updateManager.downloading) {
                // 添加读取权限
                if (FileUtils.addReadWriteForOtherUser(download.b)) {
                    updateManager.downloading = true;
                }
            }
        } else if ("com.baidu.clientupdate.download.STATUS_CHANGE"
                .equals(intent.getAction())) {
            // This is stored on every status change whatever the state, so the preference holds
            // the most recently reported path.
            String fileName = download.c + "/" + download.b;
            PrefUtils.putString(updateManager.activity, "com.baidu.clientupdate.download.filename", fileName);
            if (j.FINISH == download.getState()) {
                if (download.l.contains(updateManager.currentTaskId)) { // 主task显示进度
                    updateManager.progressDialog.setProgressText("下载完成");
                    updateManager.downloading = false;
                    updateManager.progressDialog.dismiss();
                }
            }
        } else {
            // Among the registered actions, only STATUS_MERGE reaches this branch. A cancel state
            // there shows a toast naming the file.
            if (j.CANCEL == download.getState()) {
                Toast.makeText(updateManager.activity, download.b + ": 已删除",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
