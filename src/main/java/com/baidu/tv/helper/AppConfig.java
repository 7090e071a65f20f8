/*
 * Holds app-wide constants: two channel id and label pairs, the download folder and APK file
 * names, and paths under the external storage root. The storage paths are built once, when the
 * class is first loaded.
 */
package com.baidu.tv.helper;

import android.os.Environment;

public class AppConfig {

    public static final String CHANNELS[][] = {{"1", "\u63A8\u8350\u5E94\u7528"},
            {"2", "\u6211\u7684\u5E94\u7528"}};

    public static String SDCARD_ROOT = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/";
    public static String DOWNLOAD_DIR_NAME = "Download";
    public static String TVCONTROL_APK_NAME = "tvcontrol.apk";
    public static String BDTV_APK_NAME = "bdtv.apk";

    public static final String HELPER_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/LumoraTVHelper";
    public static final String DOWNLOADS_DIR = HELPER_DIR + "/downloads";

}
