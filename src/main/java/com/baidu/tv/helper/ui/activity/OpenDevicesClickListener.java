/*
 * View click handler that starts DevicesActivity from the main activity, whichever view was
 * clicked.
 */
package com.baidu.tv.helper.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenDevicesClickListener implements View.OnClickListener {
  final MainActivity activity;

  OpenDevicesClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, DevicesActivity.class);
    activity.startActivity(intent);
  }
}
