/*
 * Receiver that reacts only to connectivity-change broadcasts and writes log lines about Wi-Fi and
 * mobile state. It changes no state and starts no work. Each onReceive reads the current Wi-Fi and
 * mobile NetworkInfo from ConnectivityManager. Then, if the intent carries a NetworkInfo extra, it
 * logs one of three outcomes.
 */
package com.baidu.tv.helper.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Description:定义网络变化广播
 */
public class NetChangeBroadcast extends BroadcastReceiver {

    private static String logTag ="aaa-NetChangeBroadcast";
    NetworkInfo.State mobileState = null;
    NetworkInfo.State wifiState = null;

    private boolean connected = false;
    private String lastExtraInfo = null;

    @Override
    public void onReceive(Context context, Intent intent) {


        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            //ConnectivityManager: manages network connectivity
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // mobNetInfo is null-checked because getNetworkInfo returns null for a network type
            // the device does not support, such as mobile on a Wi-Fi-only device.
            Log.i(logTag, "网络状态改变:" + wifiNetInfo.isConnected() + " 3g:" + (mobNetInfo != null && mobNetInfo.isConnected()));

            // If extra not-null, check it
            NetworkInfo infoByIntent = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if(infoByIntent != null){

                if(wifiNetInfo.isConnected()) {
                    // The Wi-Fi connected test uses ConnectivityManager, but this CONNECTED test
                    // uses the network in the intent extra, which may be of another type.
                    if(infoByIntent.getState() == NetworkInfo.State.CONNECTED) {

                        Log.d(logTag, "[1223]已连接 " + infoByIntent.getExtraInfo());
                    }
                    else{

                        Log.d(logTag, "[1223]已连接，但是没有获取到wifi信息");
                    }
                }
                else{
                    Log.d(logTag, "[1223]未连接wifi");
                }
            }
        }
    }
}
