/*
 * Persists the chosen TV device in preferences and rebuilds it on demand, keeping two parallel key
 * sets: one for the current connection and one for the last device used. setConnectedDevice writes
 * both sets at once, while each clear method blanks only one set. So after a disconnect,
 * getLastDevice can still return the device that getConnectedDevice no longer does. When a key is
 * missing, a read falls back to the value a fresh Device already holds. The tip-text and icon-URL
 * helpers build user-facing strings from a device's stored state or address.
 */
package com.baidu.tv.helper.util;

import android.content.Context;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.constants.PreferenceKeys;
import com.baidu.tv.helper.constants.TipsCode;
import com.baidu.tv.helper.model.Device;

public class DeviceUtils {

    /**
     * Writes null under the current IP, name, display name and package keys. The use-status and
     * type ints stay stored, but getConnectedDevice reports no device once the IP reads back as
     * null.
     */
    public static void clearConnectedDevice(Context context) {

        PrefUtils.putString(context, PreferenceKeys.DEVICE_IP_KEY, null);
        PrefUtils.putString(context, PreferenceKeys.DEVICE_NAME_KEY, null);
        PrefUtils.putString(context, PreferenceKeys.DEVICE_DISPLAY_NAME_KEY, null);
        PrefUtils.putString(context, PreferenceKeys.DEVICE_PKGNAME_KEY, null);
    }

    /**
     * Same as clearConnectedDevice but for the last-device keys, so the current connection is left
     * untouched.
     */
    public static void clearLastDevice(Context context) {
        PrefUtils.putString(context, PreferenceKeys.LAST_DEVICE_IP_KEY, null);
        PrefUtils.putString(context, PreferenceKeys.LAST_DEVICE_NAME_KEY, null);
        PrefUtils.putString(context, PreferenceKeys.LAST_DEVICE_DISPLAY_NAME_KEY, null);
        PrefUtils.putString(context, PreferenceKeys.LAST_DEVICE_PKGNAME_KEY, null);
    }

    public static String getAppIcon(String ip, String pkgname) {
        return "http://" + ip
                + ":9182/request?action=download&filename=" + pkgname + ".png";
    }

    /**
     * Returns null for a null context or when the stored IP resolves to null. Otherwise every
     * field comes from its own preference key, defaulting to whatever a newly constructed Device
     * already holds.
     */
    public static Device getConnectedDevice(Context context) {
        Device device = null;

        if (context != null) {
            device = new Device();
            // The IP is read first because it alone decides whether a device exists; the other
            // keys are read only after it passes.
            String ip = PrefUtils.getString(context, PreferenceKeys.DEVICE_IP_KEY, device.getIp());
            if (ip == null) {
                return null;
            }

            String devicename = PrefUtils.getString(context, PreferenceKeys.DEVICE_NAME_KEY, device.getDevicename());
            String displayname = PrefUtils.getString(context, PreferenceKeys.DEVICE_DISPLAY_NAME_KEY, device.getDisplayname());
            String pkgname = PrefUtils.getString(context, PreferenceKeys.DEVICE_PKGNAME_KEY, device.getPkgname());
            int use_status = PrefUtils.getInt(context, PreferenceKeys.DEVICE_USE_STATUS_KEY, device.getUseStatus());
            int type = PrefUtils.getInt(context, PreferenceKeys.DEVICE_TYPE_KEY, device.getType());

            device.setDevicename(devicename);
            device.setDisplayname(displayname);
            device.setIp(ip);
            device.setUseStatus(use_status);
            device.setType(type);
            device.setPkgname(pkgname);
        }

        return device;
    }

    /**
     * Mirrors getConnectedDevice over the LAST_DEVICE_* keys, which setConnectedDevice fills but
     * clearConnectedDevice never touches.
     */
    public static Device getLastDevice(Context context) {
        Device device = null;

        if (context != null) {
            device = new Device();
            String ip = PrefUtils.getString(context,
                    PreferenceKeys.LAST_DEVICE_IP_KEY, device.getIp());
            if (ip == null) {
                return null;
            }

            String devicename = PrefUtils.getString(context, PreferenceKeys.LAST_DEVICE_NAME_KEY,
                    device.getDevicename());
            String displayname = PrefUtils.getString(context, PreferenceKeys.LAST_DEVICE_DISPLAY_NAME_KEY, device.getDisplayname());
            String pkgname = PrefUtils.getString(context, PreferenceKeys.LAST_DEVICE_PKGNAME_KEY, device.getPkgname());
            int use_status = PrefUtils.getInt(context, PreferenceKeys.LAST_DEVICE_USE_STATUS_KEY, device.getUseStatus());
            int type = PrefUtils.getInt(context, PreferenceKeys.LAST_DEVICE_TYPE_KEY, device.getType());

            device.setDevicename(devicename);
            device.setDisplayname(displayname);
            device.setIp(ip);
            device.setUseStatus(use_status);
            device.setType(type);
            device.setPkgname(pkgname);
        }

        return device;
    }

