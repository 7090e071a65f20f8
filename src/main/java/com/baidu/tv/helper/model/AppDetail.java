/*
 * Plain mutable holder for one app's details: id, name, package name, author, launch activity,
 * icon and poster strings, version code and name, download count, size, rating, status, a long
 * utime, text fields, a URL and an md5 string. Each field has one getter and one setter that store
 * and return it unchanged, with no checks or conversion. Unset numbers read 0 and unset strings
 * and the poster array read null. Getter and setter names keep the underscores of the fields.
 */
package com.baidu.tv.helper.model;

public class AppDetail {

	private int id;
	private String name;
	private String package_name;
	private String author;
	private String launch_activity;
	private String[] poster;
	private String icon;
	private int version_code;
	private String version_name;
	private int downloads;
	/**
	 * A float and not scaled here; utime below is a long, also stored as given.
	 */
	private float size;
	private int rating;
	private int status;
	private long utime;
	private String intro;
	private String url;
	private String detail;
	private String md5;

	public String getAuthor() {
		return author;
	}

	public String getDetail() {
		return detail;
	}

	public int getDownloads() {
		return downloads;
	}

	public String getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public String getIntro() {
		return intro;
	}

	public String getLaunch_activity() {
		return launch_activity;
	}

	public String getMd5() {
		return md5;
	}

	public String getName() {
		return name;
	}

	public String getPackage_name() {
		return package_name;
	}

	/**
	 * Returns the stored array itself, not a copy, so changing its elements changes this object's
	 * posters.
	 */
	public String[] getPoster() {
		return poster;
	}

	public int getRating() {
		return rating;
	}

	public float getSize() {
		return size;
	}

	public int getStatus() {
		return status;
	}

	public String getUrl() {
		return url;
	}

	public long getUtime() {
		return utime;
	}

	public int getVersion_code() {
		return version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setDownloads(int downloads) {
		this.downloads = downloads;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLaunch_activity(String launch_activity) {
		this.launch_activity = launch_activity;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	/**
	 * Keeps the caller's array reference, so later edits by the caller show up through getPoster.
	 */
	public void setPoster(String[] poster) {
		this.poster = poster;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUtime(long utime) {
		this.utime = utime;
	}

	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

}
