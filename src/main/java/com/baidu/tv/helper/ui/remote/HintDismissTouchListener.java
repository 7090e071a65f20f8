/*
 * Touch listener that, on any touch of the view it is attached to, stores the remote-help
 * preference as seen and hides the gesture fragment's help layout, consuming the touch.
 */
package com.baidu.tv.helper.ui.remote;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.tv.helper.constants.PreferenceKeys;
import com.baidu.tv.helper.util.PrefUtils;

class HintDismissTouchListener implements android.view.View.OnTouchListener {
    final RemoteGestureFragment fragment;

    HintDismissTouchListener(RemoteGestureFragment remotegesturefragment) {
        fragment = remotegesturefragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Records REMOTE_HELP_KEY as true, then hides the help layout. Returning
        // true consumes the touch.
        PrefUtils.putBoolean(fragment.getActivity(), PreferenceKeys.REMOTE_HELP_KEY, true);
        fragment.helpLayout.setVisibility(View.GONE);
        return true;
    }
}
