/*
 * Wraps one NetworkScanner and the adb tool behind a lazily made, synchronized singleton. Scanning
 * and connecting go to the scanner. The package, install, launch and model calls each run one adb
 * command through adb and judge the result by searching the printed text. A null result counts as
 * failure, except in getDeviceName, which falls back to the ip.
 */
package com.baidu.tv.helper.scan;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Scans the network and talks to a device's adb on port 5555. Every call blocks, so it must run off
 * the main thread.
 */
public class AdbManager {
    private static AdbManager instance;
    private NetworkScanner scanner = new NetworkScanner();

    public static synchronized AdbManager getInstance() {
        if (instance == null) {
            instance = new AdbManager();
        }
        return instance;
    }

    public void scanNearDevice(int scanId, DeviceScanListener listener) {
        scanner.scan(scanId, listener);
    }

    public boolean connect2Device(String ip) {
        return scanner.adbDevice(ip);
    }

    public boolean isAppInstall(String ip, String pkgName) {
        String out = adb(ip, "shell pm list packages " + pkgName);
        // The trailing newline requires a whole line, so a longer name that merely begins with
        // pkgName doesn't match.
        return out != null && out.contains("package:" + pkgName + "\n");
    }

    public boolean installApk(String ip, String apkPath) {
        String out = adb(ip, "install -r " + apkPath);
        return out != null && out.contains("Success");
    }

    public boolean launchApp(String ip, String pkgName, String activity) {
        String out = adb(ip, "shell am start -n " + pkgName + "/" + activity);
        // A zero exit alone isn't enough: output that mentions Error also counts as failure.
        return out != null && !out.contains("Error");
    }

    public String getDeviceName(String ip) {
        String out = adb(ip, "shell getprop ro.product.model");
        return out == null || out.trim().isEmpty() ? ip : out.trim();
    }

    /**
     * Runs adb against ip:5555 and returns its output, or null when it can't run or exits non-zero.
     */
    private String adb(String ip, String args) {
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec("adb -s " + ip + ":5555 " + args);
            BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            // Reads all output before waitFor, so a full pipe can't stall the child; only standard
            // output is captured.
            return proc.waitFor() == 0 ? sb.toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (proc != null) {
                proc.destroy();
            }
        }
    }
}
