/*
 * Callback through which WebFragment hands page titles to its host activity.
 */
package com.baidu.tv.helper.ui.remote;

public interface TitleListener {

    public void updateTitle(String title);
}
