/*
 * Shows the apps installed on the currently connected device in a grid, or one of several status
 * panels when that list cannot be shown. initData picks the panel: Wi-Fi off, no connected device,
 * or otherwise an app-list request through AssistApi whose listeners receive this fragment. It
 * runs on every onStart and on each DeviceConnected, ScanState and WifiState event, and on each
 * DeviceStatusChanged event other than CONNECTING. Events arrive through an EventBus registration
 * held from onCreate to onDestroy. Each show method makes one panel visible and hides the rest,
 * and refreshAppList chooses between the grid and the no-app message once appList has been
 * updated.
 */
package com.baidu.tv.helper.ui.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.adapter.AppMineListAdapter;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.device.DeviceConnected;
import com.baidu.tv.helper.device.DeviceStatusChanged;
import com.baidu.tv.helper.device.ShowRemoteTab;
import com.baidu.tv.helper.device.ScanState;
import com.baidu.tv.helper.device.WifiState;
import com.baidu.tv.helper.model.AppInfo;
import com.baidu.tv.helper.model.AppResponse;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.ui.activity.AppUninstallActivity;
import com.baidu.tv.helper.ui.activity.DevicesActivity;
import com.baidu.tv.helper.util.DeviceUtils;
import com.baidu.tv.helper.util.NetworkUtils;
import com.baidu.tv.helper.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

public class AppMineFragment extends BaseFragment implements View.OnClickListener {
    private GridView appGrid;
    private AppMineListAdapter appAdapter;

    /**
     * These five containers are mutually exclusive panels, and each show method leaves exactly one
     * of them visible. textMsgLayout is shared by showKeepFrontHint and showNoApp, which set
     * different image and text on it.
     */
    private RelativeLayout loadingLayout;
    private LinearLayout noConnLayout;
    private LinearLayout noWifiLayout;
    private LinearLayout textMsgLayout;
    private ImageView textImage;
    private TextView textMsg;
    private ScrollView scrollView;
    private TextView uninstallView;
    private TextView devicesButton;
    private TextView wifiButton;

    /**
     * Inflated once and kept across onCreateView calls, so the view fields refer to the same
     * hierarchy for the fragment's lifetime.
     */
    private View rootView;
    private ToastHelper toaster;

    public static String logTag = "aaa-AppMineFragment";
    /**
     * The adapter is constructed with this list object, and refreshAppList only calls
     * notifyDataSetChanged on it.
     */
    List<AppInfo> appList = new ArrayList<AppInfo>();
    /**
     * Set by initData from DeviceUtils.getConnectedDevice, and null when no device was found. It
     * is left unchanged when Wi-Fi is off.
     */
    Device device;

    public AppMineFragment() {
        super();
    }

    /**
     * 刷新我的应用列表
     */
    final void refreshAppList() {
        // appAdapter is null until onCreateView runs, so a call before the view exists does
        // nothing. A missing activity is treated like an empty list.
        if (appAdapter != null) {
            if (appList == null || appList.isEmpty()
                    || getActivity() == null) {
                showNoApp();
            } else {
                appAdapter.notifyDataSetChanged();
                showAppList();
            }
        }
    }

