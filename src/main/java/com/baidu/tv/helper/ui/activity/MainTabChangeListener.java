/*
 * On every tab change, asks the main activity to rebuild its options menu so the menu items follow
 * the tab.
 */
package com.baidu.tv.helper.ui.activity;

import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
  final MainActivity activity;

  MainTabChangeListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabChanged(String tabId) {
    activity.invalidateOptionsMenu();
  }
}
