/*
 * Parcelable.Creator for AppRecomBannerItem: builds each entry with its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package com.baidu.tv.helper.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AppRecomBannerItemCreator implements
		Parcelable.Creator<AppRecomBannerItem> {

	@Override
	public AppRecomBannerItem createFromParcel(Parcel source) {
		return new AppRecomBannerItem(source);
	}

	@Override
	public AppRecomBannerItem[] newArray(int size) {
		return new AppRecomBannerItem[size];
	}
}
