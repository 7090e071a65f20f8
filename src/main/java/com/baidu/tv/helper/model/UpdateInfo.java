/*
 * Holds url, version and md5 strings unchanged; DeviceService names this class as the reply type
 * in fetchLatestBdtv.
 */
package com.baidu.tv.helper.model;

public class UpdateInfo {

	private String url;
	private String version;
	private String md5;

	public String getMd5() {
		return md5;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
