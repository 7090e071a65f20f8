/*
 * Caches the icon and name views of one AppMineListAdapter row.
 */
package com.baidu.tv.helper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MineViewHolder {
    ImageView icon;
    TextView name;
}
