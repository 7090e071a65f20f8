/*
 * Applies a Volley AppResponse to the app detail screen. Whether the returned list has entries
 * decides the install button's label, background and text color and the status stored in
 * activity.appInfo. The button is shown afterwards.
 */
package com.baidu.tv.helper.ui.activity;

import android.graphics.Color;
import android.view.View;

import com.android.volley.Response;
import com.baidu.tv.helper.R;
import com.baidu.tv.helper.model.AppInfo;
import com.baidu.tv.helper.model.AppResponse;
import com.baidu.tv.helper.constants.StatusCodes;

import java.util.List;

class AppDetailResponseListener implements Response.Listener<AppResponse> {
  final AppDetailActivity activity;

  AppDetailResponseListener(AppDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(AppResponse response) {
    // A null response changes nothing, so the button keeps its earlier visibility and the status
    // keeps its earlier value.
    if (response != null) {
      List<AppInfo> infoList = response.getParam();
      // A non-empty list means the app was found, so the button becomes Open and the status
      // becomes STATE_INSTALLED. A null or empty list gives Install and STATE_IDLE.
      if (infoList != null && infoList.size() > 0) {
        activity.installButton.setText(activity.getResources().getString(R.string.btn_open));
        activity.installButton.setBackgroundResource(R.drawable.btn_app_open_selector);
        activity.installButton.setTextColor(
            activity.getResources().getColorStateList(R.color.app_open_color));
        activity.appInfo.setStatus(StatusCodes.STATE_INSTALLED);
      } else {
        activity.installButton.setText(activity.getResources().getString(R.string.btn_install));
        activity.installButton.setBackgroundResource(R.drawable.btn_primary_selector);
        activity.installButton.setTextColor(Color.WHITE);
        activity.appInfo.setStatus(StatusCodes.STATE_IDLE);
      }
      // Both branches reach this line, so the button becomes visible only after its text and style
      // are set.
      activity.installButton.setVisibility(View.VISIBLE);
    }
  }
}
