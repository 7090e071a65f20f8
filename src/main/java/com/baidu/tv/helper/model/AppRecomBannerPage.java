/*
 * Holds a list of AppRecomBannerItem entries with start and limit values; all three are stored and
 * returned unchanged, and items stays null until set.
 */
package com.baidu.tv.helper.model;

import java.util.List;

public class AppRecomBannerPage {

	private int limit;
	private int start;
	private List<AppRecomBannerItem> items;

	public List<AppRecomBannerItem> getItems() {
		return items;
	}

	public int getLimit() {
		return limit;
	}

	public int getStart() {
		return start;
	}

	public void setItems(List<AppRecomBannerItem> items) {
		this.items = items;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setStart(int start) {
		this.start = start;
	}

}
