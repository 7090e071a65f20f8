/*
 * Same lifecycle reporting as the action-bar base, for plain Activity screens: each start, resume,
 * pause and stop goes to Analytics after the superclass call.
 */
package com.baidu.tv.helper.ui.activity;

import android.app.Activity;

import com.baidu.tv.helper.stats.Analytics;

public class BaseActivity extends Activity {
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