    /**
     * 显示刷新
     */
    private void showLoading() {
        if (isAdded()) {
            loadingLayout.setVisibility(View.VISIBLE);
            noConnLayout.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.GONE);
            textMsgLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无连接
     */
    final void showNoConnection() {
        if (isAdded()) {
            loadingLayout.setVisibility(View.GONE);
            noConnLayout.setVisibility(View.VISIBLE);
            noWifiLayout.setVisibility(View.GONE);
            textMsgLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示wifi未连
     */
    private void showNoWifi() {
        if (isAdded()) {
            loadingLayout.setVisibility(View.GONE);
            noConnLayout.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.VISIBLE);
            textMsgLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * 保持电视云在最前提示
     */
    final void showKeepFrontHint() {
        if (isAdded()) {
            loadingLayout.setVisibility(View.GONE);
            noConnLayout.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.GONE);
            // Fragment.getResources throws when the fragment is not attached to an activity, which
            // the isAdded check above rules out.
            textImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.hint_open_pkg));
            textMsgLayout.setVisibility(View.VISIBLE);
            textMsg.setText(getResources().getString(
                    R.string.toast_keep_bdtv_front));
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无应用
     */
    private void showNoApp() {
        if (isAdded()) {
            loadingLayout.setVisibility(View.GONE);
            noConnLayout.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.GONE);
            textImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.hint_no_app));
            textMsgLayout.setVisibility(View.VISIBLE);
            textMsg.setText(getResources().getString(
                    R.string.msg_no_app_install));
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示应用
     */
    private void showAppList() {
        if (isAdded()) {
            loadingLayout.setVisibility(View.GONE);
            noConnLayout.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.GONE);
            textMsgLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        initData(getActivity());
    }

    public void initData(Context context) {

        Log.d(logTag, "initData");

        // The Wi-Fi check uses getActivity(), while the device lookup and the request use the
        // context argument.
        if (!NetworkUtils.isWifiEnabled(getActivity())) {
            // wifi未开启
            showNoWifi();
        } else {
            device = DeviceUtils.getConnectedDevice(context);
            if (device == null) {
                // 没有连接设备
                showNoConnection();
            } else {
                // 正常的加载列表
                HashMap params = new HashMap();
                // The reply is handled asynchronously by ListResponseListener and
                // StatusErrorListener, each holding this fragment. initData does not switch to the
                // loading panel itself, so the current panel stays until they act.
                AssistApi
                        .getInstance()
                        .getAppMineList(
                                context,
                                new ListResponseListener(this),
                                new StatusErrorListener(this),
                                AppResponse.class,
                                device.getIp(),
                                params);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns result code 100 posts ShowRemoteTab; the request code itself is
        // not checked.
        if (resultCode == 100) {
            EventBus.getDefault().post(new ShowRemoteTab());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(logTag, "onAttach");
    }

    @Override
    public void onClick(View v) {

        // Request code 100 matches the result-code check in onActivityResult only by value. The
        // Wi-Fi settings screen uses request code 1, and its result is ignored unless it returns
        // result code 100.
        if (v.getId() == R.id.tv_uninstall) {
            startActivityForResult(new Intent(getActivity(),
                    AppUninstallActivity.class), 100);
        } else if (v.getId() == R.id.btn_to_devices) {
            startActivity(new Intent(getActivity(), DevicesActivity.class));
        } else if (v.getId() == R.id.btn_to_wifi) {
            startActivityForResult(
                    new Intent(Settings.ACTION_WIFI_SETTINGS), 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate");
        // Registered here and unregistered only in onDestroy, so the onEvent methods can still run
        // while the fragment has no view on screen.
        EventBus.getDefault().register(this);
        toaster = new ToastHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The cached rootView is reused when the fragment's view is recreated, which keeps the
        // adapter and the panel state.
        if (rootView == null) {
            // Inflated with a null parent, so no container layout params are applied. The fragment
            // framework attaches the returned view.
            rootView = inflater.inflate(R.layout.fragment_app_mine, null);
            appGrid = (GridView) rootView.findViewById(R.id.gv_appminelist);
            loadingLayout = (RelativeLayout) rootView
                    .findViewById(R.id.layout_loading);
            noConnLayout = (LinearLayout) rootView
                    .findViewById(R.id.llyt_noconn_msg);
            noWifiLayout = (LinearLayout) rootView
                    .findViewById(R.id.llyt_nowifi_msg);
            textMsgLayout = (LinearLayout) rootView
                    .findViewById(R.id.llyt_text_msg);
            textImage = (ImageView) rootView.findViewById(R.id.iv_text_img);
            textMsg = (TextView) rootView.findViewById(R.id.tv_text_msg);
            scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
            uninstallView = (TextView) rootView.findViewById(R.id.tv_uninstall);
            devicesButton = (TextView) rootView.findViewById(R.id.btn_to_devices);
            wifiButton = (TextView) rootView.findViewById(R.id.btn_to_wifi);
            uninstallView.setOnClickListener(this);
            devicesButton.setOnClickListener(this);
            wifiButton.setOnClickListener(this);

            appAdapter = new AppMineListAdapter(getActivity(), appList);
            appGrid.setAdapter(appAdapter);
        }
        Log.d(logTag, "onCreateView");

        // A view can have only one parent. Detaching the cached view from its old container avoids
        // the IllegalStateException Android throws when the view is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(logTag, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(logTag, "onDetach");
    }

    /**
     * 设备连接时，刷新页面数据
     */
    public void onEvent(DeviceConnected evt) {
        Log.d(logTag, "[get evt DeviceConnectedEvt]刷新我的应用List");
        initData();
    }

    /**
     * 设备状态改变时，刷新页面数据
     */
    public void onEvent(DeviceStatusChanged evt) {
        Log.d(logTag, "[get evt DeviceStatus]刷新我的应用List - "
                + evt.getDevice().getStatus());
        // CONNECTING only shows the loading panel. Every other status re-runs initData, which
        // chooses between the Wi-Fi, no-connection and list states.
        if (evt.getDevice().getStatus() == DeviceStatus.CONNECTING) {
            showLoading();
        } else {
            initData();
        }
    }

    /**
     * 扫描状态改变时，刷新页面数据
     */
    public void onEvent(ScanState evt) {
        Log.d(logTag, "[get evt ScanStatusEvt]刷新我的应用List");
        initData();
    }

    public void onEvent(WifiState evt) {
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(logTag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(logTag, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(logTag, "onStart");
        // Reloads on every start, so returning from the uninstall, devices or Wi-Fi screens
        // refreshes the list.
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(logTag, "onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(logTag, "onViewCreated");
    }
}
