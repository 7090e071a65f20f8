/*
 * Sets up the whole process when it is created. It initializes the VolleyManager queue, resolves
 * the distribution channel and reports it to StatService, and styles the UfoSDK feedback screens.
 * Last, it registers on the default EventBus, and onTerminate unregisters it. The channel is read
 * from preferences first, then from an asset file, and the result is always written back.
 */
package com.baidu.tv.helper;

import de.greenrobot.event.EventBus;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.baidu.tv.helper.constants.PreferenceKeys;
import com.baidu.tv.helper.device.InstallRequest;
import com.baidu.tv.helper.stats.EventReporter;
import com.baidu.tv.helper.util.FileReaderUtils;
import com.baidu.tv.helper.util.PrefUtils;
import com.baidu.tv.helper.util.VolleyManager;
import com.baidu.ufosdk.UfoSDK;

public class BaseApplication extends Application {

    private static String TAG = "aaa-BaseApplication";

    private void initChannel() {

        String channel = PrefUtils.getString(this, PreferenceKeys.CHANNEL_KEY);

        // A stored "no_channel" counts as missing, so each start tries the asset file again. For
        // example, if "no_channel" is stored and the asset holds "7", then "7" is stored from now
        // on.
        if (TextUtils.isEmpty(channel) || "no_channel".equals(channel)) {
            channel = FileReaderUtils.getFileFromAssets(this, PreferenceKeys.CHANNEL_KEY);
            if (TextUtils.isEmpty(channel)) {
                channel = "no_channel";
            }
        }

        // This is written back even when nothing changed, so once it has run the preference always
        // holds a non-empty value.
        PrefUtils.putString(this, PreferenceKeys.CHANNEL_KEY, channel);
        StatService.setAppChannel(this, channel, true);
        StatService.setLogSenderDelayed(30);

        EventReporter.onEvent(this, "app_start", channel, 1);

        Log.d("BaseApplication", "current channel is \uff1a" + channel);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        VolleyManager.init(this);

        initChannel();

        UfoSDK.init(this);
        UfoSDK.setTitleBackgroundColor(getResources().getColor(R.color.feedback_bg));
        UfoSDK.setTextColor(getResources().getColor(R.color.titlebar_text));
        UfoSDK.setFeedbackTextColor(getResources().getColor(R.color.titlebar_text));
        UfoSDK.setRightBtnTextColor(getResources().getColor(R.color.titlebar_text));

        // Registered for the whole process. onEvent below receives InstallRequest posts from the
        // default bus and only logs non-null ones.
        EventBus.getDefault().register(this);
    }

    public void onEvent(final InstallRequest request) {
        if (request != null) {
            Log.d(TAG, "\u51C6\u5907\u5B89\u88C5Lumora\u7535\u89C6\u4E91app");
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        EventBus.getDefault().unregister(this);
    }
}
