/*
 * Carries a scan id and the shared Vector of found addresses to ScanHandler when a scan ends.
 */
package com.baidu.tv.helper.scan;

import java.util.Vector;

class ScanResultMessage {
	
	final NetworkScanner scanner;	
	Vector<String> foundAddresses;	
	int scanId;	
	public ScanResultMessage(NetworkScanner scanner, int scanId, Vector foundAddresses) {
		this.scanner = scanner;
		this.scanId = scanId;
		this.foundAddresses = foundAddresses;
		}
}
