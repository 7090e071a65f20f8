package com.baidu.tv.helper.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one uninstall row's icon, name, version and button views.
 */
class UninstallViewHolder {
    ImageView icon;
    TextView name;
    TextView version;
    TextView uninstallButton;
}
