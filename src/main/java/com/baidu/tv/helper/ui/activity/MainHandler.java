/*
 * Handles messages for the main screen. A what of 0 clears the static MainActivity.backPressed
 * flag. A what of 1 opens DevicesActivity unless pendingFlag is set or the activity is finishing.
 */
package com.baidu.tv.helper.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
  final MainActivity activity;

  MainHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.what == 0) {
      MainActivity.backPressed = false;
    } else if (msg.what == 1) {
      if (!activity.pendingFlag && !activity.isFinishing()) {
        Intent intent = new Intent(activity, DevicesActivity.class);
        activity.startActivity(intent);
      }
    }
  }
}
