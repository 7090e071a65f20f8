/*
 * Relays a negative-button click to the dialog's negativeListener with BUTTON_NEGATIVE, then
 * dismisses the dialog once that listener returns.
 */
package com.baidu.tv.helper.ui.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
  final CustomAlertDialog dialog;

  NegativeButtonListener(CustomAlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    dialog.dismiss();
  }
}
