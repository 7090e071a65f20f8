/*
 * Sends the splash screen on to the main screen through its handler's activity.
 */
package com.baidu.tv.helper.ui.activity;

class SplashFinishRunnable implements Runnable {
  final SplashHandler host;

  SplashFinishRunnable(SplashHandler host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.goToMain();
  }
}
