/*
 * Wraps a list of ChannelItem entries; items stays null until set.
 */
package com.baidu.tv.helper.model;

import java.util.List;

public class ChannelList {
    private List<ChannelItem> items;

    public List<ChannelItem> getItems() {
        return items;
    }

    public void setItems(List<ChannelItem> items) {
        this.items = items;
    }

}
