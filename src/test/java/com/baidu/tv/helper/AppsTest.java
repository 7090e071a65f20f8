/*
 * Drives the my-apps tab of MainActivity, AppUninstallActivity and AppDetailActivity against a TV
 * that records its app list, icon requests and commands in the TV log, and a cloud whose requests
 * go to cloud.log beside that log. Each test first stores a connected device through connected and
 * starts the screen under test. It then polls with Host.waitFor while network work finishes and
 * the views update. tabPanel reports which of the tab's mutually exclusive panels is showing, so
 * one comparison tells apart the no Wi-Fi, no device, message and loaded states. Host.tv changes
 * what the TV reports, and only screens started afterwards are expected to see it.
 */
package com.baidu.tv.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tv.helper.device.WifiState;
import com.baidu.tv.helper.model.AppInfo;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.ui.activity.AppDetailActivity;
import com.baidu.tv.helper.ui.activity.AppUninstallActivity;
import com.baidu.tv.helper.ui.activity.MainActivity;
import com.baidu.tv.helper.util.DeviceUtils;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The TV's apps: the my apps tab, uninstall, app detail and install (jobs 12 to 14). */
public class AppsTest extends StandInTest {

    /**
     * Turns Wi-Fi on and stores the device as connected in the application context, so every
     * screen started afterwards finds it; the tests pass useStatus 1 for a normal TV and 2 for the
     * case that ends in the keep-in-front message.
     */
    private static void connected(int useStatus) {
        Host.wifi(true);
        Device tv = new Device();
        tv.setIp("10.99.0.2");
        tv.setDevicename("Living Room TV");
        tv.setUseStatus(useStatus);
        DeviceUtils.setConnectedDevice(RuntimeEnvironment.getApplication(), tv);
    }

    /**
     * Reads a TextView's text under root; a wrong id type throws ClassCastException and a missing
     * id throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first id in panels whose view is visible inside the fragment tagged with the
     * first tab's title, or 0 when none is; the fragment's view must already exist, so the tab
     * must have been created.
     */
    private static int tabPanel(MainActivity main, int... panels) {
        View root = main.getSupportFragmentManager().findFragmentByTag("我的应用").getView();
        for (int panel : panels) {
            if (root.findViewById(panel).getVisibility() == View.VISIBLE) {
                return panel;
            }
        }
        return 0;
    }

    /**
     * Checks the loaded scroll view first, then the no Wi-Fi, no device and text message panels;
     * the waits below compare the result with one of these ids.
     */
    private static int panel(MainActivity main) {
        return tabPanel(main, R.id.scrollview, R.id.llyt_nowifi_msg, R.id.llyt_noconn_msg, R.id.llyt_text_msg);
    }

