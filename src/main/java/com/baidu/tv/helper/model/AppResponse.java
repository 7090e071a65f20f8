/*
 * Holds a reply with a string code and message, an apps string and a list of AppInfo entries in
 * param; each is stored and returned unchanged.
 */
package com.baidu.tv.helper.model;

import java.util.List;

public class AppResponse {
	private String code;
	private String msg;
	private String apps;
	private List<AppInfo> param;

	public String getApps() {
		return apps;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<AppInfo> getParam() {
		return param;
	}

	public void setApps(String apps) {
		this.apps = apps;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setParam(List<AppInfo> param) {
		this.param = param;
	}

}
