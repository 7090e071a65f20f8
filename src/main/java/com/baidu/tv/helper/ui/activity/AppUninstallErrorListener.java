/*
 * Reports a failed Volley request on the uninstall screen by calling the activity's
 * showDeviceError, without looking at the error.
 */
package com.baidu.tv.helper.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AppUninstallErrorListener implements Response.ErrorListener {
  final AppUninstallActivity activity;

  AppUninstallErrorListener(AppUninstallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    activity.showDeviceError();
  }
}
