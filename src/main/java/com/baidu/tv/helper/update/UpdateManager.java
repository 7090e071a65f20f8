/*
 * Drives the client update flow for one activity. The constructor registers DownloadReceiver for
 * three download actions and configures the update client with the OS name, type id, channel and
 * any ignored version. It then starts checkUpdate unless a postponed time is still in the future.
 * UpdateCallback, the dialog listeners and the receiver share the package-private fields here.
 * unRegisterUpdate must be called to release the receiver registered on the activity.
 */
package com.baidu.tv.helper.update;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.baidu.clientupdate.a_2;
import com.baidu.clientupdate.b_2;
import com.baidu.tv.helper.ui.widget.CustomAlertDialog;
import com.baidu.tv.helper.util.FileUtils;
import com.baidu.tv.helper.util.PrefUtils;

import java.io.File;

public class UpdateManager {

    FragmentActivity activity;
    private IntentFilter filter = new IntentFilter();
    String currentTaskId;
    boolean downloading = false;
    /**
     * Created by UpdateDialogTask, so it stays null until the dialog first shows.
     */
    CustomAlertDialog progressDialog;
    /**
     * Built on the constructing thread, so posted dialog tasks run on that thread's looper.
     */
    Handler handler = new Handler();
    private BroadcastReceiver progressReceiver = new DownloadReceiver(this);
    private b_2 updateCallback = new UpdateCallback(this);
    private a_2 updateClient;
    com.baidu.clientupdate.b.c updateInfo;
    boolean canStartDownload;

    public UpdateManager(FragmentActivity activity) {
        this.activity = activity;
        canStartDownload = true;
        updateClient = a_2.getInstance(this.activity.getApplicationContext());
        filter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
        filter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
        filter.addAction("com.baidu.clientupdate.download.STATUS_MERGE");
        this.activity.registerReceiver(progressReceiver, filter);

        // A missing channel preference falls back to "no_channel".
        String channel = PrefUtils.getString(this.activity, "channel", "no_channel");
        updateClient.setOsName("BaiduTVHelper");
        updateClient.setTypeId("0");
        updateClient.setFrom(channel);

        // 获取用户忽略此次升级的apk版本
        updateClient.setIgnore(PrefUtils.getString(this.activity, "com.baidu.clientupdate.download.ignore.version", null));

        // 用户点击对话框中的[以后再说]按钮之后，到记录的时间之前不再检查更新
        long laterTime = PrefUtils.getLong(this.activity, "com.baidu.clientupdate.download.later.update", 0L);
        // The default of 0 means a check always runs when nothing was postponed.
        if (System.currentTimeMillis() > laterTime) {
            updateClient.checkUpdate(updateCallback);
        }
    }

    /**
     * Returns true only when DownloadReceiver has stored a path and the h field of the current
     * updateInfo equals that file's MD5 from FileUtils, ignoring case. updateInfo must be set
     * before calling.
     */
    protected boolean verifyDownloadedFile() {
        String fileName = PrefUtils.getString(activity, "com.baidu.clientupdate.download.filename");
        Log.d("ww", "fileName = " + fileName);
        if (fileName != null) {
            File file = new File(fileName);
            if (file == null || updateInfo.h == null) {
                return false;
            }
            Log.d("ww", "apkmd5 = " + updateInfo.h + ", getFileMD5(file) = " + FileUtils.getFileMD5(file));
            return updateInfo.h.equalsIgnoreCase(FileUtils.getFileMD5(file));
        }
        return false;
    }

    public void unRegisterUpdate() {
        activity.unregisterReceiver(progressReceiver);
    }
}
