package com.baidu.tv.helper.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import com.baidu.tv.helper.stats.Analytics;
import com.baidu.tv.helper.device.DevicePosition;

/**
 * Publishes the tapped row index as a DevicePosition through EventBus.getDefault(), then records a
 * device/connect analytics event.
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {
  final DevicesServiceConnection parent;

  DeviceItemClickListener(DevicesServiceConnection parent) {
    this.parent = parent;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    EventBus.getDefault().post(new DevicePosition(position));
    Analytics.onEvent(this.parent.activity, "device", "connect");
  }
}
