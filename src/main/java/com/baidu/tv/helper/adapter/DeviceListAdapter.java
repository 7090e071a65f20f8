/*
 * Shows the discovered devices, each with a name, an IP line, a type icon and a connect area that
 * reflects the device's connection status. getView reuses row views through a DeviceViewHolder. On
 * each bind it picks the icon from the numeric type and decides which connect widgets to show from
 * the status. The adapter only reads the list it was given and never changes it.
 */
package com.baidu.tv.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.constants.DeviceStatus;
import com.baidu.tv.helper.model.Device;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    private List<Device> devices;
    private LayoutInflater inflater;
    private Context context;

    public DeviceListAdapter(List<Device> devices, Context context) {
        this.devices = devices;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return this.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DeviceViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_device, null);
            holder = new DeviceViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.ip = (TextView) convertView.findViewById(R.id.tv_device_ip);
            holder.connectButton = (Button) convertView.findViewById(R.id.btn_connect);
            holder.connectText = (TextView) convertView.findViewById(R.id.tv_connect);
            holder.connectLayout = (LinearLayout) convertView.findViewById(R.id.llyt_connect);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_connecting);
            holder.connectedIcon = (ImageView) convertView.findViewById(R.id.iv_connected);
            holder.deviceIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        Device device = this.devices.get(position);

        // The name is set on every bind, since a reused view may have shown a different device.
        holder.name.setText(device.getDisplayname());
        if (!device.getDisplayname().equals(device.getIp())) {
            holder.ip.setText(device.getIp());
            holder.ip.setVisibility(View.VISIBLE);
        } else
            holder.ip.setVisibility(View.GONE);

        // Type 2 gets the TV icon and type 3 the icon_ipad drawable; every other value, including
        // unknown ones, gets the box icon.
        if (device.getType() == 2) {
            holder.deviceIcon.setImageResource(R.drawable.icon_tv);
        } else if (device.getType() == 3) {
            holder.deviceIcon.setImageResource(R.drawable.icon_ipad);
        } else {
            holder.deviceIcon.setImageResource(R.drawable.icon_box);
        }

        if (device.getStatus() == DeviceStatus.CONNECTING
                || device.getStatus() == DeviceStatus.RECONNECTING) {

            // Connecting and reconnecting look the same: the spinner and the connecting text
            // replace the button, and the connected mark is hidden.
            holder.connectButton.setVisibility(View.GONE);
            holder.connectLayout.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.connectedIcon.setVisibility(View.GONE);
            holder.connectText.setText(R.string.connecting);

        } else if (device.getStatus() == DeviceStatus.CONNECT_FAILED) {

            // After a failed connection the button shows again, labelled reconnect, and the
            // connecting area and connected mark are hidden.
            holder.connectButton.setVisibility(View.VISIBLE);
            holder.connectLayout.setVisibility(View.GONE);
            holder.connectedIcon.setVisibility(View.GONE);
            holder.connectButton.setText(R.string.reconnect);

        } else if (device.getStatus() == DeviceStatus.CONNECTED) {

            // A connected row shows only the connected mark, with no button, spinner or connecting
            // text.
            holder.connectButton.setVisibility(View.GONE);
            holder.connectLayout.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.connectedIcon.setVisibility(View.VISIBLE);

        } else if (device.getStatus() == DeviceStatus.NO_CHANGE) {
            // the row keeps its current state
        } else {

            // Any status not matched above ends up here and shows the button labelled connect.
            holder.connectButton.setVisibility(View.VISIBLE);
            holder.connectLayout.setVisibility(View.GONE);
            holder.connectedIcon.setVisibility(View.GONE);
            holder.connectButton.setText(R.string.connect);
        }

        return convertView;
    }


}
