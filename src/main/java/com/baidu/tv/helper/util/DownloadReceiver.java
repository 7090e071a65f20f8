/*
 * Reacts to finished system downloads by installing the downloaded file onto the TV whose IP and
 * connection id were last handed over through setIp and setConnId.
 */
package com.baidu.tv.helper.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadReceiver extends BroadcastReceiver {

    final DownloadUtils downloadUtils ;
    private int  connId;
    private String ip = null;

    DownloadReceiver( DownloadUtils downloadUtils ){
        this.downloadUtils = downloadUtils;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id becomes -1, which matches no row, so the status is -1 and nothing is
        // installed. Only STATUS_SUCCESSFUL creates an InstallUtils and queues the install.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        int status = this.downloadUtils.queryDownloadStatus(id);
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            String downloadPath = this.downloadUtils.queryDownloadPath(id);
            new InstallUtils().install2TV(ip, downloadPath,connId);
        }
    }

    public void setConnId( int connId )
    {
        this.connId = connId;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }
}
