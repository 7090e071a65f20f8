/*
 * Covers finding TVs, connecting to them and losing them, as seen in DevicesActivity,
 * MainActivity's action bar title and the DeviceService binder. Tests set what the TV answers with
 * Host.tv and Host.wifi before starting screens, then poll with Host.waitFor while the service
 * scans, probes ports and reports back through the main looper. Device objects taken from the list
 * or the binder are live, so their status and display name are watched changing in place. The
 * device stored through DeviceUtils decides whether a start reconnects directly or scans.
 */
package com.baidu.tv.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.service.DeviceService;
import com.baidu.tv.helper.ui.activity.DevicesActivity;
import com.baidu.tv.helper.ui.activity.MainActivity;
import com.baidu.tv.helper.util.DeviceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Scan, connect, reconnect at start, deep link, heartbeat and Wi-Fi watch (jobs 2 to 7). */
public class ConnectionTest extends StandInTest {
    /**
     * The IP the TV answers on; the scan must list a device with it, and the deep links below name
     * it.
     */
    static final String TV = "10.99.0.2";

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row view from the adapter each call, so the row reflects the device's state
     * at that moment rather than a recycled child.
     */
    private static View row(DevicesActivity devices, int position) {
        ListView list = (ListView) devices.findViewById(R.id.lv_devices);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Stores a device with a display name as connected; services and screens started afterwards
     * try this device first, and the display name appears in the title once connected.
     */
    private static Device lastDevice(String ip) {
        Device device = new Device();
        device.setIp(ip);
        device.setDevicename("Living Room TV");
        device.setDisplayname("客厅电视");
        DeviceUtils.setConnectedDevice(RuntimeEnvironment.getApplication(), device);
        return device;
    }

    /**
     * Builds a VIEW intent for the tvhelper connect URI; the query carries ip, devicename and
     * optionally a percent-encoded displayname.
     */
    private static Intent deepLink(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("tvhelper://connect?" + query));
    }

    @Test
    public void scanListsAndNamesTheTvThenATapConnectsIt() throws Exception {
        Host.wifi(true);
        MainActivity main = startMain(new Intent());
        DevicesActivity devices = start(DevicesActivity.class, new Intent());
        // Right after start the radar is visible and the status reads as scanning.
        assertEquals(View.VISIBLE, devices.findViewById(R.id.flyt_radar).getVisibility());
        assertEquals("正在扫描设备…", text(devices, R.id.tv_scan_status));

        // The scan is allowed up to 120 seconds; its end is the status text changing to the
        // finished text.
        Host.waitFor("the scan", 120000, () -> "扫描完成".equals(text(devices, R.id.tv_scan_status)));
        assertEquals(View.GONE, devices.findViewById(R.id.flyt_radar).getVisibility());
        ListView list = (ListView) devices.findViewById(R.id.lv_devices);
        // The scan may list other devices, so the TV is found by IP; with no match, position stays
        // -1.
        int position = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (TV.equals(((Device) list.getItemAtPosition(i)).getIp())) {
                position = i;
            }
        }
        Device tv = (Device) list.getItemAtPosition(position);
        // The display name must be the cloud's, not the name the TV reports.
        assertEquals("the cloud's display name", "客厅电视", tv.getDisplayname());
        assertEquals(2, tv.getType());
        assertTrue(String.valueOf(main.getSupportActionBar().getTitle()).startsWith("发现"));

        // Clicking marks the device CONNECTING at once; CONNECTED follows later, together with the
        // TV logging its conn line.
        list.performItemClick(row(devices, position), position, position);
        assertEquals(DeviceStatus.CONNECTING, tv.getStatus());
        Host.waitFor("connected", 10000, () -> tv.getStatus() == DeviceStatus.CONNECTED && Host.tvLog().contains("tv: conn"));
        assertEquals(View.VISIBLE, row(devices, position).findViewById(R.id.iv_connected).getVisibility());
        assertEquals("已连接", text(devices, R.id.tv_scan_status));
        assertEquals("已连接 客厅电视", main.getSupportActionBar().getTitle());
        assertEquals(TV, DeviceUtils.getConnectedDevice(main).getIp());
        assertEquals(TV, DeviceUtils.getLastDevice(main).getIp());
        // A successful connection stores the device both as connected and as last device, with
        // useStatus 1 for this TV.
        assertEquals(1, DeviceUtils.getConnectedDevice(main).getUseStatus());

