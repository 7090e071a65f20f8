/*
 * Holds a screenshot row's image view and its RelativeLayout container. They are looked up once,
 * so ScreenshotAdapter can load images and resize rows without searching again.
 */
package com.baidu.tv.helper.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.tv.helper.R;

class ScreenshotViewHolder extends RecyclerView.ViewHolder {
  ImageView image;
  RelativeLayout container;
  public ScreenshotViewHolder(View v) {
    super(v);
    image = (ImageView) v.findViewById(R.id.img_screenshot);
    container = (RelativeLayout) v.findViewById(R.id.rlyt_screenshot);
  }
}
