/*
 * Hosts a WebFragment in flyt_main for a URL passed in the launching intent, with the title taken
 * from the intent and later replaced by the fragment through TitleListener.updateTitle. Back is
 * first offered to the fragment's goBack, and the activity is left only when the fragment reports
 * it did not go back.
 */
package com.baidu.tv.helper.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.ui.remote.TitleListener;
import com.baidu.tv.helper.ui.remote.WebFragment;
import com.baidu.tv.helper.util.NetworkUtils;

public class WebActivity extends BaseActionBarActivity implements TitleListener {
    private static String logTag = "aaa-WebActivity";

    @Override
    public void onBackPressed() {
        WebFragment webFragment = (WebFragment) getSupportFragmentManager()
                .findFragmentById(R.id.flyt_main);
        // When no WebFragment is in the container, back is consumed and nothing happens; otherwise
        // super runs only when goBack returns false.
        if (null != webFragment && !webFragment.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.abc_ic_clear_mtrl_alpha));
        setContentView(R.layout.activity_web);
        String title = getIntent().getStringExtra("com.baidu.tv.helper.EXTRA_WEBVIEW_NAME");
        String url = getIntent().getStringExtra("com.baidu.tv.helper.EXTRA_WEBVIEW_URL");
        String ref = getIntent().getStringExtra("com.baidu.tv.helper.EXTRA_WEBVIEW_REF");
        setTitle(title);
        Log.d(logTag, url);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // URLs from the scanner are loaded as given; all others go through NetworkUtils.getUrl
        // first.
        if (ref != null && ref.equals("scanner")) {
        } else {
            url = NetworkUtils.getUrl(this, url, null);
        }
        transaction.replace(R.id.flyt_main,
                WebFragment.newInstance(url));
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home is shown as a clear icon and closes the activity.
        if (id == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateTitle(String title) {
        setTitle(title);
    }
}
