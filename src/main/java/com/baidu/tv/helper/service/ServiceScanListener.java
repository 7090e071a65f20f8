/*
 * Receives scan callbacks for DeviceService and turns each found IP into a Device in the shared
 * list. Callbacks count only for the scan whose id equals service.pingId, and only while
 * scanStatus is neither 3 nor 4. Results from an older scan, or arriving after the scan ended, are
 * therefore dropped. Each new device is announced with DeviceFound and then named through the
 * ScanNameListener chain.
 */
package com.baidu.tv.helper.service;

import android.util.Log;

import de.greenrobot.event.EventBus;

import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.device.DeviceFound;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.DeviceResponse;
import com.baidu.tv.helper.util.NetworkUtils;
import com.baidu.tv.helper.scan.DeviceScanListener;

import java.util.HashMap;
import java.util.Vector;

class ServiceScanListener implements DeviceScanListener {
    final DeviceService service;

    ServiceScanListener(DeviceService service) {
        this.service = service;
    }

    @Override
    public void onFoundDevice(int id, String ip) {
        Log.d(DeviceService.TAG, "[onFoundDevice] pingDevice_ " + this.service.pingId + "  " + id);
        if (4 != this.service.scanStatus && 3 != this.service.scanStatus && id == this.service.pingId) {
            Device device = new Device();
            device.setIp(ip);
            // The IP serves as the display name until a name request succeeds.
            device.setDisplayname(ip);
            device.setStatus(DeviceStatus.NOT_CONNECTED);
            this.service.devices.add(device);
            EventBus.getDefault().post(new DeviceFound(device));
            AssistApi.getInstance().getDeviceIsAlive(this.service, new ScanNameListener(this, device), new ScanNameFallbackListener(this, device), DeviceResponse.class, device.getIp(), new HashMap());
        }
    }

    @Override
    public void onScanFinished(int id, Vector<String> result) {
        Log.d(DeviceService.TAG, "[onScanFinished] pingDevice_ " + this.service.pingId + "  " + id);
        if (4 != this.service.scanStatus && 3 != this.service.scanStatus && id == this.service.pingId) {
            // Example: a scan that finishes with wifi still on sets status 3, which also blocks
            // any late onFoundDevice for that id. With wifi off, the status returns to 0.
            if (NetworkUtils.isWifiEnabled(this.service)) {
                this.service.setScanStatus(3);
            } else {
                this.service.setScanStatus(0);
            }
        }
    }
}
