/*
 * Fragment hosting a WebView for a URL passed through newInstance's arguments. onViewCreated
 * enables JavaScript and DOM storage, loads the URL, installs UrlOverrideClient for link handling
 * and ChromeClient for alerts and titles, and exposes a JsBridge to page script as
 * TVHelperJSBridge. The pushing flag and toaster are shared with JsBridge and its push listeners.
 */
package com.baidu.tv.helper.ui.remote;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.util.ToastHelper;

public class WebFragment extends BaseFragment {

    static String TAG = "aaa-WebFragment";
    WebView webView;
    /**
     * Set only when the host activity implements TitleListener; otherwise null, which ChromeClient
     * checks before use.
     */
    TitleListener titleListener;
    /**
     * webview地址
     */
    private String url;

    ToastHelper toaster = null;

    /**
     * The URL travels in the arguments bundle, which the platform keeps when it recreates the
     * fragment.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("com.baidu.tv.helper.EXTRA_WEBVIEW_URL", url);
        Log.d(TAG, "webview URL:" + url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True while a JsBridge video push is in flight; JsBridge sets it and both push listeners
     * clear it.
     */
    boolean pushing = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if(activity instanceof TitleListener){
            titleListener = (TitleListener)activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments url stays null and loadUrl later receives null.
        if (bundle != null) {
            url = bundle.getString("com.baidu.tv.helper.EXTRA_WEBVIEW_URL");
        }
        // Created here so JsBridge and the push listeners can show toasts once the view exists.
        toaster = new ToastHelper(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadUrl(url);
        Log.d(TAG, "now URL:" + url);

        webView.setWebViewClient(new UrlOverrideClient(this));
        webView.setWebChromeClient(new ChromeClient(this));


        // 注入JS接口
        webView.addJavascriptInterface(new JsBridge(this), "TVHelperJSBridge");
    }

    /**
     * 页面back事件
     *
     * @return 是否已处理
     */
    public boolean goBack() {
        // Returns true when the WebView stepped back in its history so the caller skips its own
        // back handling, and false when there is no view yet or no history.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

}
