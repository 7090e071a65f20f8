/*
 * Exercises the gesture remote, the keyboard remote and the menu switch between them on
 * MainActivity's third tab. Touches are built as MotionEvents, and each key reaching the TV is
 * counted as exact lines in the TV log, so assertions compare counts before and after an action.
 * Keys travel over sockets on other threads while replies are handled on the main looper, so
 * expectKey and assertStopped mix real sleeps with looper idling. The help flag and remote type
 * live in preferences, which is how later starts in a test see earlier choices.
 */
package com.baidu.tv.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.tv.helper.constants.PreferenceKeys;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.ui.activity.MainActivity;
import com.baidu.tv.helper.ui.remote.RemoteGestureFragment;
import com.baidu.tv.helper.ui.remote.RemoteKeyboardFragment;
import com.baidu.tv.helper.util.DeviceUtils;
import com.baidu.tv.helper.util.NetworkUtils;
import com.baidu.tv.helper.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The gesture and keyboard remotes and the switch between them (jobs 9 to 11). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteTest extends StandInTest {

    /**
     * Stores a connected device with the given useStatus and package, starts MainActivity and
     * selects tab index 2, idling so the remote fragment's view exists.
     */
    private MainActivity remoteTab(int useStatus, String pkgname) {
        Host.wifi(true);
        Device tv = new Device();
        tv.setIp("10.99.0.2");
        tv.setDevicename("Living Room TV");
        tv.setUseStatus(useStatus);
        tv.setPkgname(pkgname);
        DeviceUtils.setConnectedDevice(RuntimeEnvironment.getApplication(), tv);
        MainActivity main = start(MainActivity.class, new Intent());
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Sends one event with down and event time both now and no meta state; coordinates are
     * relative to the view.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A tap at x 10, halfway down; on a view not yet laid out the height is 0, so y is 0.
     */
    private static void press(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 10, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, 10, view.getHeight() / 2f);
    }

    private static int count(String line) throws Exception {
        // Quoting makes the parentheses in port-tagged lines literal, and the newline keeps the
        // key home line from matching the home (6095) line; with limit -1, two matches give three
        // pieces, hence minus 1.
        return Host.tvLog().split(java.util.regex.Pattern.quote(line + "\n"), -1).length - 1;
    }

    /** Waits until the TV received the key once more than before. */
    private static void expectKey(String line, Runnable action) throws Exception {
        int before = count(line);
        action.run();
        Host.waitFor(line, 5000, () -> count(line) > before);
        // The extra wait and idle let the reply reach the main looper, so the next key is not
        // dropped as busy.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the keys already sent arrive, then checks that no more follow. */
    private static void assertStopped(String message, String line) throws Exception {
        // The first pause lets keys already in flight arrive; the count after the second pause
        // must not have changed.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        int sent = count(line);
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, sent, count(line));
    }

    /**
     * Down, a midpoint move and up within 20 ms of event time form a fling in the direction from
     * start to end.
     */
    private static void fling(View pad, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void gesturesAndButtonsReachTheTvAndTheHelpGoesForGood() throws Exception {
        MainActivity main = remoteTab(1, "com.baidu.tv.hd");
        View root = RemoteGestureFragment.getInstance().getView();
        View help = root.findViewById(R.id.layout_help);
        // The help overlay shows until REMOTE_HELP_KEY is set; one touch hides it and stores the
        // flag.
        assertEquals(View.VISIBLE, help.getVisibility());
        touch(help, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.GONE, help.getVisibility());
        assertTrue(PrefUtils.getBoolean(main, PreferenceKeys.REMOTE_HELP_KEY));

        View pad = root.findViewById(R.id.layout_touchpad);
        // Each fling of 200 px along one axis sends one direction key, and a tap without movement
        // sends enter.
        expectKey("tv: key left", () -> fling(pad, 250, 150, 50, 150));
        expectKey("tv: key right", () -> fling(pad, 50, 150, 250, 150));
        expectKey("tv: key up", () -> fling(pad, 150, 250, 150, 50));
        expectKey("tv: key down", () -> fling(pad, 150, 50, 150, 250));
        expectKey("tv: key enter", () -> {
            touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
            touch(pad, MotionEvent.ACTION_UP, 100, 100);
        });
        // Each pair holds the button id suffix and the logged key name; the key is sent on touch
        // down, and the pressed drawable is named after the key.
        String[][] buttons = {{"home", "home"}, {"menu", "menu"}, {"back", "back"}, {"volup", "volumeup"}, {"voldown", "volumedown"}};
        for (String[] b : buttons) {
            View button = root.findViewById(main.getResources().getIdentifier("btn_" + b[0], "id", main.getPackageName()));
            expectKey("tv: key " + b[1], () -> touch(button, MotionEvent.ACTION_DOWN, 10, 10));
            assertEquals(main.getResources().getIdentifier("remote_" + b[1] + "_pressed", "drawable", main.getPackageName()),
                    shadowOf(button.getBackground()).getCreatedFromResId());
            touch(button, MotionEvent.ACTION_UP, 10, 10);
        }
        View home = root.findViewById(R.id.btn_home);
        // Two quick presses while the first key awaits its reply deliver only one home, as the
        // remote drops keys while busy.
        int homes = count("tv: key home");
        press(home);
        press(home);
        Host.waitFor("the reply", 5000, () -> count("tv: key home") > homes);
        Thread.sleep(300);
        assertEquals("busy drops keys until the reply", homes + 1, count("tv: key home"));
        stopAll();

        // A new screen reads the stored flag and keeps the help overlay hidden.
        MainActivity again = remoteTab(1, "com.baidu.tv.hd");
        assertEquals("the help stays gone", View.GONE,
                RemoteGestureFragment.getInstance().getView().findViewById(R.id.layout_help).getVisibility());
    }

    @Test
    public void keysRouteByUseStatusAndPackage() throws Exception {
        // Setting the help flag beforehand keeps the overlay from covering the buttons.
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), PreferenceKeys.REMOTE_HELP_KEY, true);
        View home = remoteTab(2, null).findViewById(R.id.btn_home);
        // useStatus 2 without a package sends the key to the TV app first and then through 6095,
        // and the stored device gets the TV app's package filled in.
        int xm = count("tv: key home (6095)");
        expectKey("tv: key home", () -> press(home));

        Host.waitFor("then 6095", 5000, () -> count("tv: key home (6095)") > xm);
        Host.waitFor("the package asked for", 5000,
                () -> "com.baidu.tv.hd".equals(DeviceUtils.getConnectedDevice(home.getContext()).getPkgname()));
        stopAll();

        // With a box package, keys go only through 6095.
        View box = remoteTab(2, "com.xiaomi.tv").findViewById(R.id.btn_home);
        int tv = count("tv: key home");
        expectKey("tv: key home (6095)", () -> press(box));
        assertEquals("only 6095", tv, count("tv: key home"));
        stopAll();

        // useStatus 4 toasts the request to enable the remote on the TV and probes 9182; once the
        // probe answers, useStatus becomes 1 and the next press reaches the TV.
        MainActivity status4 = remoteTab(4, "com.baidu.tv.hd");
        View status4Home = status4.findViewById(R.id.btn_home);
        int probes = count("tv: isalive (9182)");
        press(status4Home);
        assertEquals("请在电视上打开遥控器开关", ShadowToast.getTextOfLatestToast());
        Host.waitFor("the probe", 5000, () -> count("tv: isalive (9182)") > probes);
        Host.waitFor("usable after the probe", 5000, () -> DeviceUtils.getConnectedDevice(status4).getUseStatus() == 1);
        expectKey("tv: key home", () -> press(status4Home));
        stopAll();

        // With no ports answering, a key press ends in the not connected toast.
        Host.tv("name=Living Room TV", "ports=");
        MainActivity off = remoteTab(1, "com.baidu.tv.hd");
        press(off.findViewById(R.id.btn_home));
        Host.waitFor("the error toast", 5000, () -> "设备未连接，请先连接设备".equals(ShadowToast.getTextOfLatestToast()));
        stopAll();

        // The screen is destroyed right after a press, and the 500 ms wait shows that no toast
        // appears from the late result.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ((FragmentTabHost) left.get().findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        press(left.get().findViewById(R.id.btn_home));
        left.pause().stop().destroy();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no toast once the screen is gone", 0, ShadowToast.shownToastCount());

        // Restores every port; the checks that follow fail on Wi-Fi or the missing device before
        // any key is sent.
        Host.tv(Host.CURRENT_TV);
        MainActivity noWifi = remoteTab(1, "com.baidu.tv.hd");
        Host.wifi(false);
        int keys = count("tv: key home");
        press(noWifi.findViewById(R.id.btn_home));
        assertEquals("当前没有连接WIFI", ShadowToast.getTextOfLatestToast());
        Host.wifi(true);
        DeviceUtils.clearConnectedDevice(noWifi);
        press(noWifi.findViewById(R.id.btn_home));
        assertEquals("设备未连接，请先连接设备", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals("nothing sent", keys, count("tv: key home"));
    }

    @Test
    public void theKeyboardRepeatsHeldDirectionsAndSendsOtherButtonsOnce() throws Exception {
        // Remote type 1 makes the tab open the keyboard remote instead of the gesture one.
        NetworkUtils.setRemoteType(RuntimeEnvironment.getApplication(), 1);
        MainActivity main = remoteTab(1, "com.baidu.tv.hd");
        View root = RemoteKeyboardFragment.getInstance().getView();
        View up = root.findViewById(R.id.ri_remote_up);
        int before = count("tv: key up");
        // Under native graphics mode the key image's pixels are real, so a touch at its
        // transparent corner sends no key.
        touch(up, MotionEvent.ACTION_DOWN, 1, 1);
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a transparent corner is no key", before, count("tv: key up"));

        // Both coordinates use half the width, aiming at the middle of the key.
        float middle = up.getWidth() / 2f;
        touch(up, MotionEvent.ACTION_DOWN, middle, middle);
        // Holding the key repeats it; three repeats are awaited before release, which must stop
        // them.
        Host.waitFor("repeats while held", 5000, () -> count("tv: key up") >= before + 3);
        touch(up, MotionEvent.ACTION_UP, middle, middle);
        assertStopped("stops on release", "tv: key up");

        View enter = root.findViewById(R.id.ri_remote_enter);
        touch(enter, MotionEvent.ACTION_DOWN, middle, middle);
        Host.waitFor("enter repeats too", 5000, () -> count("tv: key enter") >= 2);
        // Moving outside the key to x -5 stops the repeats, with at most one key already in flight
        // tolerated.
        touch(enter, MotionEvent.ACTION_MOVE, -5, middle);
        int left = count("tv: key enter");
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("stops when the finger leaves", count("tv: key enter") <= left + 1);

        View down = root.findViewById(R.id.ri_remote_down);
        touch(down, MotionEvent.ACTION_DOWN, middle, middle);
        Host.waitFor("down repeats", 5000, () -> count("tv: key down") >= 2);
        // A cancelled touch stops the repeats as release does.
        touch(down, MotionEvent.ACTION_CANCEL, middle, middle);
        assertStopped("stops when the touch is cancelled", "tv: key down");

        // Buttons other than the direction keys send once on touch down, even when held for 1.2 s.
        int menus = count("tv: key menu");
        View menu = root.findViewById(R.id.btn_menu);
        touch(menu, MotionEvent.ACTION_DOWN, 10, 10);
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        touch(menu, MotionEvent.ACTION_UP, 10, 10);
        assertEquals("sent once", menus + 1, count("tv: key menu"));
    }

    @Test
    public void theMenuItemSwitchesRemotesAndItIsRemembered() throws Exception {
        MainActivity main = remoteTab(1, "com.baidu.tv.hd");
        // The menu item toggles between the two remotes, toasting and replacing the fragment in
        // layout_main; the choice survives a restart.
        shadowOf(main).clickMenuItem(R.id.action_remote);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已切换到按键遥控器", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_main) instanceof RemoteKeyboardFragment);
        stopAll();

        MainActivity restarted = remoteTab(1, "com.baidu.tv.hd");
        assertTrue("remembered", restarted.getSupportFragmentManager().findFragmentById(R.id.layout_main) instanceof RemoteKeyboardFragment);
        shadowOf(restarted).clickMenuItem(R.id.action_remote);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已切换到手势遥控器", ShadowToast.getTextOfLatestToast());
        assertFalse(restarted.getSupportFragmentManager().findFragmentById(R.id.layout_main) instanceof RemoteKeyboardFragment);
    }
}
