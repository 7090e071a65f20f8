/*
 * Main screen hosting three tabs (my apps, video, remote) and showing TV discovery and connection
 * state in the action bar. onCreate builds the tabs, starts DeviceService (passing a device taken
 * from a VIEW intent, if any) and registers for EventBus events. The onEventMainThread handlers
 * then update the title, toasts and the scan menu icon from the shared scanStatus and deviceStatus
 * fields. The scan menu item is captured only once the options panel is prepared, so icon updates
 * before that are skipped. onDestroy stops the service and unregisters from EventBus and update
 * checks.
 */
package com.baidu.tv.helper.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.constants.ConnectResult;
import com.baidu.tv.helper.device.OpenDevicesScreen;
import com.baidu.tv.helper.device.DeviceConnected;
import com.baidu.tv.helper.device.DeviceInfo;
import com.baidu.tv.helper.device.ConnectProgress;
import com.baidu.tv.helper.device.InstallingTvApp;
import com.baidu.tv.helper.device.ConnectionLost;
import com.baidu.tv.helper.device.DeviceStatusChanged;
import com.baidu.tv.helper.device.ShowRemoteTab;
import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.device.ScanState;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.ResultStatus;
import com.baidu.tv.helper.service.DeviceService;
import com.baidu.tv.helper.stats.Analytics;
import com.baidu.tv.helper.ui.remote.AppMineFragment;
import com.baidu.tv.helper.ui.remote.RemoteFragment;
import com.baidu.tv.helper.ui.remote.VideoFragment;
import com.baidu.tv.helper.update.UpdateManager;
import com.baidu.tv.helper.util.DeviceUtils;
import com.baidu.tv.helper.util.NetworkUtils;
import com.baidu.tv.helper.util.ToastHelper;
import com.baidu.tv.helper.util.VibrateUtils;
import com.zbar.lib.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

public class MainActivity extends BaseActionBarActivity {
    private static String logTag = "aaa-MainActivity";

    private FragmentTabHost tabHost;
    private LayoutInflater inflater;
    private ToastHelper toast;
    /**
     * tabClasses, tabIcons and tabTitles are parallel arrays indexed by tab position; the titles
     * also serve as tab tags, and index 2 is the remote tab that ShowRemoteTab and the remote menu
     * item rely on.
     */
    private Class[] tabClasses = { AppMineFragment.class, VideoFragment.class, RemoteFragment.class };
    private int[] tabIcons = { R.drawable.tab_app_selector, R.drawable.tab_video_selector,
            R.drawable.tab_remote_selector };
    private String[] tabTitles = { "我的应用", "视频", "遥控器" };

    private UpdateManager updateManager;

    private int remoteType = 0;

    boolean pendingFlag = false;

    /**
     * Last reported scan status; the code treats 2 as scanning (title and spinning icon) and 3 as
     * finished with a device count, while anything else shows the app name.
     */
    int scanStatus = 1;
    /**
     * Last connection status from DeviceStatusChanged; together with scanStatus it decides whether
     * the menu item spins, shows the connected icon or shows the disconnected one.
     */
    int deviceStatus = DeviceStatus.DISCONNECTED;

    private View createTabView(int index) {
        View v = inflater.inflate(R.layout.tab_item_view, null);
        ImageView iconImage = (ImageView) v.findViewById(R.id.imageview);
        iconImage.setImageResource(tabIcons[index]);
        TextView tabTitle = (TextView) v.findViewById(R.id.textview);
        tabTitle.setText(tabTitles[index]);
        return v;
    }

    /**
     * Action-bar item used as the device/scan indicator; assigned from menu.getItem(0) in
     * onPrepareOptionsPanel and null until then.
     */
    protected MenuItem scanMenuItem;

