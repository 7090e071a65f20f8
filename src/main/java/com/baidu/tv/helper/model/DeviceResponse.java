/*
 * Carries a string code and message with one Device in data; DeviceService names this class as the
 * reply type of its alive check.
 */
package com.baidu.tv.helper.model;

public class DeviceResponse {
	private String code;
	private String msg;
	private Device data;

	public String getCode() {
		return code;
	}

	public Device getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(Device data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
