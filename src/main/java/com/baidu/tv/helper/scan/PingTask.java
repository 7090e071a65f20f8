/*
 * Probes one address on a pool thread and reports it to ScanHandler if it is reachable. When its
 * counter increment is the 254th of the scan, it also posts the final result.
 */
package com.baidu.tv.helper.scan;

import android.os.Message;
import android.util.Log;

import java.util.Vector;

class PingTask implements Runnable {

	final NetworkScanner scanner;
	final String address;
	final int scanId;
	final Vector foundAddresses;
	
	PingTask(NetworkScanner scanner, String address, int scanId, Vector foundAddresses) {
		this.scanner = scanner;
		this.address = address;
		this.scanId = scanId;
		this.foundAddresses = foundAddresses;
	}
	
	@Override
	public void run() {
		try {
			Log.d("pingDevice", address + " " + "(" + scanId + ")");
			 // The count is taken before the probe, so the task that ends the scan is chosen by
			 // start order.
			 int scanned = scanner.scanCounter.addAndGet(1);
						if(!scanner.isHostReachable(address)) {
							// An unreachable last task still has to post the result, or the
							// listener would never learn that the scan ended.
							if(scanned >= 254){
								Message.obtain(scanner.handler, NetworkScanner.MSG_REPORT_SCAN_RESULT, new ScanResultMessage(scanner, scanId, foundAddresses)).sendToTarget();
							}
							return;
						}
						Log.d("pingDevice", address + " " + "isreacheable" + " (" + scanId + ")");
						// The address is recorded in the shared list first, then reported on its
						// own as a device.
						foundAddresses.add(address);
						Message.obtain(scanner.handler, NetworkScanner.MSG_REPORT_DEVICE, new DeviceMessage(scanner, scanId, address)).sendToTarget();
						
						
			    // A reachable last task posts the final result after its own device message.
			    if(scanned >= 254){
		
				Message.obtain(scanner.handler, NetworkScanner.MSG_REPORT_SCAN_RESULT, new ScanResultMessage(scanner, scanId, foundAddresses)).sendToTarget();
				} 
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
