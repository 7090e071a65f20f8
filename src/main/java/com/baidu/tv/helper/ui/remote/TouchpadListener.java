/*
 * Touch listener for the gesture touchpad that feeds every event to the fragment's
 * GestureDetector.
 */
package com.baidu.tv.helper.ui.remote;

import android.view.MotionEvent;
import android.view.View;

class TouchpadListener implements View.OnTouchListener {
    final RemoteGestureFragment fragment;

    TouchpadListener(RemoteGestureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.gestureDetector.onTouchEvent(event);
        // Returning true consumes the initial down event, which the detector needs in order to
        // receive the rest of the gesture.
        return true;
    }
}
