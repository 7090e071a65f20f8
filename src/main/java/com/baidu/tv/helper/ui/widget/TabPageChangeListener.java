/*
 * Interface that adds nothing to ViewPager.OnPageChangeListener; implementers supply its three
 * callbacks.
 */
package com.baidu.tv.helper.ui.widget;

import android.support.v4.view.ViewPager;

public interface TabPageChangeListener extends ViewPager.OnPageChangeListener {

}
