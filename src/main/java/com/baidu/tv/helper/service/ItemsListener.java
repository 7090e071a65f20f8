/*
 * Stores the items of a received channel list in DeviceService.channelList. A null response keeps
 * the previous list.
 */
package com.baidu.tv.helper.service;

import com.android.volley.Response;
import com.baidu.tv.helper.model.ChannelList;

class ItemsListener implements Response.Listener<ChannelList> {
    final DeviceService service;

    ItemsListener(DeviceService service) {
        this.service = service;
    }

    @Override
    public void onResponse(ChannelList channelList) {
        if (channelList != null) {
            this.service.channelList = channelList.getItems();
        }
    }
}
