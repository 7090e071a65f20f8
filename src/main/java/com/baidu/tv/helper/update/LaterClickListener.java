/*
 * Handles the "以后再说" button by storing a time 86,400,000 ms (24 hours) ahead, which
 * UpdateManager's constructor checks before calling checkUpdate, then closes the dialog.
 */
package com.baidu.tv.helper.update;

import android.content.DialogInterface;

import com.baidu.tv.helper.util.PrefUtils;

class LaterClickListener implements DialogInterface.OnClickListener{

	final UpdateDialogTask task;
	
	LaterClickListener(UpdateDialogTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 一天后再检查更新
		PrefUtils.putLong(task.listener.updateManager.activity, "com.baidu.clientupdate.download.later.update", System.currentTimeMillis() + 86400000L);
		task.listener.updateManager.progressDialog.dismiss();
	}

}