        // Rescan only shows its status after the looper is idled, and the binder then reports scan
        // status 2, the same value awaited after a failed reconnect below.
        devices.findViewById(R.id.btn_rescan).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("rescan", "正在扫描设备…", text(devices, R.id.tv_scan_status));
        assertEquals(2, ((com.baidu.tv.helper.service.DeviceBinder) service.onBind(null)).getScanStatus());
    }

    @Test
    public void aFoundDeviceIsNamedFrom6095ElseFromTheAdbModel() throws Exception {
        // Each case holds the ports to open, a TV setting and the expected display name: with 6095
        // open the name is derived from that port's answer and differs from the raw setting, with
        // only 5555 the adb model is used unchanged.
        String[][] cases = {{"ports=6095,5555", "name=MIBOX3", "小米盒子"}, {"ports=5555", "model=Bedroom TV", "Bedroom TV"}};
        for (String[] c : cases) {
            Host.tv(c[0], c[1]);
            Host.wifi(true);
            // Starting the service alone begins a scan; the binder's device list is live and fills
            // while the wait loops.
            DeviceService scanning = startService(new Intent());
            java.util.List<Device> found = ((com.baidu.tv.helper.service.DeviceBinder) scanning.onBind(null)).getDeviceList();
            Host.waitFor(c[2], 20000, () -> !found.isEmpty() && c[2].equals(found.get(0).getDisplayname()));
            // Stopping everything between cases makes each case start with a new service.
            stopAll();
        }
    }

    @Test
    public void theSavedDeviceIsTriedFirstAndAScanFollowsWhenItFails() throws Exception {
        Host.wifi(true);
        // With a stored device the service reconnects without scanning, which the test sees as
        // scan status 1.
        Device saved = lastDevice(TV);
        DeviceService service = startService(new Intent());
        Host.waitFor("reconnected", 10000, () -> DeviceUtils.getConnectedDevice(service) != null
                && service.onBind(null) != null && ((com.baidu.tv.helper.service.DeviceBinder) service.onBind(null)).getDeviceStatus() == DeviceStatus.CONNECTED);
        assertEquals("no scan", 1, ((com.baidu.tv.helper.service.DeviceBinder) service.onBind(null)).getScanStatus());
        stopAll();

        // With no ports answering, the reconnect fails, the last device is cleared and a scan
        // starts.
        Host.tv("name=Living Room TV", "ports=");
        Host.wifi(true);
        lastDevice(TV);
        DeviceService second = startService(new Intent());
        com.baidu.tv.helper.service.DeviceBinder binder = (com.baidu.tv.helper.service.DeviceBinder) second.onBind(null);
        Host.waitFor("a scan after the failure", 20000, () -> binder.getScanStatus() == 2);
        assertEquals(null, DeviceUtils.getLastDevice(second));
    }

    @Test
    public void aDeepLinkConnectsItsDeviceAlsoThroughNewIntent() throws Exception {
        Host.wifi(true);
        // The displayname parameter becomes the title after connecting, and the StatService log
        // must show exactly one auto_connect_extscan event, proving the link was handled once.
        MainActivity main = startMain(deepLink("ip=" + TV + "&devicename=Living%20Room%20TV&displayname=%E5%AE%A2%E5%8E%85"));
        assertEquals("the link is read once", 1, org.robolectric.shadows.ShadowLog.getLogsForTag("StatService").stream()
                .filter(log -> log.msg.equals("event device auto_connect_extscan 1")).count());
        Host.waitFor("connected", 10000, () -> "已连接 客厅".equals(String.valueOf(main.getSupportActionBar().getTitle())));
        // Splitting on the conn line gives one more piece per occurrence, so a larger count proves
        // the second link, delivered through newIntent, reconnected.
        int told = Host.tvLog().split("tv: conn").length;
        newIntent(main, deepLink("ip=" + TV + "&devicename=Living%20Room%20TV"));
        Host.waitFor("the TV told again", 10000, () -> Host.tvLog().split("tv: conn").length > told);
        stopAll();

        // A service start whose extras name no device leaves the scan status at 1.
        DeviceService noDevice = startService(new Intent().putExtra("from", "widget"));
        assertEquals("extras without a device", 1, ((com.baidu.tv.helper.service.DeviceBinder) noDevice.onBind(null)).getScanStatus());
    }

    @Test
    public void aBoxNamedMiboxConnectsWithUseStatus2AndItsNameFromPort6095() throws Exception {
        // Zero versions plus a package other than the TV app's make the TV look like a box;
        // connecting then stores useStatus 2.
        Host.tv("name=MIBOX3 书房", "ctrl_version=0", "bdtv_version=0", "pkgname=com.xiaomi.tv", "ports=9182,6095");
        Host.wifi(true);
        MainActivity main = startMain(deepLink("ip=" + TV + "&devicename=MIBOX3"));
        Host.waitFor("connected", 10000, () -> DeviceUtils.getConnectedDevice(main) != null);
        assertEquals(2, DeviceUtils.getConnectedDevice(main).getUseStatus());
        Device box = ((com.baidu.tv.helper.service.DeviceBinder) service.onBind(null)).getDeviceList().get(0);
        // The display name is corrected asynchronously by re-reading it as UTF-8, so the test
        // waits for the non-ASCII suffix.
        Host.waitFor("the name re-read as UTF-8", 5000, () -> "MIBOX3 书房".equals(box.getDisplayname()));
    }

    @Test
    public void failuresShowReconnectAndToastOrFailAtOnceOnAnotherSubnet() throws Exception {
        // With no ports, the deep-link connection fails: the bar shows the failure title, a toast
        // appears, and the device row's button is relabelled to reconnect.
        Host.tv("name=Living Room TV", "ports=");
        Host.wifi(true);
        MainActivity main = startMain(deepLink("ip=" + TV));
        DevicesActivity devices = start(DevicesActivity.class, new Intent());
        Host.waitFor("the failure", 20000, () -> "请尝试重新连接".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("连接失败", main.getSupportActionBar().getTitle());
        Button reconnect = (Button) row(devices, 0).findViewById(R.id.btn_connect);
        assertEquals("重新连接", reconnect.getText().toString());
        stopAll();

        Host.wifi(true);
        // A stored device outside the phone's subnet fails at once, so the title is checked right
        // after start with no wait.
        lastDevice("192.168.7.20");
        MainActivity other = startMain(new Intent());
        assertEquals("fails at once", "连接失败", other.getSupportActionBar().getTitle());
    }

    @Test
    public void twoMissedHeartbeatsEndTheConnection() throws Exception {
        Host.wifi(true);
        lastDevice(TV);
        MainActivity main = startMain(new Intent());
        Host.waitFor("connected", 10000, () -> "已连接 客厅电视".equals(String.valueOf(main.getSupportActionBar().getTitle())));
        // Closing every port after connecting leaves heartbeats unanswered; up to 45 seconds is
        // allowed for two misses to raise the dialog.
        Host.tv("name=Living Room TV", "ports=");
        Host.waitFor("the disconnect dialog", 45000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接已断开", shadowOf(dialog).getMessage().toString());
        // The connected device is already cleared when the dialog shows, and its positive button
        // opens DevicesActivity.
        assertEquals(null, DeviceUtils.getConnectedDevice(main));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DevicesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void losingWifiShowsTheNoWifiPanelAndRegainingItRescans() throws Exception {
        Host.wifi(true);
        startMain(new Intent());
        DevicesActivity devices = start(DevicesActivity.class, new Intent());
        // Losing Wi-Fi shows the message panel, whose button opens the system Wi-Fi settings.
        Host.wifi(false);
        Host.waitFor("the no Wi-Fi panel", 5000, () -> devices.findViewById(R.id.llyt_msg).getVisibility() == View.VISIBLE);
        assertEquals("当前没有连接WIFI", text(devices, R.id.tv_msg));
        devices.findViewById(R.id.btn_to_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(devices).getNextStartedActivity().getAction());

        Host.wifi(true);
        ConnectivityManager cm = (ConnectivityManager) devices.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a Wi-Fi-only device
        // Host.wifi only changes shadow state, so the connectivity broadcast is sent by hand;
        // receiving it with Wi-Fi active restarts the scan and shows the scroll view again.
        devices.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor("a rescan", 5000, () -> "正在扫描设备…".equals(text(devices, R.id.tv_scan_status))
                && devices.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
    }
}
