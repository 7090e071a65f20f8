/*
 * Handles a failed Volley request on the app detail screen by making the activity's install button
 * visible, leaving its text and style as they were.
 */
package com.baidu.tv.helper.ui.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AppDetailErrorListener implements Response.ErrorListener {
  final AppDetailActivity activity;

  AppDetailErrorListener(AppDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    activity.installButton.setVisibility(View.VISIBLE);
  }
}
