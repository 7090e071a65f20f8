/*
 * Builds and sends HTTP GET requests for the TV helper app. Some go to a fixed REST host for the
 * app catalog, device types, update info and ucode lookup. The rest go straight to a device at a
 * caller-given IP on port 9182 or 6095. Every method returns nothing and does nothing when context
 * is null. Results arrive only through the Volley listener or error listener passed in. All
 * sending goes through BaseRequester.sendRequest, which turns params into the query string. The
 * device methods put an "action" key into the caller's map, so a map reused across calls carries
 * the last action written.
 */
package com.baidu.tv.helper.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.baidu.tv.helper.model.AppDetail;
import com.baidu.tv.helper.model.AppDetailPage;
import com.baidu.tv.helper.model.AppRecomBannerPage;
import com.baidu.tv.helper.model.AppResponse;
import com.baidu.tv.helper.model.ChannelList;
import com.baidu.tv.helper.model.DeviceResponse;
import com.baidu.tv.helper.model.ResultStatus;
import com.baidu.tv.helper.model.UpdateInfo;

import java.util.HashMap;

public class AssistApi extends BaseRequester {

    /**
     * Used only by the getDeviceIsAlive and getDeviceIsXM logs; getDeviceNameList and
     * getAppMineList log under "---" instead.
     */
    private static String TAG = "aaa-AssistApi";

    /**
     * Each endpoint below is built once per instance by concatenating a path onto baseUrl.
     */
    private final String baseUrl = "http://tv.baidu.com/rest";
    private final String recomUrl = baseUrl + "/2.0/app/recom";//get
    private final String listUrl = baseUrl + "/2.0/app/list";//get
    private final String detailUrl = baseUrl + "/2.0/app/detail";//get
    private final String listDeviceUrl = baseUrl + "/2.0/app/listdevice";//get  设备类型列表
    private final String ucodeUrl = baseUrl + "/3.1/tv/ucode";//get  ucode获取ip
    /**
     * This URL already holds a query string, and getLastestBdtv passes no params, so sendRequest
     * adds no second "?".
     */
    private final String latestVersionUrl = baseUrl + "/3.1/tv/getLatestVersion?channel=1010871a&version=1.0.0";//get

    /**
     * Created when the class loads, which also runs BaseRequester's constructor and fetches the
     * Volley queue; with the private constructor this stays the only instance, so the null check
     * below does not fire in practice.
     */
    private static AssistApi INSTANCE = new AssistApi();