    @SuppressLint("NewApi")
    private void startMenuAnimation(MenuItem menu) {
        // Any previous spinner is cleared first so only one rotating action view exists at a time.
        stopMenuAnimation();
        scanMenuItem = menu;
        ImageView menuView = (ImageView) getLayoutInflater().inflate(R.layout.action_menu_doing,
                null);
        menuView.setImageResource(R.drawable.icon_menu_doing);
        // Any exception from setting the action view is ignored, and the animation setup
        // continues.
        try {
            scanMenuItem.setActionView(menuView);
        } catch (Exception e) {
        }
        // The action view takes the clicks that would otherwise reach onOptionsItemSelected, so it
        // gets its own OpenDevicesClickListener.
        View.OnClickListener doDevicesClickListener = new OpenDevicesClickListener(MainActivity.this);
        menuView.setOnClickListener(doDevicesClickListener);

        Animation connectDeviceAnimation = AnimationUtils.loadAnimation(this, R.anim.img_rotate);
        connectDeviceAnimation.setRepeatMode(Animation.RESTART);
        connectDeviceAnimation.setRepeatCount(Animation.INFINITE);
        menuView.startAnimation(connectDeviceAnimation);
    }

    private void initUpdateManager() {
        updateManager = new UpdateManager(this);
    }

