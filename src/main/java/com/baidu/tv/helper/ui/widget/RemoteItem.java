/*
 * FrameLayout that only forwards its constructors to the superclass. It holds two private int
 * fields, index and slot, both starting at -1.
 */
package com.baidu.tv.helper.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RemoteItem extends FrameLayout {
  private int index = -1;
  private int slot = -1;

  public RemoteItem(Context context) {
    super(context);
  }

  public RemoteItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RemoteItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

}
