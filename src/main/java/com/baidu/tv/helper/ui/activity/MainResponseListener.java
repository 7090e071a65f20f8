/*
 * Volley success callback for a ResultStatus on the main screen; its body is empty, so responses
 * are ignored.
 */
package com.baidu.tv.helper.ui.activity;

import com.android.volley.Response;
import com.baidu.tv.helper.model.ResultStatus;

class MainResponseListener implements Response.Listener<ResultStatus> {
  final MainActivity activity;

  MainResponseListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(ResultStatus response) {
  }
}