    /**
     * Reads a device from an ACTION_VIEW intent whose URI carries an ip query parameter;
     * devicename defaults to an empty string and displayname to devicename, e.g. a URI with ip and
     * devicename=tv but no displayname gives display name "tv". A DeviceInfo event is posted and
     * the device returned; any other intent, or a missing or empty ip, yields null with nothing
     * posted.
     */
    private Device processExtraData() {
        Device selectedDevice = null;
        Log.d(logTag, "processExtraData");
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String deviceip = uri.getQueryParameter("ip");
                if (deviceip != null && !deviceip.isEmpty()) {
                    String devicename = uri.getQueryParameter("devicename");
                    if (devicename == null) {
                        devicename = "";
                    } else {
                        devicename = uri.getQueryParameter("devicename");
                    }
                    String showname = uri.getQueryParameter("displayname");
                    if (showname == null) {
                        showname = devicename;
                    } else {
                        showname = uri.getQueryParameter("displayname");
                    }
                    selectedDevice = new Device();
                    selectedDevice.setIp(deviceip);
                    selectedDevice.setDevicename(devicename);
                    selectedDevice.setDisplayname(showname);
                    // From onNewIntent this post is the only effect, because the returned device
                    // is discarded there.
                    EventBus.getDefault().post(new DeviceInfo(deviceip, devicename, showname));
                    Analytics.onEvent(this, "device", "auto_connect_extscan");
                }
            }
        }
        return selectedDevice;
    }

    private void setupTabs() {
        inflater = LayoutInflater.from(this);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.flyt_main);
        // The count comes from tabClasses, so tabIcons and tabTitles must have at least as many
        // entries.
        int count = tabClasses.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, tabClasses[i], null);
            tabHost.getTabWidget().setDividerDrawable(R.color.bottom_tab_bg);
        }
        tabHost.setOnTabChangedListener(new MainTabChangeListener(MainActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(logTag, "onCreate");
        super.onCreate(savedInstanceState);
        getSupportActionBar();
        initUpdateManager();
        try {
            // Clearing ViewConfiguration's private sHasPermanentMenuKey flag makes the framework
            // treat the device as having no hardware menu key, so the overflow button appears in
            // the action bar; if the field is absent or inaccessible the exception is ignored and
            // the default behaviour stays.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }
        setContentView(R.layout.activity_main);
        toast = new ToastHelper(this);
        remoteType = NetworkUtils.getRemoteType(this);
        setupTabs();
        // The intent is kept in a field so onDestroy can stop the same service.
        serviceIntent = new Intent(this, DeviceService.class);
        Device selectedDevice = processExtraData();
        if (selectedDevice != null) {
            // A device from the launching VIEW intent is handed to DeviceService under
            // EXTRA_DEVICE_INFO.
            serviceIntent.putExtra("com.baidu.tv.helper.EXTRA_DEVICE_INFO", selectedDevice);
        }
        startService(serviceIntent);
        // Registration comes last, after the tabs and toast exist, because the event handlers use
        // tabHost and toast.
        EventBus.getDefault().register(this);
    }

    Intent serviceIntent;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy");
        stopService(serviceIntent);
        EventBus.getDefault().unregister(this);
        // The null check keeps onDestroy from failing if onCreate did not get as far as creating
        // the update manager.
        if (updateManager != null) {
            updateManager.unRegisterUpdate();
        }
    }

    /**
     * Maps connect results to toasts. For RETRY, use status 5 asks the user to upgrade the TV app,
     * 4 shows nothing, and any other value asks them to install and open it. FAILED asks them to
     * reconnect, and other results are silent.
     */
    public void onEventMainThread(ConnectProgress event) {
        int result = event.getConnectStatus();
        int resultType = event.getUseStatus();
        if (result == ConnectResult.RETRY) {
            if (resultType == 5) {
                toast.show("请在设备上升级到最新的星河TV");
            } else if (resultType != 4) {
                toast.show("请在设备上安装并打开星河TV后再试");
            }
        } else if (result == ConnectResult.FAILED) {
            toast.show("请尝试重新连接");
        }
    }

    public void onEventMainThread(DeviceConnected event) {
        getSupportActionBar();
        Device device = event.getDevice();
        if (device != null) {
            // A 100 ms vibration signals the connection; the IP used for the notification is read
            // back from DeviceUtils' stored device rather than from the event.
            VibrateUtils.Vibrate(this, 100);
            Device connectedDevice = DeviceUtils.getConnectedDevice(MainActivity.this);
            if (connectedDevice != null) {
                AssistApi.getInstance().deviceConnected(MainActivity.this,
                        new MainResponseListener(MainActivity.this),
                        new MainErrorListener(MainActivity.this), ResultStatus.class,
                        connectedDevice.getIp());
            }
        }
    }

    /**
     * The negative button goes to DialogCancelListener and the reconnect button to
     * OpenDevicesDialogListener.
     */
    public void onEventMainThread(ConnectionLost event) {
        new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage("连接已断开")
                .setNegativeButton("我知道了", new DialogCancelListener(MainActivity.this))
                .setPositiveButton("立即重连", new OpenDevicesDialogListener(MainActivity.this))
                .show();
    }

    public void onEventMainThread(DeviceStatusChanged selection) {
        ActionBar actionBar = getSupportActionBar();
        // Events without a device are ignored; statuses other than connecting, failed, error or
        // connected still update deviceStatus and the icon but leave the title unchanged.
        if (selection.getDevice() != null) {
            deviceStatus = selection.getDevice().getStatus();
            if (deviceStatus == DeviceStatus.CONNECTING) {
                actionBar.setTitle("正在连接 " + selection.getDevice().getDisplayname());
            } else if (deviceStatus == DeviceStatus.CONNECT_FAILED
                    || deviceStatus == DeviceStatus.CONNECT_ERROR) {
                actionBar.setTitle("连接失败");
            } else if (deviceStatus == DeviceStatus.CONNECTED) {
                actionBar.setTitle("已连接 " + selection.getDevice().getDisplayname());
            }
            updateMenuIcon();
        }
    }

    public void onEventMainThread(ShowRemoteTab event) {
        // Index 2 is RemoteFragment in tabClasses.
        tabHost.setCurrentTab(2);
    };

    public void onEventMainThread(OpenDevicesScreen event) {
        // The request is delayed 2000 ms through MainHandler as message 1; the back-press reset
        // uses message 0 on the same handler.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Created at construction, so it exists before any event or key press posts to it.
     */
    private Handler handler = new MainHandler(this);

    public void onEventMainThread(InstallingTvApp event) {
        toast.show(getResources().getString(R.string.toast_installing_bdtv));
    };

    public void onEventMainThread(ScanState scanState) {
        ActionBar actionBar = getSupportActionBar();
        scanStatus = scanState.getScanStatus();
        // Scan finished: the title shows the count or a none-found message. Status 2 starts the
        // spinner directly, and updateMenuIcon below restarts it from the stored state.
        if (scanState.getScanStatus() == 3) {
            if (scanState.getDevicesNum() > 0) {
                actionBar.setTitle("发现" + scanState.getDevicesNum() + "台设备");
            } else {
                actionBar.setTitle("未发现设备");
            }
        } else if (scanState.getScanStatus() == 2) {
            actionBar.setTitle("正在扫描设备...");
            startMenuAnimation(scanMenuItem);
        } else {
            actionBar.setTitle(getResources().getString(R.string.app_name));
        }
        updateMenuIcon();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(logTag, "----------------onNewIntent");
        super.onNewIntent(intent);
        // setIntent is needed so processExtraData, which reads getIntent(), sees the new intent
        // instead of the one that first created the activity.
        setIntent(intent);
        processExtraData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_devices) {
            Intent intent = new Intent(this, DevicesActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_remote) {
            // The cast assumes the fragment in flyt_main is the RemoteFragment;
            // onPrepareOptionsPanel makes the remote item visible only on tab 2, which keeps that
            // true.
            RemoteFragment remoteFragment = (RemoteFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.flyt_main);
            remoteFragment.onRemoteChangeListener();
        } else if (id == R.id.action_about) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (id == android.R.id.home) {
            Intent intent = new Intent(this, DevicesActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_feedback) {
            startActivity(com.baidu.ufosdk.a_2.getStartFaqIntent(this
                    .getApplicationContext()));
        } else if (id == R.id.action_scanner) {
            Intent openCameraIntent = new Intent(MainActivity.this, CaptureActivity.class);
            startActivity(openCameraIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(logTag, "onPause");
    }

    /**
     * Static, so the flag is shared across instances and outlives recreation of this activity
     * within the process.
     */
    static boolean backPressed = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // first press only warns; a second press within the reset delay exits
            if (!backPressed) {
                backPressed = true;
                toast.show("再按一次退出");
                handler.sendEmptyMessageDelayed(0, 2000);
            } else {
                // Exiting clears the stored connected device before finishing.
                DeviceUtils.clearConnectedDevice(this);
                finish();
            }
            // Back is always consumed here, so the default back handling never runs.
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @SuppressLint("NewApi")
    private void stopMenuAnimation() {
        // Only an item that currently has an action view is reset; clearing the action view puts
        // the item's icon back.
        if (scanMenuItem != null) {
            View view = scanMenuItem.getActionView();
            if (view != null) {
                view.clearAnimation();
                scanMenuItem.setActionView(null);
            }
        }
    }

    /**
     * Recomputes the indicator from the stored fields: a spinner while scanning or connecting,
     * otherwise the connected or disconnected icon. It does nothing until onPrepareOptionsPanel
     * has captured scanMenuItem.
     */
    private void updateMenuIcon() {
        stopMenuAnimation();
        if (scanMenuItem != null) {
            if (scanStatus == 2
                    || deviceStatus == DeviceStatus.CONNECTING) {
                startMenuAnimation(scanMenuItem);
            } else {
                if (deviceStatus == DeviceStatus.CONNECTED) {
                    scanMenuItem.setIcon(getResources().getDrawable(R.drawable.icon_menu_conn));
                } else {
                    scanMenuItem.setIcon(getResources().getDrawable(R.drawable.icon_menu_disconn));
                }
            }
        }
    }

    /**
     * Runs when the options panel is prepared. It shows the remote item only on tab 2 and captures
     * the first menu item as scanMenuItem, applying the same icon rules as updateMenuIcon so the
     * indicator matches state that changed before the menu existed.
     */
    @Override
    public boolean onPrepareOptionsPanel(View view, Menu menu) {
        MenuItem remoteMenu = menu.findItem(R.id.action_remote);
        if (tabHost.getCurrentTab() == 2) {
            remoteMenu.setVisible(true);
        } else {
            remoteMenu.setVisible(false);
        }
        stopMenuAnimation();
        if (scanStatus == 2
                || deviceStatus == DeviceStatus.CONNECTING) {
            scanMenuItem = menu.getItem(0);
            startMenuAnimation(scanMenuItem);
        } else {
            if (deviceStatus == DeviceStatus.CONNECTED) {
                scanMenuItem = menu.getItem(0);
                scanMenuItem.setIcon(getResources().getDrawable(R.drawable.icon_menu_conn));
            } else {
                scanMenuItem = menu.getItem(0);
                scanMenuItem.setIcon(getResources().getDrawable(R.drawable.icon_menu_disconn));
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    public void onFragmentInteraction(int position) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(logTag, "onSaveInstanceState");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(logTag, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(logTag, "onStop");
    }
}
