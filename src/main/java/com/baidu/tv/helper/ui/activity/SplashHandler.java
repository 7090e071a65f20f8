/*
 * Handles splash message 1000. Once both timerDone and imageDone are set, it goes to the main
 * screen, right away if splashDuration has passed since startTime, or else after the remaining
 * time.
 */
package com.baidu.tv.helper.ui.activity;

import android.os.Message;

import com.baidu.tv.helper.util.WeakHandler;

class SplashHandler extends WeakHandler<SplashActivity> {
  final SplashActivity activity;

  public SplashHandler(SplashActivity activity, SplashActivity owner) {
    super(owner);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    SplashActivity splashActivity = getOwner();
    if (splashActivity != null) {
      switch (msg.what) {
        case 1000:
          if (activity.timerDone && activity.imageDone) {
            // Example: a 3000 ms duration with 1200 ms elapsed posts the finish 1800 ms later.
            long delay = System.currentTimeMillis() - activity.startTime;
            if (delay > activity.splashDuration) {
              activity.goToMain();
            } else {
              activity.handler.postDelayed(new SplashFinishRunnable(this),
                  activity.splashDuration - delay);
            }
          }
          break;
        default:
          break;
      }
    }
  }
}
