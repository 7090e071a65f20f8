/*
 * Splash screen that shows either a remote image or the bundled splash drawable and then leaves
 * for MainActivity. onCreate sets the layout, loads the splash URL and duration from preferences
 * and displays the image. It then sets timerDone and imageDone, sending message 1000 to
 * SplashHandler for each. goToMain starts MainActivity and finishes this one.
 */
package com.baidu.tv.helper.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.tv.helper.R;
import com.baidu.tv.helper.util.BitmapUtils;
import com.baidu.tv.helper.util.NetworkUtils;
import com.baidu.tv.helper.util.PrefUtils;
import com.baidu.tv.helper.util.VolleyManager;

/**
 * Splash Activity
 * 
 */
public class SplashActivity extends BaseActivity {

    private ImageView splashImage;
    private String splashUrl;

    private final int splashDelay = 1000;

    private void loadSplashConfig() {
        splashImage = (ImageView) findViewById(R.id.img_splash);
        // An empty stored URL, the default, selects the bundled drawable; the duration defaults to
        // 2000 ms when not stored.
        splashUrl = PrefUtils.getString(this, "com.baidu.tv.helper.KEY_SPLASH_URL", "");
        splashDuration = PrefUtils.getInt(this, "com.baidu.tv.helper.KEY_SPLASH_DURATION_TIME", 2000);
        showSplashImage();
    }

    private void showSplashImage() {
        if (TextUtils.isEmpty(splashUrl)) {
            // The bundled image is decoded with sampling to the screen's pixel size, e.g.
            // 1080×1920, so a large drawable isn't decoded at full resolution.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromResource(getResources(),
                    R.drawable.splash, width, height);
            NetworkUtils.getChannel(this);
            splashImage.setImageBitmap(bitmap);
        } else {
            ImageLoader imageLoader = VolleyManager.getImageLoader();
            // For a URL, Volley's ImageLoader fills the view asynchronously, with the bundled
            // drawable shown both while loading and on error.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(splashImage,
                    R.drawable.splash, R.drawable.splash);
            imageLoader.get(splashUrl, listener);
        }
    }

    SplashHandler handler = new SplashHandler(this, this);
    int splashDuration = 2000;
    long startTime = System.currentTimeMillis();
    boolean timerDone = false;
    boolean imageDone = false;

    private void markTimerDone() {
        timerDone = true;
        handler.sendEmptyMessage(1000);
    }

    private void markImageDone() {
        imageDone = true;
        handler.sendEmptyMessage(1000);
    }

    final void goToMain() {
        // After the first call finishes the activity, isFinishing is true, so a repeated call
        // starts nothing.
        if (!isFinishing()) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            // close current activity
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        loadSplashConfig();
        markTimerDone();
        markImageDone();
    }
}
