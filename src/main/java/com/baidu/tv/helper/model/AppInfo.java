/*
 * Holds an app's name, package name, version and version code as strings; only the name getter
 * changes its value on the way out.
 */
package com.baidu.tv.helper.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AppInfo {

	private String appname;
	private String pkgname;
	private String version;
	private String versioncode;

	public String getAppname() {
		String appname = "";
		try {
			// Decodes twice, so a doubly encoded name comes out plain: A%2520B becomes A%20B, then
			// A B. If UTF-8 were unsupported the method would return the empty string it started
			// with.
			String encode = URLDecoder.decode(this.appname, "UTF-8");
			appname = URLDecoder.decode(encode, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return appname;
	}

	public String getPkgname() {
		return pkgname;
	}

	public String getVersion() {
		return version;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setPkgname(String pkgname) {
		this.pkgname = pkgname;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

}
