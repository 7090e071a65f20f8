/*
 * Callback that gives the selected-indicator color for a tab index.
 */
package com.baidu.tv.helper.ui.widget;

public interface IndicatorColorizer {
  int getIndicatorColor(int tabIndex);
}