    public static AssistApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AssistApi();
        }
        return INSTANCE;
    }

    private AssistApi() {
    }

    /**
     * 读取apk版本
     */
    public void getLastestBdtv(Context context, Response.Listener<UpdateInfo> listener, Response.ErrorListener errorListener,
                               Class<UpdateInfo> clazz) {
        // With a null context neither listener is ever called, so a caller waiting on a result
        // gets no signal at all.
        if (context != null) {

            sendRequest(context, listener, errorListener,
                    latestVersionUrl, clazz);
        }

    }

    /**
     * 获得IP
     */
    public void getIpByUcode(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener, String ucode) {
        if (context != null) {
            // Example: ucode "abc" gives ucodeUrl?ucode=abc&, and the body is delivered to the
            // listener as a String.
            HashMap<String, String> params = new HashMap<>();
            params.put("ucode", ucode);
            sendRequest(context, listener, errorListener,
                    ucodeUrl, String.class, params);
        }

    }

    /**
     * 发送遥控按键
     */
    public void remoteControl(Context context, Response.Listener<ResultStatus> listener,
                              Response.ErrorListener errorListener, Class<ResultStatus> clazz, String devicesIP, HashMap<String, String> params) {

        if (context != null) {
            // params must be non-null because put is called on it; the caller's own keys are sent
            // alongside action=keyevent to /controller, not the /request path the other device
            // calls use.
            String url = "http://" + devicesIP + ":9182/controller";
            params.put("action", "keyevent");
            sendRequest(context, listener, errorListener, url, clazz, params);

        }
    }
    public void remoteControlOnXM(Context context, Response.Listener<ResultStatus> listener,
                              Response.ErrorListener errorListener, Class<ResultStatus> clazz, String devicesIP, HashMap<String, String> params) {

        if (context != null) {
            // Same request as remoteControl except for port 6095 instead of 9182.
            String url = "http://" + devicesIP + ":6095/controller";
            params.put("action", "keyevent");
            sendRequest(context, listener, errorListener, url, clazz, params);

        }
    }

    /**
     * 通知设备已连接
     */
    public void deviceConnected(Context context, Response.Listener<ResultStatus> listener,
                                Response.ErrorListener errorListener, Class<ResultStatus> clazz, String devicesIP) {
        if (context != null) {
            // Unlike most device calls, this builds its own map, so action=conn is the only query
            // parameter.
            HashMap<String, String> params = new HashMap<>();
            String url = "http://" + devicesIP + ":9182/request";
            params.put("action", "conn");
            sendRequest(context, listener, errorListener, url, clazz, params);
        }
    }

    /**
     * Sends no parameters; the response is handed to the listener as an AppRecomBannerPage.
     */
    public void getAppRecomBanner(Context context, Response.Listener<AppRecomBannerPage> listener,
                                  Response.ErrorListener errorListener) {
        if (context != null) {
            sendRequest(context, listener, errorListener,

                    recomUrl, AppRecomBannerPage.class);
        }
    }

    /**
     * params is sent as given, with no action key added; it may be null, in which case the URL has
     * no query string.
     */
    public void getAppRecomDetail(Context context, Response.Listener<AppDetail> listener,
                                  Response.ErrorListener errorListener, HashMap<String, String> params) {
        if (context != null) {
            sendRequest(context, listener, errorListener,

                    detailUrl, AppDetail.class, params);

        }

    }

    public void getAppRecomList(Context context, Response.Listener<AppDetailPage> listener,
                                Response.ErrorListener errorListener) {
        if (context != null) {
            sendRequest(context, listener, errorListener,

                    listUrl, AppDetailPage.class);

        }
    }

    public void getDeviceNameList(Context context, Response.Listener<ChannelList> listener,
                                  Response.ErrorListener errorListener) {
        if (context != null) {
            // Logs the full URL before the request is queued.
            Log.d("---", listDeviceUrl);
            sendRequest(context, listener, errorListener,

                    listDeviceUrl, ChannelList.class);

        }
    }

    /**
     * 检测设备是否在线
     */
    public void getDeviceIsAlive(Context context, Response.Listener<DeviceResponse> listener,
                                 Response.ErrorListener errorListener, Class<DeviceResponse> clazz, String devicesIP,
                                 HashMap<String, String> params) {
        if (context != null) {
            // getDeviceIsXM sends the same action=isalive and differs only in using port 6095, so
            // the two calls probe the two device ports separately.
            String url = "http://" + devicesIP + ":9182/request";
            Log.d(TAG, "[API getDeviceIsAlive]" + url);
            params.put("action", "isalive");
            sendRequest(context, listener, errorListener, url, clazz, params);

        }
    }
    public void getDeviceIsXM(Context context, Response.Listener<DeviceResponse> listener,
                                 Response.ErrorListener errorListener, Class<DeviceResponse> clazz, String devicesIP,
                                 HashMap<String, String> params) {
        if (context != null) {
            String url = "http://" + devicesIP + ":6095/request";
            Log.d(TAG, "[API getDeviceIsXM]" + url);
            params.put("action", "isalive");
            sendRequest(context, listener, errorListener, url, clazz, params);

        }
    }

    /**
     * 获取设备上的APP列表
     */
    public void getAppMineList(Context context, Response.Listener<AppResponse> listener,
                               Response.ErrorListener errorListener, Class<AppResponse> clazz, String devicesIP,
                               HashMap<String, String> params) {
        if (context != null) {
            String url = "http://" + devicesIP + ":9182/request";
            // action is put before the log line, so the logged parameters match what is sent.
            params.put("action", "appslist");
            Log.d("---", url+params.toString());
            sendRequest(context, listener, errorListener, url, clazz, params);

        }
    }

    /**
     * 安装APP
     */
    public void installApp(Context context, Response.Listener<ResultStatus> listener,
                           Response.ErrorListener errorListener, Class<ResultStatus> clazz, String devicesIP, HashMap<String, String> params) {
        if (context != null) {
            // installApp, uninstallApp, startApp, pushVideo and showToast all share this shape:
            // /request on port 9182, with one fixed action value that overwrites any action key
            // already in params.
            String url = "http://" + devicesIP + ":9182/request";
            params.put("action", "install");
            sendRequest(context, listener, errorListener, url, clazz, params);

        }
    }

    /**
     * 卸载APP
     */
    public void uninstallApp(Context context, Response.Listener<ResultStatus> listener,
                             Response.ErrorListener errorListener, Class<ResultStatus> clazz, String devicesIP, HashMap<String, String> params) {
        if (context != null) {
            String url = "http://" + devicesIP + ":9182/request";
            params.put("action", "uninstall");
            sendRequest(context, listener, errorListener, url, clazz, params);

        }
    }

    /**
     * app启动
     */
    public void startApp(Context context, Response.Listener<ResultStatus> listener,
                         Response.ErrorListener errorListener, Class<ResultStatus> clazz, String devicesIP,
                         HashMap<String, String> params) {
        if (context != null) {
            String url = "http://" + devicesIP + ":9182/request";
            params.put("action", "startapp");
            sendRequest(context, listener, errorListener, url, clazz, params);

        }
    }

    /**
     * 推送视频播放
     */
    public void pushVideo(Context context, Response.Listener<ResultStatus> listener,
                          Response.ErrorListener errorListener, Class<ResultStatus> clazz, String devicesIP, HashMap<String, String> params) {
        if (context != null) {
            String url = "http://" + devicesIP + ":9182/request";
            params.put("action", "play");
            sendRequest(context, listener, errorListener, url, clazz, params);

        }
    }
    /**
     * 推送提示语
     */
    public void showToast(Context context, Response.Listener<ResultStatus> listener,
                          Response.ErrorListener errorListener, Class<ResultStatus> clazz, String devicesIP, HashMap<String, String> params) {
        if (context != null) {
            String url = "http://" + devicesIP + ":9182/request";
            params.put("action", "showtoast");
            sendRequest(context, listener, errorListener, url, clazz, params);

        }
    }





}
