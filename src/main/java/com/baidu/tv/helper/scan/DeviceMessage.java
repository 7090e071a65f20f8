/*
 * Carries one reachable address and its scan id from a ping thread to ScanHandler.
 */
package com.baidu.tv.helper.scan;

class DeviceMessage {	
	final NetworkScanner scanner;	
	String address;	
	int scanId;	
	public DeviceMessage(NetworkScanner scanner, int scanId, String address) {this.scanner = scanner;this.scanId = scanId;this.address = address;}											
}
