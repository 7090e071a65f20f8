package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the feedback SDK's entry point: opens its plain feedback screen.
 */
public class a_2 {

    public static Intent getStartFaqIntent(Context context) {
        return new Intent(context, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
