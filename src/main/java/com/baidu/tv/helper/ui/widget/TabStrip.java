/*
 * A LinearLayout of tab views that paints a colored bar along its bottom edge.
 * onViewPagerPageChanged stores the pager's position and offset and invalidates; onDraw then
 * blends the bar's edges between the selected tab and the next. The color comes from the custom
 * colorizer when one is set, and otherwise from indicatorColors by position.
 */
package com.baidu.tv.helper.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside SlidingTabLayout. It draws an indicator under the selected tab that
 * slides toward the next tab as the pager scrolls.
 */
class TabStrip extends LinearLayout {
    private final int indicatorHeight;
    private final Paint indicatorPaint = new Paint();
    private IndicatorColorizer customColorizer;
    private int[] indicatorColors = {0xFF33B5E5};
    private int selectedPosition;
    private float selectionOffset;

    TabStrip(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default, and without this call the bar never paints.
        setWillNotDraw(false);
        // 3 dp in pixels; e.g. density 2.0 gives 6.
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    void setCustomTabColorizer(IndicatorColorizer colorizer) {
        customColorizer = colorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        customColorizer = null;
        indicatorColors = colors;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    private int colorAt(int position) {
        // Modulo cycles through the colors: with two colors, tab 3 uses color 1.
        return customColorizer != null ? customColorizer.getIndicatorColor(position)
                : indicatorColors[position % indicatorColors.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before tabs exist or while the stored position is past the last tab.
        if (getChildCount() == 0 || selectedPosition >= getChildCount()) {
            return;
        }
        View selected = getChildAt(selectedPosition);
        int left = selected.getLeft();
        int right = selected.getRight();
        if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
            View next = getChildAt(selectedPosition + 1);
            // Linear blend: offset 0.25 between lefts of 0 and 200 gives 50.
            left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
            right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
        }
        indicatorPaint.setColor(colorAt(selectedPosition));
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
