/*
 * Launches SplashActivity and checks that it hands over to MainActivity only after a minimum
 * display time. It then checks the three tabs and their fragments, the action bar's devices item,
 * the DeviceService start and the stored channel. Both activities are built directly with
 * Robolectric, the second from the intent the splash started.
 */
package com.baidu.tv.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;

import com.baidu.tv.helper.service.DeviceService;
import com.baidu.tv.helper.ui.activity.MainActivity;
import com.baidu.tv.helper.ui.activity.SplashActivity;
import com.baidu.tv.helper.ui.remote.AppMineFragment;
import com.baidu.tv.helper.ui.remote.RemoteFragment;
import com.baidu.tv.helper.ui.remote.VideoFragment;
import com.baidu.tv.helper.util.PrefUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends StandInTest {

    @Test
    public void splashLeadsToMainScreenWithTabsServiceAndChannel() {
        // The splash counts real time since it was made, then waits out the rest on the looper.
        long start = System.currentTimeMillis();
        // Looper time is tracked apart from real time, because idleFor advances the looper clock
        // without real time passing.
        long looperStart = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // Advances the looper in 50 ms steps until the splash has started its next activity.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Shown time is wall time plus looper time; for example, 150 ms of real time and 1900 ms
        // of idled looper time give 2050, which passes the 2000 check.
        long shown = System.currentTimeMillis() - start + SystemClock.uptimeMillis() - looperStart;
        assertTrue("the splash stays at least 2 s: " + shown, shown >= 2000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        String[] titles = {"我的应用", "视频", "遥控器"};
        Class<?>[] fragments = {AppMineFragment.class, VideoFragment.class, RemoteFragment.class};
        // Each tab is selected and its pending transaction run, so its fragment can be found by
        // the tab title used as tag.
        for (int i = 0; i < 3; i++) {
            tabs.setCurrentTab(i);
            main.getSupportFragmentManager().executePendingTransactions();
            assertEquals(titles[i], tabs.getCurrentTabTag());
            assertTrue(fragments[i].isInstance(main.getSupportFragmentManager().findFragmentByTag(titles[i])));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the devices icon in the action bar", main.findViewById(R.id.action_devices));

        // The setup above has started DeviceService and stored the channel preference.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DeviceService.class.getName(), service.getComponent().getClassName());
        assertEquals("home", PrefUtils.getString(main, "channel"));
    }
}
