/*
 * Gesture remote screen: swipes on the touchpad, read by a GestureDetector, and five buttons each
 * become a key name passed to keyEvent. keyEvent checks Wi-Fi and the connected device, plays a
 * gesture animation or vibrates, then sends the key to the device through AssistApi with listeners
 * that receive this fragment. The busy flag drops keys while a request is in flight; keyEvent sets
 * it before sending and onCreateView resets it. One shared instance and its cached view are
 * reused, and a help overlay is shown until the REMOTE_HELP_KEY preference is true.
 */
package com.baidu.tv.helper.ui.remote;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.constants.PreferenceKeys;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.model.DeviceResponse;
import com.baidu.tv.helper.model.ResultStatus;
import com.baidu.tv.helper.stats.Analytics;
import com.baidu.tv.helper.util.DeviceUtils;
import com.baidu.tv.helper.util.NetworkUtils;
import com.baidu.tv.helper.util.PrefUtils;
import com.baidu.tv.helper.util.ToastHelper;
import com.baidu.tv.helper.util.VibrateUtils;

import java.util.HashMap;

/**
 * 手势操作
 */
public class RemoteGestureFragment extends BaseFragment implements View.OnTouchListener {

    static String TAG = "aaa-RemoteGestureFragment";
    RelativeLayout helpLayout;
    GestureDetector gestureDetector;
    ToastHelper toaster;
    /**
     * While true, keyEvent drops every key; it is set just before a request is sent.
     */
    boolean busy = false;
    private View rootView;
    private ImageView animImage;
    private AnimationDrawable animation;
    /**
     * The button currently held down: set on a press inside it and cleared on release; move events
     * count only for this view.
     */
    private View pressedView = null;
    private LinearLayout touchpad;

