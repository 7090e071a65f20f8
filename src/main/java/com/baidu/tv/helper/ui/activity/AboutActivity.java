/*
 * Shows the about screen: two contact text views whose embedded links respond to taps, and a
 * version label filled from NetworkUtils.getVersionName. The action bar's up arrow closes the
 * screen.
 */
package com.baidu.tv.helper.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.util.NetworkUtils;

public class AboutActivity extends BaseActionBarActivity {
	static private String logTag = "aaa-AboutActivity";
	private TextView tvContactTieba;
	private TextView tvContactWeibo;
	private TextView tvVersion;

	private void initViews() {
		
		tvContactTieba = (TextView) findViewById(R.id.tv_contact_tieba);
		// LinkMovementMethod makes clickable spans in the text react to touches; without it the
		// links show but do nothing.
		tvContactTieba.setMovementMethod(LinkMovementMethod.getInstance());
		
		tvContactWeibo = (TextView) findViewById(R.id.tv_contact_weibo);
		tvContactWeibo.setMovementMethod(LinkMovementMethod.getInstance());
		
		tvVersion = (TextView) findViewById(R.id.tv_version);
		tvVersion.setText(NetworkUtils.getVersionName(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_about);
		
		// Runs after setContentView, since findViewById returns null until the layout is inflated.
		initViews();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes this screen, and the item still goes on to the superclass.
        if (id == android.R.id.home) {
        	finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
