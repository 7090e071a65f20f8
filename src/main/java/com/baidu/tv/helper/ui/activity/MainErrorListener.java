/*
 * Volley error callback for the main screen with an empty body, so failed requests have no effect
 * here.
 */
package com.baidu.tv.helper.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainErrorListener implements Response.ErrorListener {
  final MainActivity activity;

  MainErrorListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {

  }
}
