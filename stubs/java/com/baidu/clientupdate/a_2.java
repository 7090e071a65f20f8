/*
 * A process-wide singleton keeps the os, type id, from and ignored-version values set before
 * checkUpdate, which reads them on a background thread, fetches JSON from CHECK_URL, fills a c
 * from it and posts to the main thread. On success it calls onFetched, then onCompleted only when
 * version_code exceeds the installed versionCode and version_name differs from the ignored
 * version. Any failure, such as a missing key, posts onError with the exception's text instead.
 * startDownload streams info.i to disk on another thread, broadcasting PROGRESS_CHANGE at each new
 * whole percent (always 0 when the length is unknown) and one STATUS_CHANGE with FINISH or CANCEL.
 */
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.baidu.clientupdate.b.c;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the client-update SDK: asks the cloud for this app's latest version, reports it
 * when it is newer than the installed one, and downloads it with progress broadcasts.
 */
public class a_2 {
    static final String CHECK_URL = "http://tv.baidu.com/rest/2.0/client/update";
    private static a_2 instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String osName;
    private String typeId;
    private String from;
    private String ignore;

    private a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized a_2 getInstance(Context context) {
        if (instance == null) {
            instance = new a_2(context);
        }
        return instance;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIgnore(String version) {
        this.ignore = version;
    }

    public void checkUpdate(final b_2 callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = CHECK_URL + "?os=" + URLEncoder.encode(osName, "UTF-8") + "&typeid=" + typeId
                            + "&from=" + URLEncoder.encode(from, "UTF-8");
                    final JSONObject json = new JSONObject(read(url));
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    final c info = new c();
                    info.b = json.getString("version_name");
                    info.d = json.getString("change");
                    info.e = json.getString("size");
                    info.f = json.getString("task_id");
                    info.h = json.getString("md5");
                    info.i = json.getString("url");
                    info.o = json.getString("type");
                    final boolean newer = json.getInt("version_code") > installed && !info.b.equals(ignore);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFetched(json);
                            if (newer) {
                                callback.onCompleted(info, new com.baidu.clientupdate.b.d(),
                                        new com.baidu.clientupdate.b.b());
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(errorJson(e));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Downloads the update into folder (the external Download folder when null) as fileName (the
     * URL's last part when null).
     */
    public void startDownload(final c info, final String folder, final String fileName) {
        final com.baidu.clientupdate.d.a_2 download = new com.baidu.clientupdate.d.a_2();
        download.l = info.f;
        download.c = folder != null ? folder
                : new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).getPath();
        download.b = fileName != null ? fileName : info.i.substring(info.i.lastIndexOf('/') + 1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new File(download.c).mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(info.i).openConnection();
                    long total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(new File(download.c, download.b));
                    byte[] buffer = new byte[4096];
                    long done = 0;
                    int lastProgress = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            broadcast("com.baidu.clientupdate.download.PROGRESS_CHANGE", download, progress);
                        }
                    }
                    out.close();
                    in.close();
                    download.state = com.baidu.clientupdate.d.j.FINISH;
                } catch (Exception e) {
                    download.state = com.baidu.clientupdate.d.j.CANCEL;
                }
                broadcast("com.baidu.clientupdate.download.STATUS_CHANGE", download, 100);
            }
        }).start();
    }

    private void broadcast(String action, com.baidu.clientupdate.d.a_2 download, int progress) {
        Intent intent = new Intent(action);
        intent.putExtra("download", download);
        intent.putExtra("progress", progress);
        context.sendBroadcast(intent);
    }

    private static String read(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        Reader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[1024];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, n);
        }
        reader.close();
        return sb.toString();
    }

    private static JSONObject errorJson(Exception e) {
        JSONObject json = new JSONObject();
        try {
            json.put("error", String.valueOf(e));
        } catch (Exception ignored) {
        }
        return json;
    }
}
