/*
 * Success listener for requests returning a ResultStatus that DeviceService does not use. The
 * response is discarded without inspection.
 */
package com.baidu.tv.helper.service;

import com.android.volley.Response;
import com.baidu.tv.helper.model.ResultStatus;

class ServiceResponseIgnoreListener implements Response.Listener<ResultStatus> {
    final DeviceService service;

    ServiceResponseIgnoreListener(DeviceService service) {
        this.service = service;
    }

    @Override
    public void onResponse(ResultStatus resultStatus) {
    }
}
