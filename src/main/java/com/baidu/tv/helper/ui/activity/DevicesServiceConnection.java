/*
 * Wires the devices screen to a bound service. On connection it stores the binder and wraps the
 * binder's device list in a new adapter. It then attaches the click listener and adapter to the
 * list view and shows the view for the service's current scan and device status.
 */
package com.baidu.tv.helper.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.baidu.tv.helper.adapter.DeviceListAdapter;
import com.baidu.tv.helper.service.DeviceBinder;

class DevicesServiceConnection implements ServiceConnection {
  final DevicesActivity activity;

  DevicesServiceConnection(DevicesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    Log.d(DevicesActivity.logTag, "onServiceConnected");
    // The cast requires the bound service to return a DeviceBinder.
    activity.scanService = (DeviceBinder) service;
    activity.devices = activity.scanService.getDeviceList();
    activity.deviceAdapter = new DeviceListAdapter(activity.devices, activity);
    activity.devicesList.setOnItemClickListener(new DeviceItemClickListener(this));
    activity.devicesList.setAdapter(activity.deviceAdapter);
    activity.showView(activity.scanService.getScanStatus(), activity.scanService.getDeviceStatus());
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    Log.d(DevicesActivity.logTag, "onServiceDisconnected");
  }
}
