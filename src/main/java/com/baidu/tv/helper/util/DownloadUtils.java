/*
 * Wraps the system DownloadManager to fetch an APK into a fixed file and pass it on for
 * installation on the TV. Construction registers a DownloadReceiver for ACTION_DOWNLOAD_COMPLETE.
 * startDownload loads that receiver with the target IP and connection id before enqueueing, and on
 * completion the receiver calls back into queryDownloadStatus and queryDownloadPath.
 * destroyBrodcast undoes the registration and drops the shared instance.
 */
package com.baidu.tv.helper.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.net.URI;

import com.baidu.tv.helper.AppConfig;

public class DownloadUtils {
    private static String     TAG      = "aaa-DownloadUtils";
    private static DownloadUtils instance = null;
    private Context context = null;
    private DownloadReceiver receiver = null;
    protected DownloadManager downloadManager = null;

    private String downloadPath = null;

    public DownloadUtils(Context context) {
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        this.receiver = new DownloadReceiver(this);
        context.registerReceiver(this.receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Lazily creates one shared instance bound to the first context passed. Later contexts are
     * ignored until destroyBrodcast resets the instance to null.
     */
    public static DownloadUtils getDownloadUtils( Context context ) {
        if( instance == null)
            instance = new DownloadUtils(context);

        return instance;
    }

    /**
     * Clearing instance lets the next getDownloadUtils build and register a fresh object. This
     * object cannot query or enqueue afterwards, because its manager and context are null.
     */
    public void destroyBrodcast(){
        if(this.receiver != null){
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }

        this.downloadManager = null;
        this.context = null;
        instance = null;
    }

    /**
     * Converts the row's local file URI to a filesystem path; no row, a null URI or any parse
     * error yields null.
     */
    public String queryDownloadPath(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        String path = null;

        Cursor cursor = null;

        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                path = new URI(uri).getPath();
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return path;
    }

    /**
     * Returns the DownloadManager status constant, or -1 when no row has this id.
     */
    public int queryDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        int status = -1;

        Cursor cursor = null;

        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * Returns the enqueue id, or -1 when the downloads directory can't be created. Every call
     * targets the same destination file and overwrites the receiver's single IP and connection id,
     * so any completion is installed with the values from the most recent call.
     */
    public long startDownload(String ip, String downloadUrl, int connId) {
        long downId   = -1;

        Log.d(TAG, "开始下载...");

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

        if( !FileUtils.createDir( AppConfig.DOWNLOADS_DIR) )
        {
            // download directory unavailable: keep -1
        }
        else {
            request.setDestinationUri(Uri.fromFile(new java.io.File(AppConfig.DOWNLOADS_DIR, AppConfig.BDTV_APK_NAME)));
            this.receiver.setIp(ip);
            this.receiver.setConnId( connId );
            downId = this.downloadManager.enqueue(request);
        }

        return downId;
    }

}
