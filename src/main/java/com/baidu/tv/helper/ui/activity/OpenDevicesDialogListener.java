/*
 * Dialog button handler that starts DevicesActivity from the main activity for any button. It does
 * not dismiss or cancel the dialog itself.
 */
package com.baidu.tv.helper.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OpenDevicesDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  OpenDevicesDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent deviceIntent = new Intent(activity, DevicesActivity.class);
    activity.startActivity(deviceIntent);
  }
}
