/*
 * Holds a list of AppDetail entries with start and limit values; all three are stored and returned
 * unchanged, and items stays null until set.
 */
package com.baidu.tv.helper.model;

import java.util.List;

public class AppDetailPage {

	private int limit;
	private int start;
	private List<AppDetail> items;

	public List<AppDetail> getItems() {
		return items;
	}

	public int getLimit() {
		return limit;
	}

	public int getStart() {
		return start;
	}

	public void setItems(List<AppDetail> items) {
		this.items = items;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setStart(int start) {
		this.start = start;
	}

}
