/*
 * ListView that swaps the offered height for an AT_MOST spec of Integer.MAX_VALUE >> 2. That value
 * fits MeasureSpec's size bits, so the list measures to the full height of all its items.
 */
package com.baidu.tv.helper.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MeasureListView extends ListView {
  public MeasureListView(Context context) {
    super(context);
  }

  public MeasureListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MeasureListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec,
        MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }
}