    /**
     * Maps a TipsCode to a localized message, substituting filename into the templates that take
     * it; any code not listed yields the empty string. context must be non-null, since
     * getResources is called on it for every known code.
     */
    public static String getTipsText(Context context, int code, String filename) {
        String msg = "";
        boolean bdtvFront = false;
        Device dev = getConnectedDevice(context);

        if (dev != null) {
            // A use status of exactly 2 switches every error-type code (install, uninstall,
            // open-on-TV and both no-connection codes) to the toast_keep_bdtv_front text instead
            // of its own message. Success codes are unaffected.
            if (dev.getUseStatus() == 2)
                bdtvFront = true;
        }

        if (code == TipsCode.INSTALL_SUCC) {
            msg = String.format(context.getResources().getString(
                    R.string.toast_install_succ), filename);
        } else if (code == TipsCode.INSTALL_ERR) {
            if (bdtvFront)
                msg = String.format(context.getResources().getString(
                        R.string.toast_keep_bdtv_front), filename);
            else
                msg = String.format(context.getResources().getString(
                        R.string.toast_install_err), filename);
        } else if (code == TipsCode.UNINSTALL_SUCC) {
            msg = String.format(context.getResources().getString(
                    R.string.toast_uninstall_succ), filename);
        } else if (code == TipsCode.UNINSTALL_ERR) {
            if (bdtvFront)
                msg = String.format(context.getResources().getString(
                        R.string.toast_keep_bdtv_front), filename);
            else
                msg = String.format(context.getResources().getString(
                        R.string.toast_uninstall_err), filename);
        } else if (code == TipsCode.OPEN_ON_TV_SUCC) {
            msg = String.format(context.getResources().getString(
                    R.string.toast_open_on_tv_succ), filename);
        } else if (code == TipsCode.OPEN_ON_TV_ERR) {
            if (bdtvFront)
                msg = String.format(context.getResources().getString(
                        R.string.toast_keep_bdtv_front), filename);
            else
                msg = String.format(context.getResources().getString(
                        R.string.toast_open_on_tv_err), filename);
        } else if (code == TipsCode.NO_CONNECTION) {
            // The no-connection and push codes use plain strings without String.format, so
            // filename is ignored for them.
            if (bdtvFront)
                msg = context.getResources().getString(
                        R.string.toast_keep_bdtv_front);
            else
                msg = context.getResources()
                        .getString(R.string.msg_no_connection);
        } else if (code == TipsCode.PUSH_SUCC) {
            msg = context.getResources().getString(R.string.toast_push_succ);
        } else if (code == TipsCode.NO_CONNECTION_OTHER) {
            if (bdtvFront)
                msg = context.getResources().getString(
                        R.string.toast_keep_bdtv_front);
            else
                msg = context.getResources()
                        .getString(R.string.msg_no_connection);
        }

        return msg;
    }

    /**
     * Case-insensitive substring test: any name containing MIBOX or MITV, such as mibox3 or
     * My-MiTV, yields true. devicename must not be null.
     */
    public static boolean isXiaoMiByName(String devicename) {
        boolean isXiaoMi = false;

        if (devicename.toUpperCase().indexOf("MIBOX") > -1){
            isXiaoMi = true;
        }else if(devicename.toUpperCase().indexOf("MITV") > -1){
            isXiaoMi = true;
        }

        return isXiaoMi;
    }

    /**
     * Stores the device under both the current and the last-device keys in one pass, which is what
     * lets getLastDevice survive a later clearConnectedDevice.
     */
    public static void setConnectedDevice(Context context, Device device) {

        PrefUtils.putString(context, PreferenceKeys.DEVICE_IP_KEY, device.getIp());
        PrefUtils.putString(context, PreferenceKeys.DEVICE_NAME_KEY, device.getDevicename());
        PrefUtils.putString(context, PreferenceKeys.DEVICE_PKGNAME_KEY, device.getPkgname());
        PrefUtils.putInt(context, PreferenceKeys.DEVICE_USE_STATUS_KEY, device.getUseStatus());
        PrefUtils.putInt(context, PreferenceKeys.DEVICE_TYPE_KEY, device.getType());

        PrefUtils.putString(context, PreferenceKeys.LAST_DEVICE_IP_KEY, device.getIp());
        PrefUtils.putString(context, PreferenceKeys.LAST_DEVICE_NAME_KEY, device.getDevicename());
        PrefUtils.putString(context, PreferenceKeys.LAST_DEVICE_PKGNAME_KEY, device.getPkgname());
        PrefUtils.putInt(context, PreferenceKeys.LAST_DEVICE_USE_STATUS_KEY, device.getUseStatus());
        PrefUtils.putInt(context, PreferenceKeys.LAST_DEVICE_TYPE_KEY, device.getType());

        // A null or empty display name falls back to the device name, so the stored display name
        // is blank only when the device name is too.
        if (device.getDisplayname() == null || device.getDisplayname().isEmpty()) {
            PrefUtils.putString(context, PreferenceKeys.DEVICE_DISPLAY_NAME_KEY, device.getDevicename());
            PrefUtils.putString(context, PreferenceKeys.LAST_DEVICE_DISPLAY_NAME_KEY, device.getDevicename());
        } else {
            PrefUtils.putString(context, PreferenceKeys.DEVICE_DISPLAY_NAME_KEY, device.getDisplayname());
            PrefUtils.putString(context, PreferenceKeys.LAST_DEVICE_DISPLAY_NAME_KEY, device.getDisplayname());
        }

    }

}
