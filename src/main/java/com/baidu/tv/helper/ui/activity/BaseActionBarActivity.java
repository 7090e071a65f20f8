/*
 * Base for the action-bar screens: each of start, resume, pause and stop first runs the superclass
 * callback, then reports the same event for this activity to Analytics.
 */
package com.baidu.tv.helper.ui.activity;

import android.support.v7.app.ActionBarActivity;

import com.baidu.tv.helper.stats.Analytics;

public class BaseActionBarActivity extends ActionBarActivity {
	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Analytics.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Analytics.onStop(this);
	}
}
