package com.baidu.tv.helper.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link android.support.v4.app.Fragment} call
 * {@link #setViewPager(ViewPager)} providing it the ViewPager this layout is being used for.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to provide an array of colors
 * via {@link #setSelectedIndicatorColors(int...)}.
 * The
 * alternative is via the {@link IndicatorColorizer} interface which provides you complete control
 * over
 * which color is used for any individual position.
 * <p>
 * The views used as tabs can be customized by calling {@link #setCustomTabView(int, int)}, providing
 * the layout ID of your custom layout.
 */
public class SlidingTabLayout extends HorizontalScrollView {

  /**
   * 0 means no custom tab layout, so populateTabStrip builds default TextView tabs.
   */
  private int tabLayoutRes;
  private int tabTitleId;
  ViewPager.OnPageChangeListener pageChangeListener;
  private boolean distributeEvenly;
  /**
   * Descriptions are keyed by tab index and only apply to tabs built afterwards, so set them
   * before setViewPager.
   */
  private SparseArray<String> contentDescriptions = new SparseArray<String>();

  ViewPager viewPager;

  public SlidingTabLayout(Context context) {
    this(context, null);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Disable the Scroll Bar
    setHorizontalScrollBarEnabled(false);
    // Make sure that the Tab Strips fills this View
    setFillViewport(true);

    // 24 dp in pixels, e.g. 48 px at density 2.0. A tab scrolled to is kept this far from the left
    // edge.
    scrollOffset = (int) (24 * getResources().getDisplayMetrics().density);

    tabStrip = new TabStrip(context);
    // The strip is the single direct child a HorizontalScrollView allows; all tab views go into
    // it.
    addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  }

  /**
   * Create a default view to be used for tabs. This is called if a custom tab view is not set via
   * {@link #setCustomTabView(int, int)}.
   */
  protected TextView createDefaultTabView(Context context) {
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    textView.setTypeface(Typeface.DEFAULT_BOLD);
    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    TypedValue outValue = new TypedValue();
    // The theme's selectableItemBackground gives default tabs press feedback that matches the
    // current theme.
    getContext().getTheme()
        .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
    textView.setBackgroundResource(outValue.resourceId);
    textView.setAllCaps(true);

    // 16 dp padding on each side, e.g. 32 px at density 2.0.
    int padding = (int) (16 * getResources().getDisplayMetrics().density);
    textView.setPadding(padding, padding, padding, padding);

    return textView;
  }

  private void populateTabStrip() {
    // Needs viewPager and its adapter set; setViewPager calls this only after its null check.
    final PagerAdapter adapter = viewPager.getAdapter();
    // One listener serves every tab; it finds the tab by matching the clicked view.
    final OnClickListener tabClickListener = new TabClickListener(this);

    for (int i = 0; i < adapter.getCount(); i++) {
      View tabView = null;
      TextView tabTitleView = null;

      if (tabLayoutRes != 0) {
        // If there is a custom tab view layout id set, try and inflate it
        tabView = LayoutInflater.from(getContext()).inflate(tabLayoutRes, tabStrip, false);
        // tabTitleId must name a TextView inside the custom layout.
        tabTitleView = (TextView) tabView.findViewById(tabTitleId);
      }

      if (tabView == null) {
        tabView = createDefaultTabView(getContext());
      }

      // With no title view found, a tab that is itself a TextView takes the title.
      if (tabTitleView == null && TextView.class.isInstance(tabView)) {
        tabTitleView = (TextView) tabView;
      }

      // Zero width with weight 1 gives every tab an equal share of the strip's width. The tab's
      // layout params must be LinearLayout ones.
      if (distributeEvenly) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
        lp.width = 0;
        lp.weight = 1;
      }

      tabTitleView.setText(adapter.getPageTitle(i));
      tabView.setOnClickListener(tabClickListener);
      String desc = contentDescriptions.get(i, null);
      if (desc != null) {
        tabView.setContentDescription(desc);
      }

      tabStrip.addView(tabView);
      // Only the current page's tab starts selected; TabPageChangeForwarder keeps the selection in
      // step afterwards.
      if (i == viewPager.getCurrentItem()) {
        tabView.setSelected(true);
      }
    }
  }

  private int scrollOffset;
  final TabStrip tabStrip;

  /**
   * Stored by index until the tabs are built; it does not touch existing tab views.
   */
  public void setContentDescription(int i, String desc) {
    contentDescriptions.put(i, desc);
  }

  /**
   * Set the custom {@link IndicatorColorizer} to be used.
   *
   * If you only require simple custmisation then you can use
   * {@link #setSelectedIndicatorColors(int...)} to achieve
   * similar effects.
   */
  public void setCustomTabColorizer(IndicatorColorizer tabColorizer) {
    tabStrip.setCustomTabColorizer(tabColorizer);
  }

  /**
   * Sets the associated view pager. Note that the assumption here is that the pager content
   * (number of tabs and tab titles) does not change after this call has been made.
   */
  public void setViewPager(ViewPager viewPager) {
    // Old tabs are cleared first so repeated calls don't stack duplicates; a null pager leaves the
    // strip empty.
    tabStrip.removeAllViews();

    this.viewPager = viewPager;
    if (viewPager != null) {
      // This replaces any listener already on the pager. Outside listeners must register through
      // setOnPageChangeListener here to keep receiving callbacks.
      viewPager.setOnPageChangeListener(new TabPageChangeForwarder(this));
      populateTabStrip();
    }
  }

  /**
   * Set {@link android.view.View}-based tabs instead of the default textual tabs.
   *
   * If you only require simple custmisation then you can use
   * {@link #setSelectedIndicatorColors(int...)} to achieve
   * similar effects.
   */
  public void setCustomTabView(int layoutResId, int titleId) {
    // Applies only to tabs built by the next setViewPager call.
    tabLayoutRes = layoutResId;
    tabTitleId = titleId;
  }

  /**
   * Whether all tabs should be evenly distributed across the view size so that the maximum width of
   * each tab is an equal proportion of the view size.
   *
   * <p>Note that if you want to use a custom tab view (via
   * {@link #setCustomTabView(int, int)}) then you should make sure that the
   * layout width of your view is set to 0 pixels.
   */
  public void setDistributeEvenly(boolean distributeEvenly) {
    // Like the custom tab view, this only affects tabs built by a later setViewPager call.
    this.distributeEvenly = distributeEvenly;
  }

  /**
   * Set the custom {@link ViewPager.OnPageChangeListener} which can be used to listen for changes
   * to this layout.
   */
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.pageChangeListener = listener;
  }

  /**
   * Set the colors to be used for indicating the selected tab.
   */
  public void setSelectedIndicatorColors(int... colors) {
    tabStrip.setSelectedIndicatorColors(colors);
  }

  /**
   * positionOffset is in pixels. An empty strip or an index outside it does nothing.
   */
  final void scrollToTab(int tabIndex, int positionOffset) {
    final int tabStripChildCount = tabStrip.getChildCount();
    if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
      return;
    }

    View selectedChild = tabStrip.getChildAt(tabIndex);
    if (selectedChild != null) {
      int targetScrollX = selectedChild.getLeft() + positionOffset;

      // Subtracting scrollOffset leaves part of the previous tab visible. For example, a tab at
      // left 300 with 48 px offset scrolls to 252, while tab 0 at rest scrolls to 0.
      if (tabIndex > 0 || positionOffset > 0) {
        // If we're not at the first child and are mid-scroll, make sure we obey the offset
        targetScrollX -= scrollOffset;
      }

      scrollTo(targetScrollX, 0);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    if (viewPager != null) {
      // Brings the current tab into view when the layout is attached.
      scrollToTab(viewPager.getCurrentItem(), 0);
    }
  }
}
