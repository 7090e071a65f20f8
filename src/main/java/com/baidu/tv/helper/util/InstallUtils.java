package com.baidu.tv.helper.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InstallUtils {
    static  String TAG = "aaa-InstallUtils";
    private ExecutorService executor = null;

    public InstallUtils(){
        this.executor = Executors.newSingleThreadExecutor();
    }

    public void install2TV( String ip_addr, String app_path, int conn_id )
    {
        this.executor.execute( new InstallTask(this ,ip_addr, app_path, conn_id ) );
    }
}
