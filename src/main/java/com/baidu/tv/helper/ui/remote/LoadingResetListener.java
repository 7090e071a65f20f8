/*
 * Success callback that only clears the fragment's sending flag, whatever the response contains.
 */
package com.baidu.tv.helper.ui.remote;

import com.android.volley.Response.Listener;
import com.baidu.tv.helper.model.ResultStatus;

class LoadingResetListener implements Listener<ResultStatus> {

    final RemoteKeyboardFragment fragment;

    LoadingResetListener(RemoteKeyboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResultStatus response) {
        fragment.sending = false;
    }
}
