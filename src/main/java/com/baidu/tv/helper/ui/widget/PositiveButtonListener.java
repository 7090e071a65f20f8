/*
 * Relays a positive-button click to positiveListener with BUTTON_POSITIVE. Unlike the other
 * buttons, the dialog is not dismissed here.
 */
package com.baidu.tv.helper.ui.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
  final CustomAlertDialog dialog;

  PositiveButtonListener(CustomAlertDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
  }
}
