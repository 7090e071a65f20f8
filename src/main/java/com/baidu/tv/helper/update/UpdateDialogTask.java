/*
 * Builds and shows the upgrade dialog from the fetched info and stores it in the manager's
 * progressDialog. DownloadReceiver later writes progress into this same dialog, and
 * LaterClickListener dismisses it. The two buttons get the download and later listeners.
 */
package com.baidu.tv.helper.update;

import com.baidu.tv.helper.ui.widget.CustomAlertDialog;

class UpdateDialogTask implements Runnable {

    final UpdateCallback listener;
    final com.baidu.clientupdate.b.c updateInfo;

    UpdateDialogTask(UpdateCallback listener, com.baidu.clientupdate.b.c updateInfo) {
        this.listener = listener;
        this.updateInfo = updateInfo;
    }

    @Override
    public void run() {
        listener.updateManager.progressDialog = CustomAlertDialog.createDialog(listener.updateManager.activity, true);
        listener.updateManager.progressDialog.setTitleText("发现新版本 " + updateInfo.b);
        listener.updateManager.progressDialog.setMessage(updateInfo.d);
        listener.updateManager.progressDialog.setPositiveButton("立刻升级", new DownloadClickListener(this));
        listener.updateManager.progressDialog.setNegativeButton("以后再说", new LaterClickListener(this));
        listener.updateManager.progressDialog.show();
    }
}
