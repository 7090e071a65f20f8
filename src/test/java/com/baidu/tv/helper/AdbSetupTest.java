/*
 * Robolectric tests of setting up an old TV from the devices screen. tapOn builds the screen once
 * per test, starting from a connect link. After that, each call applies new TV settings through
 * Host.tv and clicks row 0. Each test then waits on the device status, a toast or the TV log, and
 * compares log counts against counts taken before its own taps.
 */
package com.baidu.tv.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.ui.activity.DevicesActivity;
import com.baidu.tv.helper.util.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Setting up a TV whose versions are old over adb, from a tap in the devices screen (job 8). */
public class AdbSetupTest extends StandInTest {
    static final String SETUP = "tv: adb install";

    /**
     * Null until the first tapOn; JUnit makes a new instance for each test, so each test sets the
     * screen up once.
     */
    private DevicesActivity devices;

    /** The TV first doesn't answer (the reconnect button), then takes the settings and is tapped. */
    private Device tapOn(String... settings) throws Exception {
        if (devices == null) {
            // With the ports setting empty, the link's first attempt is expected to end FAILED,
            // which the wait below requires.
            Host.tv("name=Old TV", "ports=");
            Host.wifi(true);
            startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("tvhelper://connect?ip=10.99.0.2&devicename=Old%20TV")));
            devices = start(DevicesActivity.class, new Intent());
            Host.waitFor("the first failure", 20000, () -> device().getStatus() == DeviceStatus.FAILED);
        }
        Host.tv(settings);
        // Clears earlier toasts so a test's toast checks see only those raised after this tap.
        ShadowToast.reset();
        ListView list = (ListView) devices.findViewById(R.id.lv_devices);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return device();
    }

    private Device device() {
        // Read fresh each time, because row 0 can become another device, as the download test
        // shows.
        return (Device) ((ListView) devices.findViewById(R.id.lv_devices)).getItemAtPosition(0);
    }

    private static int count(String line) throws Exception {
        // With limit -1 the trailing empty pieces are kept, so the number of pieces minus one is
        // the count: xAyA split on A gives x, y and an empty piece, so 2.
        return Host.tvLog().split(line, -1).length - 1;
    }

    private void connected(Device tv) throws Exception {
        Host.waitFor("connected", 20000, () -> tv.getStatus() == DeviceStatus.CONNECTED);
    }

    @Test
    public void anOldControlAppIsInstalledOverAdbUnlessPresentAndStatus4StaysUsableWithoutAdb() throws Exception {
        String old = "ctrl_version=0.5";
        int installs = count(SETUP);
        // No apps are listed, so exactly one install must run and the package query must appear in
        // the log.
        Device tv = tapOn("name=Old TV", old, "bdtv_version=40", "pkgname=com.baidu.tv.baidutvcontrol", "apps=");
        connected(tv);
        assertEquals(installs + 1, count(SETUP));
        assertTrue(Host.tvLog().contains("tv: adb shell pm list packages com.baidu.tv.baidutvcontrol"));
        assertEquals(1, DeviceUtils.getConnectedDevice(devices).getUseStatus());

        // The control package is now listed, so the install count must not grow.
        tv = tapOn("name=Old TV", old, "bdtv_version=40", "pkgname=com.baidu.tv.baidutvcontrol",
                "apps=com.baidu.tv.baidutvcontrol|遥控服务|0.5|1");
        connected(tv);
        assertEquals("present: not installed again", installs + 1, count(SETUP));

        // With ports offered, the device must still connect and report use status 4.
        tv = tapOn("name=Old TV", old, "bdtv_version=40", "pkgname=com.baidu.tv.baidutvcontrol", "ports=9182,6095");
        connected(tv);
        assertEquals(4, DeviceUtils.getConnectedDevice(devices).getUseStatus());
    }

    @Test
    public void anOldInstalledTvAppIsLaunchedAndTheUserAskedToRetry() throws Exception {
        // The TV app is listed as installed, so it must be launched over adb, and the row must end
        // FAILED after the retry toast.
        Device tv = tapOn("name=Old TV", "ctrl_version=1.2", "pkgname=com.baidu.tv.baidutvcontrol",
                "apps=com.baidu.tv.hd|星河TV|30|30");
        Host.waitFor("the retry toast", 20000, () -> "请在设备上升级到最新的星河TV".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Host.tvLog().contains("tv: adb shell am start -n com.baidu.tv.hd/com.baidu.tv.launcher.home.SplashActivity"));
        assertEquals(DeviceStatus.FAILED, tv.getStatus());
    }

    @Test
    public void aMissingTvAppIsDownloadedFromTheCloudInstalledAndLaunchedAndADownloadIsReused() throws Exception {
        File apk = new File(AppConfig.DOWNLOADS_DIR, AppConfig.BDTV_APK_NAME);
        apk.delete();
        String[] missing = {"name=Old TV", "ctrl_version=1.2", "bdtv_version=0", "pkgname=com.baidu.tv.baidutvcontrol", "apps="};
        Device tv = tapOn(missing);
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The DownloadManager shadow only records requests, so nothing arrives until the test
        // plays the host's part below.
        Host.waitFor("the download", 20000, () -> shadowOf(dm).getRequestCount() == 1);
        assertEquals("正在为电视安装星河TV，请稍候", ShadowToast.getTextOfLatestToast());
        long id = 0;
        // The wait above guarantees that one request exists, so probing ids upward from 0 ends at
        // its id.
        while (shadowOf(dm).getRequest(id) == null) {
            id++;
        }
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        assertEquals("http://tv.baidu.com/files/bdtv.apk", shadowOf(request).getUri().toString());

        // The host's part: the file where the request asked, then the completion broadcast.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.write(new File(shadowOf(request).getDestination().getPath()).toPath(), readAll(in));
        }
        // Status is set before the broadcast, so a status query made on receipt already sees
        // success.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        connected(tv);
        assertTrue(Host.tvLog().contains("tv: adb shell am start -n com.baidu.tv.hd/"));
        assertTrue(Host.tvLog().contains("tv: adb install "));

        // Second pass with the APK still on disk: one more install must run, but no second
        // download.
        int installs = count(SETUP);
        tv = tapOn(missing);
        connected(tv);
        assertEquals("installed again", installs + 1, count(SETUP));
        assertEquals("from the earlier download", 1, shadowOf(dm).getRequestCount());

        // Third pass with the APK gone: LinkWhileFetching switches to another device as soon as
        // the fetch starts.
        apk.delete();
        EventBus.getDefault().register(new LinkWhileFetching());
        tapOn(missing);
        Host.waitFor("the other device tried", 20000, () -> "10.99.0.9".equals(device().getIp()));
        // Sleeps and then drains the main looper, so late work from the superseded task has run
        // before the request count is checked.
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("a superseded task downloads nothing", 1, shadowOf(dm).getRequestCount());
    }

    /** A link to another device, opened while the TV app's latest version is being fetched. */
    public static class LinkWhileFetching {
        /**
         * EventBus calls this on the main thread; unregistering first makes it react only once.
         */
        public void onEventMainThread(com.baidu.tv.helper.device.InstallingTvApp fetching) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().post(new com.baidu.tv.helper.device.DeviceInfo("10.99.0.9", "Other TV", "Other TV"));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void whenAdbCantConnectTheDeviceOffersReconnectAndTheMainScreenToasts() throws Exception {
        // The TV app is present and ports are offered, yet adb can't connect, so the row must end
        // up offering reconnect.
        Device tv = tapOn("name=Old TV", "ctrl_version=1.2", "pkgname=com.baidu.tv.baidutvcontrol",
                "apps=com.baidu.tv.hd|星河TV|30|30", "ports=9182,6095");
        Host.waitFor("the failure", 20000, () -> "请尝试重新连接".equals(ShadowToast.getTextOfLatestToast()));
        ListView list = (ListView) devices.findViewById(R.id.lv_devices);
        // A row view built now shows the button label from the adapter's current state.
        assertEquals("重新连接", ((Button) list.getAdapter().getView(0, null, list).findViewById(R.id.btn_connect)).getText().toString());
        assertFalse(tv.getStatus() == DeviceStatus.CONNECTED);
    }
}
