/*
 * GridView that replaces the height it is offered with an AT_MOST spec of Integer.MAX_VALUE >> 2.
 * That value is small enough for MeasureSpec's size bits, so the grid grows to the full height of
 * its rows.
 */
package com.baidu.tv.helper.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MeasureGridView extends GridView {
  public MeasureGridView(Context context) {
    super(context);
  }

  public MeasureGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MeasureGridView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec,
        MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }
}
