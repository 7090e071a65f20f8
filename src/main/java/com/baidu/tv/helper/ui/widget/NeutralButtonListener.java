/*
 * Relays a neutral-button click to the dialog's neutralListener with BUTTON_NEUTRAL, then
 * dismisses the dialog once that listener returns.
 */
package com.baidu.tv.helper.ui.widget;

import android.content.DialogInterface;
import android.view.View;

class NeutralButtonListener implements View.OnClickListener {
  final CustomAlertDialog dialog;

  NeutralButtonListener(CustomAlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    dialog.dismiss();
  }
}
