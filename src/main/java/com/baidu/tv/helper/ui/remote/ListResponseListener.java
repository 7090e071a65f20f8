/*
 * Volley listener for AppMineFragment's app list request: a response with a list replaces the
 * fragment's appList and refreshes the display, while a null response or a null list shows the
 * no-connection state.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response;
import com.baidu.tv.helper.model.AppInfo;
import com.baidu.tv.helper.model.AppResponse;

import java.util.List;

class ListResponseListener implements Response.Listener<AppResponse> {
    final AppMineFragment fragment;

    ListResponseListener(AppMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(AppResponse response) {
        if (response != null) {
            // The old entries are cleared before the list is checked, so a response without a list
            // also leaves appList empty.
            this.fragment.appList.clear();
            List<AppInfo> apps = response.getParam();
            if (apps != null) {
                for (AppInfo app : apps) {
                    this.fragment.appList.add(app);

                }
                this.fragment.refreshAppList();
            } else {
                this.fragment.showNoConnection();
            }
        } else {
            this.fragment.showNoConnection();
        }
    }
}
