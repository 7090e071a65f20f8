/*
 * Pairs a device name with a display name, icon and int type. DeviceService.setDisplayName finds
 * the entry whose device_name equals a given name and copies its name and type onto a Device.
 */
package com.baidu.tv.helper.model;

public class ChannelItem {
    private String name;
    private String device_name;
    private String icon;
	private int type;

    public String getDevice_name() {
        return device_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

	public int getType() {
		return type;
	}

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

	public void setType(int type) {
		this.type = type;
	}

}
