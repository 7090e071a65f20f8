/*
 * Finds, connects to and watches one TV device at a time over Wi-Fi, driven by start commands and
 * EventBus events. onStartCommand connects to a device from the intent, retries the saved last
 * device, or scans; events can pick a device, rescan or report a TV app launch result. Each
 * attempt takes a new id from connIds, and isLastIndex drops callbacks from older attempts. A
 * confirmed connection is saved and checked by a 15-second heartbeat. Listeners, timer tasks and
 * the binder in this package are built with this service and can use its package-private fields.
 */
package com.baidu.tv.helper.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.constants.ConnectResult;
import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.constants.StatusCode;
import com.baidu.tv.helper.device.ConnectProgress;
import com.baidu.tv.helper.device.OpenDevicesScreen;
import com.baidu.tv.helper.device.DeviceConnected;
import com.baidu.tv.helper.device.DeviceInfo;
import com.baidu.tv.helper.device.DevicePosition;
import com.baidu.tv.helper.device.DeviceStatusChanged;
import com.baidu.tv.helper.device.RescanRequest;
import com.baidu.tv.helper.event.InstallResultEvent;
import com.baidu.tv.helper.device.ScanState;
import com.baidu.tv.helper.model.ChannelItem;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.DeviceResponse;
import com.baidu.tv.helper.model.ResultStatus;
import com.baidu.tv.helper.model.UpdateInfo;
import com.baidu.tv.helper.util.DeviceUtils;
import com.baidu.tv.helper.util.NetworkUtils;
import com.baidu.tv.helper.util.ToastHelper;
import com.baidu.tv.helper.scan.AdbManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class DeviceService extends Service {

    static String TAG = "aaa-DeviceService";

    /** 扫描状态，为 3 时同时通知设备数量 */
    int scanStatus = 0;

    /** 当前设备的连接状态 */
    int deviceStatus = DeviceStatus.IDLE;

    /**
     * setDeviceStatus resets every entry to IDLE and DevicePosition indexes into it; scans empty
     * it, while connectToDevice and the last-device path replace it with one entry.
     */
    List<Device> devices = new ArrayList<Device>();

    Device currentDevice;

    /**
     * Device whose TV app launch result is awaited; an InstallResultEvent marks it CONNECTED or
     * FAILED.
     */
    Device pendingDevice;

    /**
     * Lookup table for setDisplayName; while null or empty, names pass through and type stays
     * unchanged.
     */
    List<ChannelItem> channelList;

    /**
     * Each attempt appends its own index, so only the newest id equals size minus one: after
     * attempts 0, 1 and 2, a callback tagged 1 is dropped and one tagged 2 is handled.
     */
    List<Integer> connIds = new ArrayList<Integer>();

    /**
     * At most one task is tracked; cancelConnect runs before it is replaced.
     */
    private ConnectDeviceTask connectTask = null;

    boolean fromLastDevice = false;

    boolean aliveCheckPending = false;

    Timer heartbeatTimer = null;

    private Timer statusTimer = null;

    private DeviceBinder binder;

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DeviceBinder(this);
        EventBus.getDefault().register(this);
        loadDeviceNames();
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "[onDestroy]");
        super.onDestroy();
        // Stops the connect task and both timers, then unregisters so no more events reach the
        // ended service.
        cancelConnect();
        stopHeartbeat();
        stopStatusTimer();
        EventBus.getDefault().unregister(this);
    }

    /** Heartbeat checks failed in a row; the second one ends the connection. */
    int aliveFailCount = 0;

    /**
     * Random 1 to 1001, renewed by checkDeviceAlive and scanDevices; scanDevices passes it to
     * scanNearDevice.
     */
    int pingId = 0;

    boolean wifiEnabled = false;

    Handler handler = new WifiStateHandler(this);

    /**
     * Under EventBus naming, onEvent runs on the posting thread. The new Device copies only name,
     * display name and IP, so it starts with status 0 and type 1.
     */
    public void onEvent(DeviceInfo info) {
        Device d = new Device();
        d.setDevicename(info.getDevicename());
        d.setDisplayname(info.getDisplayname());
        d.setIp(info.getIp());
        connectToDevice(d);
    }

    public void onEvent(DevicePosition info) {
        // A pick during a scan moves scanStatus from 2 to 4; the position must be a valid index
        // into devices.
        if (this.scanStatus == 2) {
            this.setScanStatus(4);
        }
        Device device = devices.get(info.getPosition());
        // A device already CONNECTING is skipped, so repeated picks don't start parallel checks.
        if (device != null
                && device.getStatus() != DeviceStatus.CONNECTING) {
            stopHeartbeat();
            setDeviceStatusAt(info.getPosition(),
                    DeviceStatus.CONNECTING);
            checkDeviceAlive(devices.get(info.getPosition()));
        }
    }

    public void onEvent(RescanRequest request) {
        // Stops the heartbeat here too, because without Wi-Fi scanDevices returns before its own
        // stop.
        scanDevices();
        stopHeartbeat();
    }

    public void onEventMainThread(InstallResultEvent evt) {
        // An event from an older connection id is ignored, so a late result can't alter a newer
        // attempt.
        if (!isLastIndex(evt.getConnId())) {
            Log.d(TAG,
                    "不是当前的连接任务了(启动百度电视云取消)");
            return;
        }
        // Success marks the pending device CONNECTED and runs onDeviceConnected; any other code
        // marks it FAILED. A null pendingDevice, as after scanDevices, changes nothing.
        if (evt.getBdtvStatus() == StatusCode.LAUNCH_SUCC) {
            Log.d(TAG, "[evt OprBdtvEvt]启动电视云成功");
            if (pendingDevice != null) {
                setDeviceStatus(pendingDevice,
                        DeviceStatus.CONNECTED);
                onDeviceConnected(pendingDevice);
            }
        } else {
            Log.d(TAG, "[evt OprBdtvEvt]安装完电视云，但是启动失败");
            if (pendingDevice != null) {
                setDeviceStatus(pendingDevice,
                        DeviceStatus.FAILED);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        wifiEnabled = NetworkUtils.isWifiEnabled(this);

        startStatusTimer();

        // Only state 0 with Wi-Fi on moves to 1, and only state 1 acts below, so starts during a
        // scan (2, 3 or 4) add nothing.
        if (scanStatus == 0 && NetworkUtils.isWifiEnabled(this)) {
            scanStatus = 1;
        }

        if (scanStatus == 1) {
            if (intent != null && intent.getExtras() != null) {
                Device device = intent.getExtras().getParcelable(
                        "com.baidu.tv.helper.EXTRA_DEVICE_INFO");
                connectToDevice(device);
            } else {
                Device device = DeviceUtils
                        .getLastDevice(this);
                // The saved device goes straight to checkDeviceAlive, skipping connectToDevice's
                // Wi-Fi check; scanStatus stays 1 on this path, so a later start command runs this
                // block again.
                if (device != null) {
                    devices.clear();
                    devices.add(device);
                    Log.d(TAG, "尝试连接上次设备：" + device.getIp());
                    fromLastDevice = true;
                    checkDeviceAlive(device);
                } else {
                    Log.d(TAG, "开始扫描");
                    scanDevices();
                    EventBus.getDefault().post(new OpenDevicesScreen());
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Example: with connIds holding 0, 1 and 2, only 2 returns true.
     */
    boolean isLastIndex(int connId) {
        return connId == connIds.size() - 1;
    }

    /**
     * 以默认参数启动连接任务
     * @param connId
     * @param device
     */
    void connectDevice(int connId, Device device) {
        startAdbConnect(connId, device, false, false);
    }

    /**
     * 启动adb连接任务
     */
    final void startAdbConnect(int connId, Device device, boolean skipControlInstall, boolean skipTvAppCheck) {
        // The old task is cancelled before its reference is overwritten.
        cancelConnect();

        Log.d(TAG, "都连接不上，准备启动adb连接方式");

        // An AsyncTask runs only once, so each attempt builds a new one; execute belongs on the
        // main thread.
        connectTask = new ConnectDeviceTask(this, connId, device, skipControlInstall, skipTvAppCheck);
        connectTask
                .execute();
    }

    /**
     * 尝试连接设备
     */
    private void checkDeviceAlive(final Device device) {
        // Math.random() lies in [0, 1), so the range is 1 to 1001; 0.4996 gives round(500.6) =
        // 501.
        pingId = (int) Math.round(Math.random() * 1000.0 + 1);
        // A new id here makes earlier attempts' callbacks stale, even if this one stops at the
        // subnet check.
        final int connId = nextConnId();
        Log.d(TAG, "尝试连接设备：" + device.getIp() + "  连接id：" + connId);
        // A device outside the phone's subnet gets FAILED plus a NETWORK_CHANGED progress event,
        // and no request is sent.
        if (!NetworkUtils.isSameIpSeg(device.getIp())) {
            Log.d(TAG, "网段已切换");
            setDeviceStatus(device, DeviceStatus.FAILED);
            this.postProgress(ConnectResult.NETWORK_CHANGED, device.getUseStatus());
            return;
        }
        setDeviceStatus(device, DeviceStatus.CONNECTING);

        // Success and error listeners each get this service, the connection id and the device;
        // DeviceResponse is the expected reply type.
        AssistApi.getInstance().getDeviceIsAlive(this, new ConnectTaskListener(this, connId, device), new XiaoMiAliveErrorListener(this, connId, device),
                DeviceResponse.class, device.getIp(), new HashMap<>());
    }

    final void stopHeartbeat() {
        // Does nothing when no heartbeat runs; clearing the field matters because a cancelled
        // Timer cannot schedule again, so the next start makes a new one.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * 进入心跳检测
     */
    private void startHeartbeat() {
        // First check 15 seconds after connecting, then every 15 seconds, on the Timer's
        // background thread; stopping first keeps two timers from overlapping.
        stopHeartbeat();
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new ConnectCheckTask(this), 15000L, 15000L);
    }

    void setScanStatus(int status) {
        scanStatus = status;
        Log.d(TAG, "[setScanStatus] " + status);
        // Only state 3 carries the device count; each call posts, even when the state did not
        // change.
        if (status == 3) {
            EventBus.getDefault().post(new ScanState(status, devices.size()));
        } else {
            EventBus.getDefault().post(new ScanState(status));
        }
    }

    /**
     * 设置设备连接状态，其余设备重置为空闲
     * 传入 DeviceStatus.IGNORED 时不做修改
     *
     * @param device
     * @param status
     */
    void setDeviceStatus(Device device, int status) {
        // An empty list, a null device or IGNORED changes nothing and posts no event.
        if (this.devices.isEmpty() || device == null || status == DeviceStatus.IGNORED) {
            return;
        }
        // Only the given device ends non-IDLE: with A CONNECTING and B IDLE, setting B to
        // CONNECTED leaves A IDLE. A device not in the list still gets its status and event.
        for (int i = 0; i < devices.size(); i++) {
            devices.get(i).setStatus(DeviceStatus.IDLE);
        }
        Log.d(TAG, "[setDeviceStatus] " + status);
        device.setStatus(status);
        this.deviceStatus = status;
        EventBus.getDefault().post(new DeviceStatusChanged(device));
    }

    private void setDeviceStatusAt(int position, int status) {
        Device device = devices.get(position);
        if (device != null) {
            setDeviceStatus(device, status);
        }
    }

    /**
     * 按设备名匹配显示名称和类型
     */
    void setDisplayName(Device device, String name) {
        // The raw name is set first, so it stays the display name when nothing matches.
        device.setDisplayname(name);
        if (channelList == null || channelList.size() <= 0) {
            return;
        }
        for (int i = 0; i < channelList.size(); i++) {
            // The first entry with an equal device_name supplies the name and type.
            if (channelList.get(i).getDevice_name().equals(name)) {
                device.setDisplayname(channelList.get(i).getName());
                device.setType(channelList.get(i).getType());
                break;
            }
        }
    }

    /**
     * 生成新的连接id
     */
    private int nextConnId() {
        int id = connIds.size();
        connIds.add(id);
        return id;
    }

    void postProgress(int connectStatus, int useStatus) {
        EventBus.getDefault().post(new ConnectProgress(connectStatus, useStatus));
    }

    /**
     * 获取设备名称列表
     */
    private void loadDeviceNames() {
        AssistApi.getInstance()
                .getDeviceNameList(this, new ItemsListener(this), new ServiceErrorNoopListener(this));
    }

    final void clearLastConnection() {
        DeviceUtils.clearConnectedDevice(this);
        DeviceUtils.clearLastDevice(this);
    }

    /**
     * 保存并通知当前连接设备，同时开始心跳检测
     */
    void onDeviceConnected(Device device) {
        if (fromLastDevice) {
            fromLastDevice = false;
        }
        currentDevice = device;
        DeviceUtils.setConnectedDevice(this,
                device);
        EventBus.getDefault().post(new DeviceConnected(device));
        startHeartbeat();
    }

    final void scanDevices() {
        // Without Wi-Fi only the scan state changes; devices, task and heartbeat stay as they
        // were.
        if (!NetworkUtils
                .isWifiEnabled(this)) {
            setScanStatus(0);
            return;
        }

        // Reset before scanning: devices emptied, task cancelled, ids restarted at 0. Until the
        // next attempt, size minus one is -1, so no callback passes isLastIndex.
        devices.clear();

        cancelConnect();

        connIds = new ArrayList<Integer>();

        pingId = (int) Math.round(Math.random() * 1000.0 + 1);

        Log.d(TAG, "[1223]scanDevices pingDevice_ >> " + pingId);

        setScanStatus(2);
        Log.d(TAG, "scanDevices");

        currentDevice = null;

        deviceStatus = DeviceStatus.IDLE;

        pendingDevice = null;

        clearLastConnection();

        stopHeartbeat();

        AdbManager.getInstance()
                .scanNearDevice(pingId, new ServiceScanListener(this));
    }

    /** 取消未完成的连接任务 */
    private void cancelConnect() {
        // Only an unfinished task is cancelled; true lets its running work be interrupted.
        if (connectTask != null && connectTask.getStatus() != AsyncTask.Status.FINISHED) {
            Log.d(TAG, "已取消上次连接过程");
            connectTask
                    .cancel(true);
        }
    }

    /**
     * 连接指定设备 */
    private void connectToDevice(Device d) {
        if (d == null) {
            return;
        }
        Log.d(TAG, "[1225] 准备连接ip: " + d.getIp());
        if (!NetworkUtils
                .isWifiEnabled(this)) {
            setScanStatus(0);

            ToastHelper toast = new ToastHelper(this);
            toast.show("当前没有连接WIFI");
            return;
        }

        Device connected = DeviceUtils
                .getConnectedDevice(this);
        // Same IP as the saved connected device: the API is only told of the connection, while
        // statuses and heartbeat stay as they are.
        if (connected != null && connected.getIp().equals(d.getIp())) {
            AssistApi.getInstance().deviceConnected(this, new ServiceResponseIgnoreListener(
                    this), new ServiceErrorSinkListener(this),
                    ResultStatus.class, d.getIp());
            return;
        }

        String localPrefix = NetworkUtils.getLocAddrIndex();
        String devicePrefix = NetworkUtils.getAddrIndex(d.getIp());

        if (localPrefix == null || devicePrefix == null || !localPrefix.equals(devicePrefix)) {
            ToastHelper toast = new ToastHelper(this);
            toast.show("手机与设备不在同一个WIFI下，请重试");
            return;
        }

        if (this.scanStatus == 2) {
            this.setScanStatus(4);
        }

        devices.clear();
        devices.add(d);

        if (d.getStatus() != DeviceStatus.CONNECTING) {
            stopHeartbeat();
            setDeviceStatus(d, DeviceStatus.CONNECTING);
            checkDeviceAlive(d);
        }
    }

    /**
     * 请求最新的百度电视云版本信息
     *
     * @param ip
     * @param connId
     */
    void fetchLatestBdtv(final String ip, final int connId) {
        // The IP and connection id travel with FirmwareDownloadListener; errors go to
        // ServiceErrorIgnoreListener; UpdateInfo is the reply type.
        AssistApi.getInstance().getLastestBdtv(this, new FirmwareDownloadListener(this, ip, connId), new ServiceErrorIgnoreListener(
                this), UpdateInfo.class);
    }

    /**
     * com.baidu.tv.hd passes at any version; others need 1.0, so 0.9 fails and 1.0 passes.
     */
    boolean isVersionSupported(final float version, final String pkgName) {
        return pkgName.equals("com.baidu.tv.hd") || version >= 1.0F;
    }

    boolean isVersionAccepted(final float version, final String pkgName) {
        // Stricter: other packages need 38.0, so another package at 10.0 is supported but not
        // accepted.
        if (pkgName.equals("com.baidu.tv.hd")) {
            return version >= 1.0F;
        } else {
            return version >= 38.0F;
        }
    }

    private void startStatusTimer() {
        // Replaces any earlier timer; the check runs after 1 second and then every second.
        stopStatusTimer();
        statusTimer = new Timer();
        statusTimer.schedule(new WifiCheckTimerTask(this), 1000L, 1000L);
    }

    private void stopStatusTimer() {
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
    }
}
