/*
 * Finds reachable hosts that share the local address up to its last dot by probing last-octet
 * values 2 through 255 in parallel. scan takes that prefix from the device's IPv4 address,
 * preferring a wlan interface, and submits one PingTask per address to the pool. The tasks share
 * scanCounter and a Vector of found addresses. Results travel as Messages to ScanHandler, which
 * calls the listener. Helper methods also run the shell commands ping and adb connect and judge
 * success from their output.
 */
package com.baidu.tv.helper.scan;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 探测局域网内可达的设备
 *
 */
public class NetworkScanner {

	/**
	 * -c 1 sends a single echo request, and -w 11 limits the whole ping run to 11 seconds.
	 */
	private String pingCommand = "ping -c 1 -w 11 ";
	private TaskExecutor executor = new TaskExecutor();
	private String localAddressPrefix;
	/**
	 * Counts tasks that have started; the task whose increment reaches 254 posts the end of the
	 * scan. scan replaces it at the start of each scan.
	 */
	AtomicInteger scanCounter = new AtomicInteger(0);
	/**
	 * Created at construction, so it binds to the Looper of the constructing thread; listener
	 * callbacks run on that thread, which must have a Looper.
	 */
	Handler handler = new ScanHandler(this);
	DeviceScanListener listener;

	public static final int MSG_REPORT_DEVICE = 110;
	public static final int MSG_REPORT_SCAN_RESULT = 111;

    /**
     * 测试某个地址是否可达
     * 
     * @param ip
     * @return 可达或检测出错时返回true
     */
    final boolean isHostReachable(String ip)
    {
        // Starts as true, so an exception from the lookup or probe leaves the host counted as
        // reachable.
        boolean reachable = true;
        try {
			reachable = InetAddress.getByName(ip).isReachable(2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return reachable;
    }

	/**
	 * 通过 adb connect 连接给定ip
	 * 
	 * @param ip
	 * @return
	 */
	public boolean adbDevice(String ip) {
		Process proc = null;
		boolean ret=false;
		try {
			proc = Runtime.getRuntime().exec("adb connect " + ip);
			// Only exit status 0 is examined further; any other status returns false.
			int status = proc.waitFor();
			if (status == 0) {
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						proc.getInputStream()));
				String str = null;
				StringBuffer sb = new StringBuffer();
				while ((str = buf.readLine()) != null) {
					sb.append(str);
				}
				// The output text decides the result: "unable" or "Error" anywhere means failure,
				// and any other output counts as success, even without "connected".
				if (sb.toString().contains("unable")) {
					return false;
				}
				if (sb.toString().contains("Error")) {
					return false;
				}
				if (sb.toString().contains("connected")) {
						return true;
				}
				return true;
				
			} else {
			    return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		finally {
            // destroy also closes the process's streams, and kills it if it still runs (after an
            // interrupt).
            if(proc!=null){proc.destroy();}
       }
		// Reached only when exec or waitFor throws, so these failures yield false.
		return ret;
	}

	public String getLocAddrIndex() {
		String ip = getLocAddress();
		if(!ip.equals("")) {
			return ip.substring(0, ip.lastIndexOf(".") + 1);
		} else {
			return null;
		}
		
	}

	/**
	 * 获取本地IP地址
	 * 
	 * return String ip
	 */
	public String getLocAddress() {
		String strIp = "";
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface nif = en.nextElement();
				for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet
						.hasMoreElements();) {
					InetAddress ip = inet.nextElement();
					// Each non-loopback IPv4 address overwrites strIp. The first one found on an
					// interface whose name contains "wlan" is returned at once; otherwise the last
					// one seen is kept.
					if (!ip.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(ip
									.getHostAddress())) {
						strIp = ip.getHostAddress();
						if (strIp != null && nif.getName() != null) {
							if (nif.getName().contains("wlan")) {
								return strIp;
							}
						}
					}
				}
			}
		} catch (SocketException e) {
			// Only the interface listing throws here, so a failure returns the empty string, which
			// getLocAddrIndex turns into null.
			Log.e("", "获取本地ip地址失败");
			e.printStackTrace();
		}

		return strIp;
	}

	// 获取本设备硬件型号
	public String getLocDeviceName() {
		return Build.MODEL;
	}

	/**
	 * ping给定ip
	 * 
	 * @param ip
	 * @return
	 */
	public boolean pingDeviceCmd(String ip) {
		Process proc = null;
		boolean ret = false;
		try {
			proc = Runtime.getRuntime().exec(pingCommand + ip);
			int status = proc.waitFor();
			// Exit status 0 from ping means at least one reply arrived; the output is then checked
			// for "unable" and "Error".
			if (status == 0) {
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						proc.getInputStream()));
				String str = null;
				StringBuffer sb = new StringBuffer();
				while ((str = buf.readLine()) != null) {
					sb.append(str);
				}
				if (sb.toString().contains("unable")) {
					return false;
				}
				
				if (!sb.toString().contains("Error")) {
					ret = true;
				}
			} else {
				ret = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			   if(proc!=null){proc.destroy();}
        }
		return ret;
	}

	/**
	 * 扫描本地网段内(x.x.x.2 - x.x.x.255)可达的ip地址，结果通过listener回调
	 * 
	 * @param scanId
	 * @param listener
	 */

	public void scan(int scanId, DeviceScanListener listener) {
		// Shared by all 254 tasks of this scan; Vector's synchronized add lets them append from
		// different threads.
		final Vector foundAddresses = new Vector();
		scanCounter = new AtomicInteger(0);
		this.listener = listener;
		localAddressPrefix = getLocAddrIndex();
		if(localAddressPrefix == null || localAddressPrefix.equals("")) {
			// 获取不到本地IP地址 , 不用继续扫描了
			Message.obtain(handler, MSG_REPORT_SCAN_RESULT, new ScanResultMessage(this, scanId, foundAddresses)).sendToTarget();
			return;
		}
		// Values 2 to 255 give 254 tasks, which matches the count of 254 that PingTask waits for
		// before reporting the end.
		for (int i = 2; i < 256; i++) {
			String address = localAddressPrefix + i;
			PingTask task = new PingTask(this, address, scanId, foundAddresses);
			executor.submit(task);
		}
	}

	

}
