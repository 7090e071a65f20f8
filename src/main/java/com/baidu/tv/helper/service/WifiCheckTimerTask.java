/*
 * Each Timer run posts a message whose what is 100 to the service's handler, moving the work off
 * the Timer thread and onto the handler's thread.
 */
package com.baidu.tv.helper.service;

import android.os.Message;

import java.util.TimerTask;

class WifiCheckTimerTask extends TimerTask {
    final DeviceService service;

    WifiCheckTimerTask(DeviceService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 100;
        this.service.handler.sendMessage(message);
    }
}
