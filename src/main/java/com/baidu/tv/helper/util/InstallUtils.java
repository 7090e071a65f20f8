/*
 * Queues TV installs on a private single-thread executor, so tasks submitted to one InstallUtils
 * run one at a time in submission order.
 */
package com.baidu.tv.helper.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InstallUtils {
    static  String TAG = "aaa-InstallUtils";
    private ExecutorService executor = null;

    public InstallUtils(){
        this.executor = Executors.newSingleThreadExecutor();
    }

    public void install2TV( String ip, String apkPath, int connId )
    {
        this.executor.execute( new InstallTask(this ,ip, apkPath, connId ) );
    }
}
