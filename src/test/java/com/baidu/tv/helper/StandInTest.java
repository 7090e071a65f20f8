/*
 * Base for tests that start activities and the device service. Every controller a test creates is
 * recorded, and after each test they are torn down in reverse order, pending network requests are
 * cancelled and static singletons are reset by reflection. Subclasses call start, startService or
 * startMain during a test. They may also call stopAll themselves to mimic a restart, since it
 * empties the list and can safely run again. Before each test, Host.tv selects the current TV.
 */
package com.baidu.tv.helper;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.baidu.tv.helper.service.DeviceService;
import com.baidu.tv.helper.ui.activity.MainActivity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Tests against the stand-ins. The JVM outlives a test, so what a test started is stopped after it
 * and the app's singletons start afresh, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    /**
     * Activity and service controllers in creation order. stopAll walks this list backwards, so
     * later components are destroyed before the ones that started them.
     */
    private final List<Object> controllers = new ArrayList<>();

    /** The service startMain started. */
    protected DeviceService service;

    @Before
    public void currentTv() throws Exception {
        Host.tv(Host.CURRENT_TV);
    }

    /**
     * Starts DeviceService as startService would, and lets bindService reach it. The cloud's device
     * names, asked for at its creation, are in before it starts, as they are when the cloud answers
     * before the scan finds a device.
     */
    protected DeviceService startService(Intent intent) throws Exception {
        // create() runs only onCreate. The start command waits until the binder is registered, so
        // the start already finds a bindable service.
        ServiceController<DeviceService> controller = Robolectric.buildService(DeviceService.class, intent).create();
        controllers.add(controller);
        DeviceService service = controller.get();
        // Reads the private channelList field by reflection until it is non-null, with a 5000 ms
        // limit.
        Host.waitFor("the device names", 5000, () -> field(service, "channelList") != null);
        // Registers this service's binder, so a later bindService for this component receives it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DeviceService.class), service.onBind(intent));
        // Flags 0 and start id 1, as for the first start request.
        controller.startCommand(0, 1);
        return service;
    }

    protected <T extends android.app.Activity> T start(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start, resume and visible in one call.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Delivers an intent to a started activity, as the system does to a singleTask one. */
    protected void newIntent(android.app.Activity activity, Intent intent) {
        // Matches the activity by identity, so an activity not started through start() gets no
        // intent and no error.
        for (Object c : controllers) {
            if (c instanceof ActivityController && ((ActivityController<?>) c).get() == activity) {
                ((ActivityController<?>) c).newIntent(intent);
            }
        }
    }

    /** The main screen, with the service it starts. */
    protected MainActivity startMain(Intent intent) throws Exception {
        MainActivity main = start(MainActivity.class, intent);
        // Takes the service intent MainActivity queued during setup, so startMain depends on the
        // main screen starting the service when it is created.
        service = startService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        return main;
    }

    @After
    public void stopAll() throws Exception {
        // The filter accepts every request, so the whole shared queue is cancelled and no response
        // lands in the next test.
        com.baidu.tv.helper.util.VolleyManager.getRequestQueue().cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                return true;
            }
        });
        for (int i = controllers.size() - 1; i >= 0; i--) {
            // Each controller is removed as it is torn down, so a second stopAll in the same test
            // finds nothing left.
            Object c = controllers.remove(i);
            if (c instanceof ServiceController) {
                ((ServiceController<?>) c).destroy();
            } else {
                ((ActivityController<?>) c).pause().stop().destroy();
            }
        }
        // Runs whatever the teardown posted to the main looper before the singletons below are
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        // Pings a scan left queued are dropped, as they would end with the process.
        Object scanner = field(field(com.baidu.tv.helper.scan.AdbManager.getInstance(), "scanner"), "executor");
        ((java.util.concurrent.ThreadPoolExecutor) field(scanner, "executor")).getQueue().clear();
        // With these static fields cleared, each class builds a new instance on next use.
        // Resetting backPressed to false keeps a first back press in one test from arming the exit
        // in the next.
        reset(EventBus.class, "defaultInstance", null);
        reset(com.baidu.tv.helper.util.DownloadUtils.class, "instance", null);
        reset(com.baidu.clientupdate.a_2.class, "instance", null);
        reset(com.baidu.tv.helper.ui.remote.RemoteGestureFragment.class, "instance", null);
        reset(com.baidu.tv.helper.ui.remote.RemoteKeyboardFragment.class, "instance", null);
        reset(MainActivity.class, "backPressed", false);
    }

    /**
     * Looks only at fields declared on the owner's own runtime class; an inherited field gives
     * NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Passes null as the owner, which works only because every field reset this way is static.
     */
    private static void reset(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
