/*
 * Fills a RecyclerView with screenshot URLs. Each row is inflated from list_item_screenshot.
 * Binding loads the image through the shared Volley ImageLoader and gives the row's container a
 * fixed height.
 */
package com.baidu.tv.helper.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.tv.helper.R;
import com.baidu.tv.helper.util.VolleyManager;

import java.util.List;

class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotViewHolder> {
  private List<String> urls;
  private int imageHeight;

  public ScreenshotAdapter(List<String> urls, int imageHeight) {
    this.urls = urls;
    this.imageHeight = imageHeight;
    Log.d(AppDetailActivity.logTag, "hhh- " + imageHeight);
  }

  @Override public int getItemCount() {
    // The URL list must be non-null; its size is the row count.
    return urls.size();
  }

  @Override public void onBindViewHolder(ScreenshotViewHolder holder, int position) {
    Log.d(AppDetailActivity.logTag, urls.get(position));
    // A max width of 0 with imageHeight as max height lets the loader scale by height alone.
    // Passing 0 for both the default and the error image means neither is set.
    VolleyManager.getImageLoader()
        .get(urls.get(position), ImageLoader.getImageListener(holder.image, 0, 0), 0, imageHeight);
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, imageHeight);
    // Every row after the first gets a 10-pixel left margin, so rows 0, 1 and 2 get 0, 10 and 10.
    layoutParams.setMargins(position > 0 ? 10 : 0, 0, 0, 0);
    holder.container.setLayoutParams(layoutParams);
  }

  @Override public ScreenshotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_screenshot, parent,
            false);

    return new ScreenshotViewHolder(itemView);
  }
}
