/*
 * Rebuilds a Device through its Parcel constructor; newArray returns an array of the given size
 * whose slots all start null.
 */
package com.baidu.tv.helper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package-private, so other packages reach it only through Device.CREATOR.
 */
final class DeviceCreator implements Parcelable.Creator<Device> {

    @Override
    public Device createFromParcel(Parcel source) {
        return new Device(source);
    }

    @Override
    public Device[] newArray(int size) {
        return new Device[size];
    }
}
