/*
 * Handles the upgrade dialog's confirm button: the first click starts the download through the
 * update client and clears canStartDownload, so every later click only shows a short in-progress
 * toast.
 */
package com.baidu.tv.helper.update;

import android.content.DialogInterface;
import android.widget.Toast;

import com.baidu.clientupdate.a_2;

class DownloadClickListener implements DialogInterface.OnClickListener {

    final UpdateDialogTask task;

    DownloadClickListener(UpdateDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // canStartDownload is set true by the UpdateManager constructor, and clearing it below
        // keeps repeated clicks from starting a second download.
        if (task.listener.updateManager.canStartDownload) {
            a_2.getInstance(
                    task.listener.updateManager.activity).startDownload(task.listener.updateManager.updateInfo, null, null);
            task.listener.updateManager.canStartDownload = false;
        } else {
            Toast.makeText(task.listener.updateManager.activity,
                    "正在升级...", Toast.LENGTH_SHORT).show();
        }
    }

}
