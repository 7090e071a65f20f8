/*
 * Network helpers for local-address and subnet checks, connectivity and Wi-Fi state, request URL
 * assembly, download-count formatting, and a few preference reads. getLocAddress feeds
 * getAddrIndex through getLocAddrIndex, and isSameIpSeg compares a remote IP against that prefix
 * as text. getUrl reads the channel preference and app version and appends them as query
 * parameters.
 */
package com.baidu.tv.helper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;

import com.baidu.tv.helper.constants.PreferenceKeys;

public class NetworkUtils {

    public static String getAddrIndex(String ip_addr)
    {
        String addrIndex = null;

        if( !ip_addr.equals("") )
            addrIndex = ip_addr.substring(0,ip_addr.lastIndexOf(".") + 1 );

        return addrIndex;
    }

    /**
     * Returns the empty string when no channel is stored; getUrl reads the same key.
     */
    public static String getChannel(Context context) {
        return PrefUtils.getString(context, PreferenceKeys.CHANNEL_KEY, "");
    }

    /**
     * Truncates and never rounds. Below 10000 the number is shown as is. Below 100000 one decimal
     * of 万 is kept unless it is zero (12345 → 1.2万, 19999 → 1.9万, 50000 → 5万). Below 100000000
     * only whole 万 are shown (250000 → 25万). Below 10^9 one decimal of 亿 is kept (123456789 →
     * 1.2亿), and above that only whole 亿. Negatives become 0.
     */
    public static String getDownloadCount(int count){
        String downloadCount = "0";

        if (count < 0) {
            downloadCount = String.valueOf(0);
        } else if(count < 10000){
            downloadCount = String.valueOf(count);
        }else if(count < 100000){
            int remainder = count % 10000;
            if(remainder/1000 == 0)
                downloadCount = count/10000 + "万";
            else
                downloadCount = count/10000 + "." + remainder/1000 + "万";
        }else if (count < 100000000) {
            downloadCount = count/10000 + "万";
        } else if (count < 1000000000){
            int remainder = count % 100000000;
            if(remainder/10000000 == 0)
                downloadCount = count/100000000 + "亿";
            else
                downloadCount = count/100000000 + "." + remainder/10000000 + "亿";
        } else {
            downloadCount = count/100000000 + "亿";
        }

        return downloadCount;
    }

    /**
     * Returns the local subnet prefix, or null when no usable address was found, since
     * getLocAddress then returns the empty string.
     */
    public static String getLocAddrIndex( )
    {
        return getAddrIndex(getLocAddress());
    }

    /** Returns a local IPv4 address, preferring one on a wlan interface. */
    public static String getLocAddress()
    {
        String hostIp = "";

        try {
            Enumeration<NetworkInterface> nis = NetworkInterface
                    .getNetworkInterfaces();
            InetAddress ia = null;

            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement();
                    String ip = ia.getHostAddress();
                    if (!ia.isLoopbackAddress()
                            && InetAddressUtils.isIPv4Address(ip)
                            ) {
                        // Without a wlan match, the result is the last non-loopback IPv4 address
                        // seen across all interfaces. It is the empty string when there is none or
                        // enumeration fails.
                        hostIp = ia.getHostAddress();
                        if (hostIp != null && ni.getName() != null
                                && ni.getName().contains("wlan"))
                            return hostIp;
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("", "获取本地ip地址失败");
            e.printStackTrace();
        }

        return hostIp;
    }

    /**
     * Returns 0 when setRemoteType has never stored a value.
     */
    public static int getRemoteType(Context context) {
        return PrefUtils.getInt(context, PreferenceKeys.REMOTE_TYPE_KEY, 0);
    }

    public static String getUrl(Context context, String url, Map<String, String> param) {
        String channel = PrefUtils.getString(context, PreferenceKeys.CHANNEL_KEY, "");
        String versionName = getVersionName(context);

        if (param == null) {
            param = new HashMap<String, String>();
        }

        // These three keys are written into the caller's map, so a passed-in map is modified and
        // any existing from, channel or ver entries are replaced.
        param.put("from", "tvhelper");
        param.put("channel", channel);
        param.put("ver", versionName);

        int idx = 0;
        boolean hasSign = (url.indexOf('?') > -1) ? true : false;
        StringBuffer sb = new StringBuffer();
        for (String key : param.keySet()) {
            if (idx == 0) {
                if (hasSign == false) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
            } else {
                sb.append("&");
            }
            sb.append(key).append("=").append(param.get(key));
            idx++;
        }

        return url + sb;
    }

    /**
     * Returns the app's versionName, or the empty string when it is missing, empty or the lookup
     * throws.
     */
    public static String getVersionName(Context context) {
        String versionName = "";

        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {

        }

        return versionName;
    }

    /**
     * Returns the SSID as WifiInfo reports it. It returns the empty string when there is no
     * connection info, no SSID, or the platform's <unknown ssid> placeholder.
     */
    public static String getWifiName(Context context) {
        WifiManager mWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifi.getConnectionInfo();
        String ssid = "";

        if (mWifiInfo == null) {
            return ssid;
        }

        ssid = mWifiInfo.getSSID();
        if (ssid == null || ssid.equals("<unknown ssid>")) {
            return "";
        } else {
            return ssid;
        }
    }

    /**
     * True only when an active network exists and reports itself available.
     */
    public static boolean isNetworkEnable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return false;
        }

        return activeNetInfo.isAvailable();
    }

    public static boolean isSameIpSeg( String ip_addr )
    {
        boolean  sameIpSeg = false;
        String   locaddrIndex;

        locaddrIndex = getLocAddrIndex();

        if( locaddrIndex != null && ip_addr.indexOf(locaddrIndex) == 0)
            sameIpSeg = true;


        return  sameIpSeg;
    }

    /** 当前手机是否连接WIFI */
    public static boolean isWifiEnabled(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return false;
        }
        // Only the active network's type counts, so a Wi-Fi link that isn't the active network
        // reads as false.
        return activeNetInfo.getType() == (ConnectivityManager.TYPE_WIFI);
    }

    public static void setRemoteType(Context context, int remoteType) {
        PrefUtils.putInt(context, PreferenceKeys.REMOTE_TYPE_KEY, remoteType);
    }

}
