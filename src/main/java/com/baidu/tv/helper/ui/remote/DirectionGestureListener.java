package com.baidu.tv.helper.ui.remote;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns flings into direction keys and single taps into enter; every callback returns false.
 */
class DirectionGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RemoteGestureFragment fragment;

    DirectionGestureListener(RemoteGestureFragment remotegesturefragment) {
        super();
        fragment = remotegesturefragment;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionevent) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionevent) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent motionevent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        double d = Math.round(Math.sqrt(Math.pow(motionevent.getRawX() - motionevent1.getRawX(), 2D) + Math.pow(motionevent.getRawY() - motionevent1.getRawY(), 2D)));
        // Swipe angle in degrees, normalized to 0..360
        double d1 = Math.round(Math.atan2(motionevent.getRawY() - motionevent1.getRawY(), motionevent.getRawX() - motionevent1.getRawX()) * 180D / 3.1415926535897931D);
        // atan2 of start minus end points opposite the swipe, so a swipe to the right gives 180.
        if (d1 < 0.0D) {
            d1 = 360D - Math.abs(d1);
        }
        // Sectors: 315..360 and 0..45 give left, 135..225 right, 45..135 up, 225..315 down.
        // Example: start (300,500), end (100,500) gives 0, so left.
        if (d1 <= 45D && d1 >= 0.0D) {
            fragment.keyEvent("left");
        } else if (d1 > 360D || d1 < 315D) {
            if (d1 >= 135D && d1 <= 225D) {
                fragment.keyEvent("right");
            } else if (d1 <= 45D || d1 >= 135D) {
                fragment.keyEvent("down");
            } else {
                fragment.keyEvent("up");
            }
        } else {
            fragment.keyEvent("left");
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionevent) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionevent) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent) {
        // Sends enter on tap-up without waiting for double-tap confirmation.
        fragment.keyEvent("enter");
        return false;
    }
}
