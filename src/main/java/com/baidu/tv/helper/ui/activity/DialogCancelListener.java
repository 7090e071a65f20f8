/*
 * Dialog button handler that only cancels the dialog it is attached to; the stored MainActivity is
 * not used.
 */
package com.baidu.tv.helper.ui.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  DialogCancelListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
