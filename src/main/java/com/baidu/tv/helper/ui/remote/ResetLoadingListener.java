/*
 * Success callback that ignores the response content and only resets the fragment's sending flag.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response.Listener;
import com.baidu.tv.helper.model.ResultStatus;

class ResetLoadingListener implements Listener<ResultStatus> {

    final RemoteKeyboardFragment fragment;

    ResetLoadingListener(RemoteKeyboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResultStatus response) {
        fragment.sending = false;
    }
}
