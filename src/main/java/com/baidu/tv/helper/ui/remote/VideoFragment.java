/*
 * Video push screen that checks network access and, when online, embeds a WebFragment loaded with
 * the web app address into layout_video; when offline it shows a no-network message whose retry
 * button repeats the check. The view is inflated once and reused, so the check runs on that first
 * inflation and on each retry.
 */
package com.baidu.tv.helper.ui.remote;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.util.NetworkUtils;

/**
 * 视频推送
 */
public class VideoFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout videoLayout;
    private LinearLayout noNetworkLayout;
    private TextView retryButton;

    private View view;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 视图只创建一次，之后复用
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_video, null);
            noNetworkLayout = (LinearLayout) view.findViewById(R.id.llyt_nonetwork_msg);
            videoLayout = (LinearLayout) view.findViewById(R.id.layout_video);
            retryButton = (TextView) view.findViewById(R.id.btn_retry);
            retryButton.setOnClickListener(this);

            // 检测网络环境并显示WebView
            checkNetwork();
        }
        // A reused view can still be attached to its previous parent; it is detached so the new
        // container can add it.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Only the retry button is registered with this listener, so other ids are ignored.
        if (v.getId() == R.id.btn_retry) {
            checkNetwork();
        }
    }

    private void checkNetwork() {
        if (!NetworkUtils.isNetworkEnable(getActivity())) {
            showNoNetwork();
        } else {
            showWebView();
        }
    }

    private void showNoNetwork() {
        // Only an attached fragment changes the layouts, so a late retry after detaching does
        // nothing.
        if (isAdded()) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }
    }

    private void showWebView() {
        // The transaction needs the fragment manager and resources, which an attached fragment
        // provides.
        if (isAdded()) {
            noNetworkLayout.setVisibility(View.GONE);
            // Each successful check replaces the embedded WebFragment with a new one, so a retry
            // reloads the page from its start.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_video, WebFragment.newInstance(
                    NetworkUtils.getUrl(getActivity(), getResources().getString(R.string.webapp_url), null)));
            transaction.commit();
            videoLayout.setVisibility(View.VISIBLE);
        }
    }

}
