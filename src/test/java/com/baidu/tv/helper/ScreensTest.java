/*
 * Drives the about screen, the main screen's options menu and its back-key handling, checking
 * views, menu icons and which activity each menu item starts. Menu state changes arrive as
 * EventBus posts and only show once the main looper is idled, so every post is followed by an idle
 * before asserting. Starting activities and clearing the back-press flag between tests come from
 * StandInTest.
 */
package com.baidu.tv.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.device.DeviceStatusChanged;
import com.baidu.tv.helper.device.ScanState;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.ui.activity.AboutActivity;
import com.baidu.tv.helper.ui.activity.DevicesActivity;
import com.baidu.tv.helper.ui.activity.MainActivity;
import com.baidu.tv.helper.util.DeviceUtils;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** About, the main screen's menu and back twice to exit (jobs 18 to 20). */
public class ScreensTest extends StandInTest {

    /**
     * Pops the next activity the application was asked to start and returns its class name. Each
     * call consumes one entry, so the menu clicks below are checked one at a time in click order;
     * with nothing queued, getComponent is called on null and the test fails.
     */
    private static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aboutShowsTheVersionAndClickableContactLinks() {
        AboutActivity about = start(AboutActivity.class, new Intent());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        for (int id : new int[] {R.id.tv_contact_tieba, R.id.tv_contact_weibo}) {
            TextView link = (TextView) about.findViewById(id);
            // Spans alone would be drawn but would not respond to taps; LinkMovementMethod is what
            // makes them clickable.
            assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
            CharSequence text = link.getText();
            // The text must be a Spanned carrying exactly one URLSpan over its whole length; plain
            // text would fail the cast rather than the count.
            assertEquals(1, ((Spanned) text).getSpans(0, text.length(), URLSpan.class).length);
        }
        // The home (up) item finishes the about screen.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void theMenuShowsTheDeviceStateAndOpensItsScreens() {
        MainActivity main = start(MainActivity.class, new Intent());
        // The test builds its own MenuBuilder so it can hold the item objects. Create and then
        // prepare is the order the framework uses, and the prepare step is where the tab-dependent
        // visibility is set, as the re-prepare after the tab switch shows.
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsPanel(null, menu);
        // Item 0 must be the devices item, with the disconnected icon because no device is
        // connected yet.
        MenuItem devices = menu.getItem(0);
        assertEquals(R.id.action_devices, devices.getItemId());
        assertEquals(R.drawable.icon_menu_disconn, shadowOf(devices.getIcon()).getCreatedFromResId());
        assertFalse("the remote item only on the remote tab", menu.findItem(R.id.action_remote).isVisible());

        // After this post and an idle, the devices item must carry an action view with an
        // animation, which the assertion message ties to scanning.
        EventBus.getDefault().post(new ScanState(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("scanning turns the icon", devices.getActionView());
        assertNotNull(devices.getActionView().getAnimation());
        Device tv = new Device();
        tv.setStatus(DeviceStatus.CONNECTED);
        // Both posts are delivered by the single idle that follows. Together they remove the
        // action view and swap in the connected icon.
        EventBus.getDefault().post(new ScanState(3));
        EventBus.getDefault().post(new DeviceStatusChanged(tv));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(devices.getActionView());
        assertEquals(R.drawable.icon_menu_conn, shadowOf(devices.getIcon()).getCreatedFromResId());
        // The same Device object is reused with only its status changed, and a disconnected status
        // brings back the disconnected icon.
        tv.setStatus(DeviceStatus.DISCONNECTED);
        EventBus.getDefault().post(new DeviceStatusChanged(tv));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.icon_menu_disconn, shadowOf(devices.getIcon()).getCreatedFromResId());

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The remote item stays hidden on the starting tab; after selecting tab index 2, the menu
        // must be prepared again before it shows.
        shadowOf(Looper.getMainLooper()).idle();
        main.onPrepareOptionsPanel(null, menu);
        assertTrue(menu.findItem(R.id.action_remote).isVisible());

        // Each item starts exactly one activity, and next() consumes it so the next click's check
        // sees only its own intent.
        shadowOf(main).clickMenuItem(R.id.action_devices);
        assertEquals(DevicesActivity.class.getName(), next());
        shadowOf(main).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), next());
        shadowOf(main).clickMenuItem(R.id.action_feedback);
        assertEquals(com.baidu.ufosdk.FeedbackActivity.class.getName(), next());
        shadowOf(main).clickMenuItem(R.id.action_scanner);
        assertEquals(com.zbar.lib.CaptureActivity.class.getName(), next());
    }

    @Test
    public void backTwiceWithinTwoSecondsClearsTheDeviceAndCloses() {
        Device tv = new Device();
        tv.setIp("10.99.0.2");
        // A connected device is stored before the screen starts, so the exit path has something to
        // clear.
        DeviceUtils.setConnectedDevice(RuntimeEnvironment.getApplication(), tv);
        MainActivity main = start(MainActivity.class, new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the toast and arms the exit; the screen keeps running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Advancing the clock past the two-second window, with 100 ms of margin, lets the armed
        // press expire, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Clearing the toast record makes sure the assertion below sees a toast from this press,
        // not the earlier one.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("after 2 s the first press counts again", "再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press inside the window finishes the activity and clears the stored connected
        // device.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertNull(DeviceUtils.getConnectedDevice(main));
    }
}