    @Test
    public void myAppsListsTheTvsAppsAndATapStartsOne() throws Exception {
        connected(1);
        MainActivity main = start(MainActivity.class, new Intent());
        // The apps arrive from the TV asynchronously, so the test polls until the scroll view
        // replaces the other panels.
        Host.waitFor("the apps", 5000, () -> panel(main) == R.id.scrollview);
        GridView grid = (GridView) main.findViewById(R.id.gv_appminelist);
        // The grid holds one cell per app the TV reported, and position 1 is the second of them.
        assertEquals(3, grid.getCount());
        assertEquals("音乐台", ((AppInfo) grid.getItemAtPosition(1)).getAppname());
        // Binding the cell is followed by an icon request for its package, which the TV log then
        // shows.
        View music = grid.getAdapter().getView(1, null, grid);
        assertEquals("音乐台", text(music, R.id.tv_name));
        Host.waitFor("the icon from the TV", 5000, () -> Host.tvLog().contains("tv: icon com.example.music"));

        // A click sends a start command for the cell's package, shows a toast and moves the tab
        // host to index 2.
        music.performClick();
        Host.waitFor("started", 5000, () -> "已在电视上打开音乐台".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Host.tvLog().contains("tv: startapp com.example.music"));
        assertEquals("then the remote", 2, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void myAppsPanelsForNoWifiNoDeviceNoAppsAndTheTvAppInFront() throws Exception {
        // An empty apps setting makes the TV report no apps, which selects the text message panel
        // with its empty-list text.
        Host.tv("name=Living Room TV", "ports=9182,6095,5555", "apps=");
        connected(1);
        MainActivity main = start(MainActivity.class, new Intent());
        Host.waitFor("no apps", 5000, () -> panel(main) == R.id.llyt_text_msg);
        assertEquals("电视上还没有安装应用", text(main.findViewById(R.id.llyt_text_msg), R.id.tv_text_msg));

        // The panel assertions right after each EventBus post need no wait, because the fragment
        // has already re-evaluated its panel by the time post returns.
        Host.wifi(false);
        EventBus.getDefault().post(new WifiState(0));
        assertEquals(R.id.llyt_nowifi_msg, panel(main));
        Host.wifi(true);
        // With Wi-Fi back but no stored device the no device panel shows, and its button opens
        // DevicesActivity.
        DeviceUtils.clearConnectedDevice(main);
        EventBus.getDefault().post(new WifiState(1));
        assertEquals(R.id.llyt_noconn_msg, panel(main));
        main.findViewById(R.id.btn_to_devices).performClick();
        assertEquals("com.baidu.tv.helper.ui.activity.DevicesActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A TV answering only on 6095 together with useStatus 2 leads, after an asynchronous
        // check, to the text panel asking to keep the TV app in front; hence the wait on both
        // panel and text.
        Host.tv("name=MIBOX3", "ports=6095");
        connected(2);
        EventBus.getDefault().post(new WifiState(1));
        Host.waitFor("keep the TV app in front", 5000, () -> panel(main) == R.id.llyt_text_msg
                && "请保持电视上的星河TV在前台运行".equals(text(main.findViewById(R.id.llyt_text_msg), R.id.tv_text_msg)));
    }

    @Test
    public void uninstallRemovesTheAppAndTheMainScreenShowsTheRemote() throws Exception {
        connected(1);
        MainActivity main = start(MainActivity.class, new Intent());
        Host.waitFor("the apps", 5000, () -> panel(main) == R.id.scrollview);
        // The uninstall link records an intent; the test starts AppUninstallActivity from that
        // same intent, so it can later deliver the result against it.
        main.findViewById(R.id.tv_uninstall).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        AppUninstallActivity uninstall = start(AppUninstallActivity.class, request);
        ListView list = (ListView) uninstall.findViewById(R.id.lv_apps);
        // Rows are read with getChildAt, so the test waits until all three are laid out, not
        // merely until the adapter is filled.
        Host.waitFor("every row laid out", 5000, () -> list.getChildCount() == 3);
        View row = list.getChildAt(1);
        assertEquals("版本: 1.2", text(row, R.id.tv_version));
        // Uninstalling the second row sends the command for its package, toasts, sets result code
        // 100 and finishes the activity.
        row.findViewById(R.id.tv_uninstall).performClick();
        Host.waitFor("uninstalled", 5000, () -> uninstall.isFinishing());
        assertEquals("已发送卸载音乐台的请求到电视", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.tvLog().contains("tv: uninstall com.example.music"));
        assertEquals(100, shadowOf(uninstall).getResultCode());

        // Delivering result 100 to MainActivity and idling the looper switches its tab host to
        // index 2.
        shadowOf(main).receiveResult(request, 100, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        stopAll();

        // With the connected device cleared, a fresh uninstall screen shows its message layout
        // instead of the list.
        DeviceUtils.clearConnectedDevice(RuntimeEnvironment.getApplication());
        AppUninstallActivity none = start(AppUninstallActivity.class, new Intent());
        assertEquals(View.VISIBLE, none.findViewById(R.id.layout_msg).getVisibility());
        assertEquals("没有连接电视", text(none.getWindow().getDecorView(), R.id.tv_msg));
    }

    /**
     * Starts the detail screen with the cloud app id under the extra key the activity reads.
     */
    private AppDetailActivity detail(String id) {
        return start(AppDetailActivity.class, new Intent().putExtra("com.baidu.tv.helper.EXTRA_RECOM_APP_ID", id));
    }

    @Test
    public void appDetailShowsTheCloudsDetailAndInstallsOnTheTv() throws Exception {
        connected(1);
        AppDetailActivity detail = detail("101");
        Button button = (Button) detail.findViewById(R.id.btn_install);
        // The install button becomes visible only once the detail has loaded, so its visibility
        // marks the end of loading.
        Host.waitFor("the detail", 5000, () -> button.getVisibility() == View.VISIBLE);
        View root = detail.getWindow().getDecorView();
        assertEquals("星空播放器", text(root, R.id.tv_name));
        assertEquals("12.5M | 12万次下载", text(root, R.id.tv_size));
        assertEquals("版本：2.3.1", text(root, R.id.tv_version));
        // Only the prefix of the update text is compared, so any text beginning with it passes.
        assertTrue(text(root, R.id.tv_update).startsWith("更新：2023-11-1"));
        assertEquals("在电视上播放本地和网络视频。", text(root, R.id.tv_info));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // The icon request shows up in cloud.log rather than in the TV log.
        Host.waitFor("the icon", 5000, () -> Host.tvLog() != null && cloudAsked("/files/101_icon.png"));
        assertEquals("安装", button.getText().toString());

        // The button carries the install label while the TV lacks the package; clicking sends the
        // install command, with up to 10 seconds allowed.
        button.performClick();
        Host.waitFor("installed", 10000, () -> "已发送安装星空播放器的请求到电视".equals(ShadowToast.getTextOfLatestToast()));
        // The trailing newline makes the match cover the whole log line, so a longer package name
        // that starts the same cannot match.
        assertTrue(Host.tvLog().contains("tv: install com.example.starplayer\n"));
        stopAll();

        // Once the TV has the package, the same detail relabels the button, and a click starts the
        // app instead of installing it.
        AppDetailActivity again = detail("101");
        Button open = (Button) again.findViewById(R.id.btn_install);
        Host.waitFor("the detail", 5000, () -> "打开".equals(open.getText().toString()));
        open.performClick();
        Host.waitFor("opened", 5000, () -> "已在电视上打开星空播放器".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads cloud.log from the directory of TV_LOG as UTF-8 and searches it for path; throws if
     * TV_LOG is unset or the file is missing.
     */
    private static boolean cloudAsked(String path) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getenv("TV_LOG"))
                .resolveSibling("cloud.log")), "UTF-8").contains(path);
    }

    @Test
    public void appDetailWithoutADeviceOrItsAppListToastsAndAnUnknownAppShowsTheMessage() throws Exception {
        // Wi-Fi is on but no device is stored, so the install click only toasts the not connected
        // message.
        Host.wifi(true);
        AppDetailActivity detail = detail("102");
        Button button = (Button) detail.findViewById(R.id.btn_install);
        Host.waitFor("the detail", 5000, () -> button.getVisibility() == View.VISIBLE);
        assertEquals("安装", button.getText().toString());
        button.performClick();
        assertEquals("设备未连接，请先连接设备", ShadowToast.getTextOfLatestToast());
        stopAll();

        // Without 9182 the TV's app list cannot be read, yet the button still appears with the
        // install label.
        Host.tv("name=Living Room TV", "ports=6095,5555");
        connected(1);
        Button unread = (Button) detail("102").findViewById(R.id.btn_install);
        Host.waitFor("the TV's list failed", 5000, () -> unread.getVisibility() == View.VISIBLE);
        assertEquals("安装", unread.getText().toString());
        stopAll();

        // An id the cloud does not know shows the message layout and hides the scroll view.
        AppDetailActivity unknown = detail("999");
        Host.waitFor("the message", 5000, () -> unknown.findViewById(R.id.llyt_msg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unknown.findViewById(R.id.scrollview).getVisibility());
    }
}
