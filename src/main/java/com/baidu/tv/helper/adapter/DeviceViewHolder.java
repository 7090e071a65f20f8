/*
 * Caches the views of one device row, so DeviceListAdapter can rebind a reused row without calling
 * findViewById again.
 */
package com.baidu.tv.helper.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class DeviceViewHolder {
    TextView name;
    TextView connectText;
    TextView ip;
    ImageView deviceIcon;
    ImageView connectedIcon;
    ProgressBar progressBar;
    Button connectButton;
    LinearLayout connectLayout;
}
