/*
 * Keeps the SlidingTabLayout's tab strip and scroll position in step with its ViewPager. It passes
 * every callback on to the layout's optional pageChangeListener. During a scroll, onPageScrolled
 * moves the indicator and scrolls the strip. When idle, onPageSelected does this itself and marks
 * the selected tab.
 */
package com.baidu.tv.helper.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A {@link ViewPager.OnPageChangeListener} class which contains the necessary calls back to the
 * provided {@link TabStrip} so that the tab position is kept in sync.
 */
class TabPageChangeForwarder implements ViewPager.OnPageChangeListener {
  /**
   * Last state seen by onPageScrollStateChanged. It starts at 0, which is
   * ViewPager.SCROLL_STATE_IDLE.
   */
  private int scrollState;

  final SlidingTabLayout tabLayout;

  TabPageChangeForwarder(SlidingTabLayout tabLayout) {
    this.tabLayout = tabLayout;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    scrollState = state;

    if (tabLayout.pageChangeListener != null) {
      tabLayout.pageChangeListener.onPageScrollStateChanged(state);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    int tabStripChildCount = tabLayout.tabStrip.getChildCount();
    if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
      return;
    }

    tabLayout.tabStrip.onViewPagerPageChanged(position, positionOffset);

    View selectedTitle = tabLayout.tabStrip.getChildAt(position);
    // Example: an offset of 0.5 on a 200-pixel tab scrolls 100 pixels past that tab's left edge.
    int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth())
        : 0;
    tabLayout.scrollToTab(position, extraOffset);

    if (tabLayout.pageChangeListener != null) {
      tabLayout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onPageSelected(int position) {
    // Only when idle, as with a page change made in code; while a scroll is running,
    // onPageScrolled already tracks the movement.
    if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
      tabLayout.tabStrip.onViewPagerPageChanged(position, 0f);
      tabLayout.scrollToTab(position, 0);
    }
    for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++) {
      tabLayout.tabStrip.getChildAt(i).setSelected(position == i);
    }
    if (tabLayout.pageChangeListener != null) {
      tabLayout.pageChangeListener.onPageSelected(position);
    }
  }
}
