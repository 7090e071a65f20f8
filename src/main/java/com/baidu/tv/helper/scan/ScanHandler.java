/*
 * Turns scan messages into listener calls on the Looper thread the handler is bound to: one call
 * per found device and one when the scan ends. Messages are dropped when no listener is set or the
 * payload is null.
 */
package com.baidu.tv.helper.scan;

import android.os.Handler;
import android.os.Message;

class ScanHandler extends Handler {

	final NetworkScanner scanner;
	
	ScanHandler(NetworkScanner scanner) {
		this.scanner = scanner;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch(msg.what) { 
		case NetworkScanner.MSG_REPORT_DEVICE:
			if(scanner.listener != null) {
				DeviceMessage dm = (DeviceMessage)msg.obj;
				if(dm != null && dm.address != null) {
					scanner.listener.onFoundDevice(dm.scanId, dm.address);
				}
			}
			break;
		case NetworkScanner.MSG_REPORT_SCAN_RESULT:
			if(scanner.listener != null) {
				ScanResultMessage rm = (ScanResultMessage)msg.obj;
				if(rm != null) {
					scanner.listener.onScanFinished(rm.scanId, rm.foundAddresses);
				}
			}
			break;
		default:
			break;
		}
	}
}