    /**
     * Shared instance so RemoteFragment's switches reuse this fragment and its cached view.
     */
    private static RemoteGestureFragment instance;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static RemoteGestureFragment getInstance() {
        if (instance == null) {
            instance = new RemoteGestureFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toaster = new ToastHelper(getActivity());
        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Views and listeners are built once and reused; later calls only detach the cached view
        // from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_remote_gesture, null);


            rootView.findViewById(R.id.btn_home).setOnTouchListener(this);
            rootView.findViewById(R.id.btn_menu).setOnTouchListener(this);
            rootView.findViewById(R.id.btn_voldown).setOnTouchListener(this);
            rootView.findViewById(R.id.btn_volup).setOnTouchListener(this);
            rootView.findViewById(R.id.btn_back).setOnTouchListener(this);

            // Touchpad touches reach this detector through TouchpadListener, and the detected
            // gestures go to DirectionGestureListener with this fragment.
            gestureDetector = new GestureDetector(getActivity(), new DirectionGestureListener(this));
            touchpad = (LinearLayout) rootView.findViewById(R.id.layout_touchpad);
            touchpad.setOnTouchListener(new TouchpadListener(this));

            animImage = (ImageView) rootView.findViewById(R.id.iv_anim);

            // 显示帮助提示
            if (!PrefUtils.getBoolean(getActivity(), PreferenceKeys.REMOTE_HELP_KEY)) {
                // The overlay is shown only while the REMOTE_HELP_KEY preference is false;
                // HintDismissTouchListener receives its touches.
                helpLayout = (RelativeLayout) rootView.findViewById(R.id.layout_help);
                // Alpha 180 out of 255 leaves the overlay background partly see-through.
                helpLayout.getBackground().setAlpha(180);
                helpLayout.setOnTouchListener(new HintDismissTouchListener(this));
                helpLayout.setVisibility(View.VISIBLE);
            }
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Clears a busy state left from before the view was recreated, so keys are accepted again.
        busy = false;

        // 屏幕较高时调整底部边距
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // Displays taller than 820 pixels get 12 pixels of side padding and 20 of bottom padding
        // on the bottom bar.
        if (height > 820) {
            RelativeLayout bottomLayout = (RelativeLayout) rootView.findViewById(R.id.rlyt_bottom);
            bottomLayout.setPadding(12, 0, 12, 20);
        }
		 
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Sends one key name to the connected device. Checks run in order: Wi-Fi, a connected device,
     * then the device's use status, where status 4 shows the open-remote hint and asks whether the
     * device is alive instead of sending the key.
     */
    public void keyEvent(String event) {
        if (busy) {
            return;
        }

        // Every key that passes the busy check is recorded, even one later refused for no Wi-Fi or
        // no device.
        Analytics.onEvent(getActivity(), "remote", event);

        if (!NetworkUtils.isWifiEnabled(getActivity())) {
            toaster.show(getResources().getString(R.string.msg_no_wifi));
        } else {
            final Device device = DeviceUtils.getConnectedDevice(getActivity());
            if (device == null) {
                toaster.show(getResources().getString(R.string.toast_disconn));
            } else if (device.getUseStatus() == 4) {
                toaster.show(getResources().getString(R.string.toast_open_remote));
                AssistApi.getInstance().getDeviceIsAlive(getActivity(), new DeviceAliveLogListener(this),
                        new EmptyErrorListener(this), DeviceResponse.class, device.getIp(), new HashMap<String, String>());
            } else {
                int animResId = -1;


                // left, right and up choose their swipe animations; volumeup, volumedown, back,
                // menu and home vibrate for 100 ms instead; enter chooses the enter animation, and
                // any other key falls to the down animation.
                if (event == "left") {
                    animResId = R.drawable.anim_gesture_left;
                } else if (event == "right") {
                    animResId = R.drawable.anim_gesture_right;
                } else if (event == "up") {
                    animResId = R.drawable.anim_gesture_up;
                } else if (event == "volumeup" || event == "volumedown" || event == "back"
                        || event == "menu" || event == "home") {// 其他按钮震动提示
                    VibrateUtils.Vibrate(getActivity(), 100L);
                } else {
                    if (event == "enter") {
                        animResId = R.drawable.anim_gesture_enter;
                    } else {
                        animResId = R.drawable.anim_gesture_down;
                    }
                }

                // animResId stays -1 only for the vibrating button keys, which get no animation.
                if (animResId != -1) {
                    animImage.setBackgroundDrawable(null);
                    animImage.setBackgroundResource(animResId);
                    // The chosen resource must be an animation drawable for this cast to succeed.
                    animation = (AnimationDrawable) animImage.getBackground();
                    animation.start();
                }

                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("action", "keyevent");
                hashMap.put("keycode", event);
                // Set before the request is queued, so keys arriving while it is in flight are
                // dropped.
                busy = true;
                // Use status 2 picks by package name: a null package or com.baidu.tv.hd uses
                // remoteControl with a retry error listener, any other package uses
                // remoteControlOnXM; every other status uses plain remoteControl.
                if (device.getUseStatus() == 2) {
                    if (device.getPkgname() == null || device.getPkgname().equals("com.baidu.tv.hd")) {
                        AssistApi.getInstance().remoteControl(getActivity(), new RemoteControlResponseListener(this, device, hashMap),
                                new RemoteControlRetryListener(this, device, hashMap),
                                ResultStatus.class, device.getIp(), hashMap);
                    } else {
                        AssistApi.getInstance().remoteControlOnXM(getActivity(), new ResetBusyListener(this),
                                new XmControlErrorListener(this),
                                ResultStatus.class, device.getIp(), hashMap);
                    }
                } else {
                    AssistApi.getInstance().remoteControl(getActivity(), new ResetBusyResponseListener(this),
                            new ControlErrorListener(this), ResultStatus.class, device.getIp(), hashMap);
                }
            }
        }
    }

    /**
     * Maps each button to its key name, sends the key on a press inside the view and swaps the
     * button's background between drawables found by name, so home uses remote_home_pressed and
     * remote_home_normal. Returns true for events it consumes.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean ret = false;
        // Views other than the five buttons keep an empty key name.
        String event = "";
        final int action = ev.getAction();

        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        // 按钮对应的按键名

        if (v.getId() == R.id.btn_home) {
            event = "home";
        } else if (v.getId() == R.id.btn_menu) {
            event = "menu";
        } else if (v.getId() == R.id.btn_voldown) {
            event = "volumedown";
        } else if (v.getId() == R.id.btn_volup) {
            event = "volumeup";
        } else if (v.getId() == R.id.btn_back) {
            event = "back";
        }

        int outerHeight = -1;
        int outerWidth = -1;
        Bitmap bitmap = null;
        // Only move events on the button that received the last press are checked here.
        if (action == MotionEvent.ACTION_MOVE && pressedView != null && pressedView == v) {
            if (pressedView.getHeight() == outerHeight && pressedView.getWidth() == outerWidth) {
                bitmap = null;
            } else {
                // The button's current background must be a BitmapDrawable for this cast.
                bitmap = ((BitmapDrawable) v.getBackground().getCurrent())
                        .getBitmap();
                outerWidth = v.getWidth();
                outerHeight = v.getHeight();
            }

            // A missing bitmap or a point outside the view, for example x = -5, restores the
            // normal drawable and consumes the event without sending a key.
            if (null == bitmap || x < 0 || y < 0 || x >= outerWidth || y >= outerHeight) {
                pressedView.setBackgroundResource(
                        getResources().getIdentifier("remote_" + event + "_normal", "drawable", getActivity().getPackageName()));
                return true;
            }
        }

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            if (v.getHeight() == outerHeight && v.getWidth() == outerWidth) {
                bitmap = null;
            } else {
                bitmap = ((BitmapDrawable) v.getBackground().getCurrent())
                        .getBitmap();
                outerWidth = v.getWidth();
                outerHeight = v.getHeight();
            }

            // A press or release outside the view's bounds is not consumed, so false lets other
            // handlers see it.
            if (null == bitmap || x < 0 || y < 0 || x >= outerWidth || y >= outerHeight) {
                return false;
            }

            if (action == MotionEvent.ACTION_DOWN) {
                pressedView = v;
                pressedView.setBackgroundResource(
                        getResources().getIdentifier("remote_" + event + "_pressed", "drawable", getActivity().getPackageName()));

                // The key is sent on press, not on release, so holding a button sends it once.
                keyEvent(event);
            } else if (action == MotionEvent.ACTION_UP) {
                // Release restores the normal drawable and clears pressedView so later move events
                // are ignored.
                pressedView.setBackgroundResource(
                        getResources().getIdentifier("remote_" + event + "_normal", "drawable", getActivity().getPackageName()));
                pressedView = null;
            }
            ret = true;
        }
        return ret;
    }

}
