package com.baidu.ufosdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the feedback SDK's screen: a plain page in the colours the app set.
 */
public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Feedback");
        text.setBackgroundColor(UfoSDK.titleBackgroundColor);
        text.setTextColor(UfoSDK.textColor);
        setContentView(text);
    }
}
