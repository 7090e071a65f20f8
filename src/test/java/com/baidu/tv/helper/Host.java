/*
 * Gives tests control of the phone's connectivity through Robolectric shadows, and of the TV
 * through two files named by environment variables. The TV reads TV_SETTINGS, which tv rewrites,
 * and appends to TV_LOG, which tvLog reads back. tv and waitFor work together: a settings change
 * counts as applied once the log gains another settings line. Meanwhile waitFor keeps idling the
 * main looper, so app callbacks run while the other process answers.
 */
package com.baidu.tv.helper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The phone's Wi-Fi and the stand-ins the namespace wrapper started (TV_SETTINGS, TV_LOG). */
public final class Host {

    /** A current TV with the TV app and two apps, every port answering (stubs/tv/tv.properties). */
    public static final String[] CURRENT_TV = {"name=Living Room TV", "model=Living Room TV", "ctrl_version=1.2",
        "bdtv_version=40", "pkgname=com.baidu.tv.hd", "ports=9182,6095,5555",
        "apps=com.baidu.tv.hd|星河TV|40|40;com.example.music|音乐台|1.2|12;com.example.news|新闻|3.0|30"};

    /**
     * Sets both the ConnectivityManager active network and the WifiManager connection info, so
     * code reading either one sees the same state; off means no active network and the unknown
     * SSID.
     */
    public static void wifi(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(on ? "\"home\"" : "<unknown ssid>");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Runs the main looper until the condition holds, letting the stand-ins answer meanwhile. */
    public static void waitFor(String what, long millis, Callable<Boolean> condition) throws Exception {
        // The condition is checked before the deadline, so one already true returns without
        // idling; each round asserts the time left, sleeps 20 ms so other threads and processes
        // can progress, then runs the looper's due tasks.
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String tvLog() throws Exception {
        // Re-reads the whole log on each call; an unset TV_LOG makes Paths.get throw.
        return new String(Files.readAllBytes(Paths.get(System.getenv("TV_LOG"))), StandardCharsets.UTF_8);
    }

    /** Replaces the TV stand-in's settings (each line key=value) and waits until it applied them. */
    public static void tv(String... settings) throws Exception {
        // With limit -1 the split yields occurrences plus one pieces even when the log ends with
        // the marker, so only growth of this count matters.
        final int applied = tvLog().split("tv: settings", -1).length;
        // The nanoTime stamp makes each write differ from the last, even when the same settings
        // are written twice.
        StringBuilder sb = new StringBuilder("stamp=" + System.nanoTime() + "\n");
        for (String line : settings) {
            sb.append(line).append('\n');
        }
        // Written beside the settings, then moved over them at once: the stand-in reads whole files only.
        Path file = Paths.get(System.getenv("TV_SETTINGS"));
        Path next = file.resolveSibling(file.getFileName() + ".next");
        Files.write(next, sb.toString().getBytes(StandardCharsets.UTF_8));
        Files.move(next, file, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        // Applied means the TV has logged one more settings line, within 5 seconds.
        waitFor("TV settings", 5000, () -> tvLog().split("tv: settings", -1).length > applied);
    }
}
