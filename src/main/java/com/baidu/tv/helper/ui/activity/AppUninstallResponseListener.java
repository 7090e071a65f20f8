package com.baidu.tv.helper.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.baidu.tv.helper.model.AppResponse;

class AppUninstallResponseListener implements Response.Listener<AppResponse> {
  final AppUninstallActivity activity;

  AppUninstallResponseListener(AppUninstallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(AppResponse response) {
    // A null response is ignored. A non-null one's list, which may be null, replaces
    // activity.apps before showApps redraws.
    if (response != null) {
      Log.d(AppUninstallActivity.logTag, (response.getParam() == null ? 0 : response.getParam().size()) + "");
      activity.apps = response.getParam();
      activity.showApps();
    }
  }
}
