/*
 * Backs the list of apps that can be uninstalled from the connected device, showing each app's
 * name, version and an icon served by the device. Rows reuse their views through an
 * UninstallViewHolder stored in the view tag. Each bind attaches an UninstallClickListener that
 * carries the holder, so the listener can disable and relabel that row's button while the request
 * is pending.
 */
package com.baidu.tv.helper.adapter;

import android.content.Context;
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

public class AppUninstallListAdapter extends BaseAdapter {

    static String TAG = "aaa-AppUninstallListAdapter";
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

        UninstallViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_app_uninstall, parent, false);
            holder = new UninstallViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.version = (TextView) convertView.findViewById(R.id.tv_version);
            holder.uninstallButton = (TextView) convertView.findViewById(R.id.tv_uninstall);
            convertView.setTag(holder);
        } else {
            holder = (UninstallViewHolder) convertView.getTag();
        }

        AppInfo app = apps.get(position);

        if (app != null) {
            holder.name.setText(app.getAppname());
            holder.version.setText("\u7248\u672C: " + app.getVersion());
            Device device = DeviceUtils.getConnectedDevice(this.context);
            // The icon is requested only when a device is connected. Because both the placeholder
            // and error resources are 0, Volley leaves the current image in place until the new
            // bitmap arrives, so a reused row can briefly show the previous app's icon.
            if (device != null)
                VolleyManager.getImageLoader()
                        .get(DeviceUtils.getAppIcon(device.getIp(), app.getPkgname()),
                                ImageLoader.getImageListener(holder.icon, 0, 0));

            // The button is enabled again on every bind, because UninstallClickListener disables
            // it on click and this view may now show a different app.
            holder.uninstallButton.setEnabled(true);
            holder.uninstallButton.setOnClickListener(new UninstallClickListener(this, app, holder));
        }

        return convertView;
    }

    public AppUninstallListAdapter(Context context, List<AppInfo> apps) {
        this.apps = apps;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tipToaster = new ToastHelper(context);
    }
}
