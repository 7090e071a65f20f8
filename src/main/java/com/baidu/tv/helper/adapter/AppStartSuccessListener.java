package com.baidu.tv.helper.adapter;

import android.util.Log;

import com.android.volley.Response;
import com.baidu.tv.helper.constants.TipsCode;
import com.baidu.tv.helper.device.ShowRemoteTab;
import com.baidu.tv.helper.model.ResultStatus;
import com.baidu.tv.helper.util.DeviceUtils;

import de.greenrobot.event.EventBus;

/**
 * Volley success callback for a start request. Shows the success tip and posts a new ShowRemoteTab
 * on the default EventBus. The response body is not inspected.
 */
class AppStartSuccessListener implements Response.Listener<ResultStatus> {

    final AppMineClickListener clickListener;

    AppStartSuccessListener(AppMineClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(ResultStatus t) {
        Log.d(AppMineListAdapter.TAG, "\u542F\u52A8" + clickListener.app.getAppname() + "\u6210\u529F");
        clickListener.adapter.tipToaster.show(DeviceUtils.getTipsText(clickListener.adapter.context,
                TipsCode.START_APP_SUCCESS, clickListener.app.getAppname()));
        EventBus.getDefault().post(new ShowRemoteTab());
    }
}
