/*
 * Backs the list of apps on the connected device, showing each app's name and an icon fetched from
 * that device through Volley. Tapping a row starts the app through AppMineClickListener. Rows
 * reuse their views through a MineViewHolder stored in the view tag. The package-level context and
 * tipToaster fields are shared with the click and result listeners.
 */
package com.baidu.tv.helper.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.tv.helper.R;
import com.baidu.tv.helper.model.AppInfo;
import com.baidu.tv.helper.util.DeviceUtils;
import com.baidu.tv.helper.util.ToastHelper;
import com.baidu.tv.helper.util.VolleyManager;
import com.baidu.tv.helper.model.Device;

import java.util.List;

public class AppMineListAdapter extends BaseAdapter {

    static String TAG = "aaa-AppMineListAdapter";
    List<AppInfo> apps;
    private LayoutInflater inflater;
    Context context;
    ToastHelper tipToaster;

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MineViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_app_mine, parent, false);
            holder = new MineViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);

            // The context is cast to Activity, so this adapter must be built with an Activity or
            // the cast throws. The icon size is set only when a row view is first inflated, not
            // when a view is reused.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();

            // the icon is a square of a fifth of the screen width
            ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
            // On a screen 1080 pixels wide, both sides become 216 pixels; integer division drops
            // any remainder.
            lp.height = screenWidth / 5;
            lp.width = screenWidth / 5;
            holder.icon.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (MineViewHolder) convertView.getTag();
        }

        AppInfo app = apps.get(position);

        if (app != null) {
            holder.name.setText(app.getAppname());
            Device device = DeviceUtils.getConnectedDevice(this.context);
            // With no connected device, no icon is requested, so a reused row keeps the icon it
            // showed before.
            if (device != null) {
                String url = DeviceUtils.getAppIcon(device.getIp(), app.getPkgname());
                holder.icon.setTag(url);
                // The placeholder drawable shows while the icon loads; an error resource of 0
                // leaves the image as it is if the load fails.
                VolleyManager.getImageLoader().get(url,
                        ImageLoader.getImageListener(holder.icon,
                                R.drawable.icon_placeholder,
                                0));
            }

            // A new listener is attached on every bind, so a reused view starts the app it now
            // shows.
            convertView.setOnClickListener(new AppMineClickListener(this, app));
        }

        return convertView;
    }

    public AppMineListAdapter(Context context, List<AppInfo> apps) {
        this.apps = apps;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tipToaster = new ToastHelper(context);
    }
}
