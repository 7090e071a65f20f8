/*
 * Runs the app from its launcher as a single test. It resolves the launcher activity from the
 * package, waits until it starts the next activity, and builds MainActivity from that intent. It
 * then prints the title and each tab's tag, lays the window out at 480 by 800 and writes a PNG of
 * it. Output lines start with START so they can be picked out of the test log, and native graphics
 * mode makes drawing into a Bitmap produce real pixels.
 */
package com.baidu.tv.helper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.baidu.tv.helper.ui.activity.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): launches the manifest's launcher, follows
 * it to the main screen, prints what that screen shows and saves target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first matching activity; if no launcher entry exists, get(0) throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<?> launcherClass = Class.forName(launcher.activityInfo.name);
        android.app.Activity splash = Robolectric.buildActivity(launcherClass.asSubclass(android.app.Activity.class)).setup().get();
        System.out.println("START launcher: " + launcherClass.getSimpleName());
        Intent next;
        // Advances the main looper 100 ms at a time, so a delayed start by the launcher is reached
        // within one step of its delay.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // visible() attaches the window, so its decor view can be measured and drawn later.
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // One more second lets delayed work posted during startup run before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("START screen: " + main.getClass().getSimpleName());
        System.out.println("START action bar title: " + main.getSupportActionBar().getTitle());
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Visits all three tabs and runs pending fragment transactions, so each tab's fragment
        // exists before its tag is printed; tab 0 is selected again afterwards for the screenshot.
        for (int i = 0; i < 3; i++) {
            tabs.setCurrentTab(i);
            main.getSupportFragmentManager().executePendingTransactions();
            System.out.println("START tab " + i + ": " + tabs.getCurrentTabTag());
        }
        tabs.setCurrentTab(0);
        // Robolectric's TabHost keeps the tab indicators on itself; put them in the tab bar, as on a phone.
        while (tabs.getChildCount() > 1) {
            // Moves every child after the first into the tab widget. Width 0 with weight 1 makes
            // the indicators share the row equally, and -2 is WRAP_CONTENT height.
            View indicator = tabs.getChildAt(1);
            tabs.removeViewAt(1);
            tabs.getTabWidget().addView(indicator, new android.widget.LinearLayout.LayoutParams(0, -2, 1f));
        }
        // Marks the first indicator as selected now that the indicators live in the widget.
        tabs.getTabWidget().setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        // Exact measure specs and a matching layout fix the view to the bitmap's 480 by 800, so
        // draw() fills the image without cropping.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // PNG is lossless, so the quality argument of 100 has no effect. The target directory must
        // exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START screenshot: target/main-screen.png");
    }
}
