/*
 * Holds a device name and IP as strings; DeviceService's onEvent handles a different DeviceInfo
 * class from its device package.
 */
package com.baidu.tv.helper.model;

public class DeviceInfo {
	private String devicename;
	private String ip;

	public String getDevicename() {
		return devicename;
	}

	public String getIp() {
		return ip;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

}
