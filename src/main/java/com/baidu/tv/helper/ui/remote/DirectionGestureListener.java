/*
 * Turns gestures on the remote gesture pad into key names passed to
 * RemoteGestureFragment.keyEvent. A fling sends one of four directions chosen from the swipe
 * angle, and a single tap-up sends enter. Every callback returns false, and the other gestures do
 * nothing.
 */
package com.baidu.tv.helper.ui.remote;

import android.view.GestureDetector;
import android.view.MotionEvent;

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
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // Swipe angle in degrees, normalized to 0..360
        double angle = Math.round(Math.atan2(start.getRawY() - end.getRawY(), start.getRawX() - end.getRawX()) * 180D / Math.PI);
        if (angle < 0.0D) {
            angle = 360D - Math.abs(angle);
        }
        // The angle uses start minus end, so a leftward swipe gives about 0. For example,
        // (300,500) to (100,500) gives atan2(0, 200) = 0, which is left; 315 to 360 also ends in
        // the left branch below.
        if (angle <= 45D && angle >= 0.0D) {
            fragment.keyEvent("left");
        } else if (angle > 360D || angle < 315D) {
            if (angle >= 135D && angle <= 225D) {
                fragment.keyEvent("right");
            } else if (angle <= 45D || angle >= 135D) {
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
    public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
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
        // Enter is sent on the up of any single tap, even the first tap of a double tap.
        fragment.keyEvent("enter");
        return false;
    }
}
