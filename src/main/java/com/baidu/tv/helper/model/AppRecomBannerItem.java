/*
 * Holds an entry of two ints, type and recom, and three strings, name, poster and action_data, and
 * makes it Parcelable. writeToParcel and readFromParcel move the five fields in the same order,
 * and CREATOR rebuilds entries through the Parcel constructor.
 */
package com.baidu.tv.helper.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppRecomBannerItem implements Parcelable {

	private int type;
	private int recom;
	private String name;
	private String poster;
	private String action_data;

	public String getAction_data() {
		return action_data;
	}

	public String getName() {
		return name;
	}

	public String getPoster() {
		return poster;
	}

	public int getRecom() {
		return recom;
	}

	public int getType() {
		return type;
	}

	public void setAction_data(String action_data) {
		this.action_data = action_data;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public void setRecom(int recom) {
		this.recom = recom;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Order must match writeToParcel exactly: type, recom, name, poster, action_data; a mismatch
	 * misreads every later field.
	 */
	private void readFromParcel(Parcel in) {
		type = in.readInt();
		recom = in.readInt();
		name = in.readString();
		poster = in.readString();
		action_data = in.readString();
	}

	public AppRecomBannerItem() {

	}

	public AppRecomBannerItem(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(recom);
		dest.writeString(name);
		dest.writeString(poster);
		dest.writeString(action_data);
	}

	public static final Parcelable.Creator<AppRecomBannerItem> CREATOR = new AppRecomBannerItemCreator();

}
