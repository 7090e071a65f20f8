/*
 * Holds one TV device's details: name, display name, IP, two float versions, package name, use
 * status, connection status and type. It implements Android's Parcelable so it can travel inside
 * Intents; DeviceService reads one from a start intent and changes its status through
 * setDeviceStatus. devicename starts as an empty string and type as 1, while the other strings
 * start null.
 */
package com.baidu.tv.helper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备信息
 *
 */
public class Device implements Parcelable {

    /** 设备名称*/
    private String devicename = "";
    private String displayname;
    private String ip;
    private float ctrl_version;
    private float bdtv_version;
    private String pkgname;
    private int useStatus;
    /**
     * Default 1 holds until setType, a parcel read, or a channel-list match in
     * DeviceService.setDisplayName.
     */
    private int type = 1;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Connection status; DeviceService.setDeviceStatus sets it on the chosen device and resets the
     * other listed devices to IDLE.
     */
    private int status;

    public float getBdtv_version() {
        return bdtv_version;
    }

    public float getCtrl_version() {
        return ctrl_version;
    }

    public String getDevicename() {
        return devicename;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getIp() {
        return ip;
    }

    public String getPkgname() {
        return pkgname;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setBdtv_version(float bdtv_version) {
        this.bdtv_version = bdtv_version;
    }

    public void setCtrl_version(float ctrl_version) {
        this.ctrl_version = ctrl_version;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * Reads in the exact order writeToParcel writes, which differs from the field declaration
     * order; adding a field means changing both methods the same way.
     */
    private void readFromParcel(Parcel in) {
        devicename = in.readString();
        ip = in.readString();
        ctrl_version = in.readFloat();
        bdtv_version = in.readFloat();
        pkgname = in.readString();
        useStatus = in.readInt();
        status = in.readInt();
        displayname = in.readString();
        type = in.readInt();
    }

    public Device() {

    }

    /**
     * Fills all nine fields from the parcel, replacing the defaults above.
     */
    public Device(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devicename);
        dest.writeString(ip);
        dest.writeFloat(ctrl_version);
        dest.writeFloat(bdtv_version);
        dest.writeString(pkgname);
        dest.writeInt(useStatus);
        dest.writeInt(status);
        dest.writeString(displayname);
        dest.writeInt(type);
    }

    /**
     * Rebuilding from a parcel goes through this DeviceCreator instance.
     */
    public static final Parcelable.Creator<Device> CREATOR = new DeviceCreator();

}
