/*
 * Shows the on-screen TV remote and turns button presses into key commands for the connected
 * device. onTouch maps each button view to a key name, hit-tests the touch against the button's
 * background bitmap and swaps pressed and normal images. It then either sends the key once or
 * starts a Timer that repeats it. keyEvent checks Wi-Fi, the connected device and its use status,
 * then picks the request and listener pair by status and package name. pressedView and repeatTimer
 * carry the current press between touch events.
 */
package com.baidu.tv.helper.ui.remote;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.stats.Analytics;
import com.baidu.tv.helper.api.AssistApi;
import com.baidu.tv.helper.model.Device;
import com.baidu.tv.helper.util.DeviceUtils;
import com.baidu.tv.helper.util.NetworkUtils;
import com.baidu.tv.helper.util.ToastHelper;
import com.baidu.tv.helper.util.VibrateUtils;

import java.util.HashMap;
import java.util.Timer;

public class RemoteKeyboardFragment extends BaseFragment implements android.view.View.OnTouchListener {

    /**
     * Shared instance returned by getInstance; this fragment and its cached rootView are reused
     * each time it is shown.
     */
    private static RemoteKeyboardFragment instance;
    static String TAG = "aaa-RemoteKeyboardFragment";
    private View rootView;
    /**
     * While this is true, keyEvent ignores every key. It is set just before a request is issued,
     * and within this class only onAttach and onCreateView clear it.
     */
    boolean sending = false;
    ToastHelper toast;
    /**
     * Non-null only while a held key repeats; startRepeat and stopRepeat keep at most one timer
     * alive.
     */
    private Timer repeatTimer = null;

    /**
     * The view under the current press, set on ACTION_DOWN and cleared on ACTION_UP; move events
     * act only on this view.
     */
    private View pressedView = null;

    /**
     * Cancels any earlier timer first so two held keys never repeat together, then runs
     * KeyEventTask at once and every 500 ms on the Timer's own thread.
     */
    private void startRepeat(final String key) {
        stopRepeat();
        repeatTimer = new Timer();
        repeatTimer.schedule(new KeyEventTask(RemoteKeyboardFragment.this, key), 0L, 500L);
    }

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static RemoteKeyboardFragment getInstance() {
        if (instance == null) {
            instance = new RemoteKeyboardFragment();
        }
        return instance;
    }

    /**
     * Does nothing when no timer exists; otherwise it cancels the timer so no further KeyEventTask
     * runs occur.
     */
    private void stopRepeat() {
        if (repeatTimer != null) {
            repeatTimer.cancel();
            repeatTimer = null;
        }
    }

    /**
     * Sends one key to the connected device and does nothing while sending is true. It relies on
     * toast, which onCreate creates.
     */
    public void keyEvent(String key) {
        if (!sending) {
            // The event is reported before any check, so a key refused below is still logged.
            Analytics.onEvent(getActivity(), "remote", key);

            if (!NetworkUtils.isWifiEnabled(getActivity())) {
                toast.show(getResources().getString(R.string.msg_no_wifi));
                return;
            }

            Device device = DeviceUtils.getConnectedDevice(getActivity());
            if (device == null) {
                toast.show(getResources().getString(R.string.toast_disconn));
                return;
            }

            // With use status 4, no key is sent: the user is told, and an alive probe runs whose
            // success handler, DeviceAliveFragmentListener, sets status 1 so the next key goes out
            // through remoteControl.
            if (device.getUseStatus() == 4) {
                toast.show(getResources().getString(R.string.toast_open_remote));
                AssistApi.getInstance().getDeviceIsAlive(getActivity(), new DeviceAliveFragmentListener(this), new IgnoreErrorFragmentListener(this), com.baidu.tv.helper.model.DeviceResponse.class, device.getIp(), new HashMap());
                return;
            }

            // Vibrates for 100 ms as press feedback, only for keys that passed every check above.
            VibrateUtils.Vibrate(getActivity(), 100L);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("action", "keyevent");
            params.put("keycode", key);
            // Set before the request is chosen, so further keys are ignored until the flag is
            // cleared.
            sending = true;
            // Status 2 splits by package name. A null name or com.baidu.tv.hd uses remoteControl
            // with RetryRemoteControlErrorListener; any other package uses remoteControlOnXM.
            if (device.getUseStatus() == 2) {
                if (device.getPkgname() == null || device.getPkgname().equals("com.baidu.tv.hd")) {
                    AssistApi.getInstance().remoteControl(getActivity(), new RemoteControlListener(this, device, params), new RetryRemoteControlErrorListener(this, device, params), com.baidu.tv.helper.model.ResultStatus.class, device.getIp(), params);
                    return;
                }

                AssistApi.getInstance().remoteControlOnXM(getActivity(), new LoadingResetListener(this), new DisconnectErrorListener(this), com.baidu.tv.helper.model.ResultStatus.class, device.getIp(), params);
                return;
            }
            // Every status other than 2 and 4, including 1, uses plain remoteControl.
            AssistApi.getInstance().remoteControl(getActivity(), new ResetLoadingListener(this), new DisconnectListener(this), com.baidu.tv.helper.model.ResultStatus.class, device.getIp(), params);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Clears a sending flag that may still be true from an earlier attachment of this shared
        // instance.
        sending = false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        toast = new ToastHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // The view is inflated and wired only once; later calls reuse it along with its touch
        // listeners.
        if (rootView == null) {
            rootView = layoutinflater.inflate(R.layout.fragment_remote_keyboard, null);
            rootView.findViewById(R.id.ri_remote_enter).setOnTouchListener(this);
            rootView.findViewById(R.id.ri_remote_left).setOnTouchListener(this);
            rootView.findViewById(R.id.ri_remote_up).setOnTouchListener(this);
            rootView.findViewById(R.id.ri_remote_right).setOnTouchListener(this);
            rootView.findViewById(R.id.ri_remote_down).setOnTouchListener(this);
            rootView.findViewById(R.id.btn_home).setOnTouchListener(this);
            rootView.findViewById(R.id.btn_menu).setOnTouchListener(this);
            rootView.findViewById(R.id.btn_voldown).setOnTouchListener(this);
            rootView.findViewById(R.id.btn_volup).setOnTouchListener(this);
            rootView.findViewById(R.id.btn_back).setOnTouchListener(this);
        }

        // A reused view may still sit in its old container, and Android rejects adding a view that
        // already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Reset again so a newly shown view never starts with keys blocked.
        sending = false;
        // When the display is taller than 820 pixels, the bottom row gets 12 px side padding and
        // 20 px bottom padding.
        if (getActivity().getWindowManager().getDefaultDisplay().getHeight() > 820) {
            ((RelativeLayout) rootView.findViewById(R.id.rlyt_bottom)).setPadding(12, 0, 12, 20);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops any held-key repeat so the timer does not keep firing after the fragment leaves
        // its activity.
        stopRepeat();
    }

    // Direction keys ignore touches on transparent pixels of their background and repeat while held
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        int eventaction = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        String key = "";
        // True for the four arrows and enter, whose transparent pixels are not part of the button.
        // Home, menu, the volume keys and back are hit anywhere and do not repeat.
        boolean transparentImage = true;
        if (view.getId() == R.id.ri_remote_left) {
            key = "left";
        } else if (view.getId() == R.id.ri_remote_up) {
            key = "up";
        } else if (view.getId() == R.id.ri_remote_right) {
            key = "right";
        } else if (view.getId() == R.id.ri_remote_down) {
            key = "down";
        } else if (view.getId() == R.id.ri_remote_enter) {
            key = "enter";
        } else if (view.getId() == R.id.btn_home) {
            key = "home";
            transparentImage = false;
        } else if (view.getId() == R.id.btn_menu) {
            key = "menu";
            transparentImage = false;
        } else if (view.getId() == R.id.btn_voldown) {
            key = "volumedown";
            transparentImage = false;
        } else if (view.getId() == R.id.btn_volup) {
            key = "volumeup";
            transparentImage = false;
        } else if (view.getId() == R.id.btn_back) {
            key = "back";
            transparentImage = false;
        }

        int viewWidth = -1;
        int viewHeight = -1;
        Bitmap bitmap = null;

        // A move matters only while it stays on the view pressed at ACTION_DOWN.
        if (eventaction == MotionEvent.ACTION_MOVE && pressedView != null && pressedView == view) {

            if (pressedView.getHeight() != -1 || pressedView.getWidth() != -1) {
                bitmap = ((BitmapDrawable) view.getBackground().getCurrent()).getBitmap();
                viewWidth = view.getWidth();
                viewHeight = view.getHeight();
            }

            // Leaving the view (for example x = -3 or x >= width) or having no bitmap restores the
            // normal image and stops repeating, yet the event is still consumed.
            if (bitmap == null || (x < 0) || (y < 0) || (x >= viewWidth) || (y >= viewHeight)) {
                pressedView.setBackgroundResource(getResources().getIdentifier("remote_" + key + "_normal", "drawable", getActivity().getPackageName()));
                if (transparentImage) stopRepeat();
                return true;
            }

            // Sliding onto a transparent pixel of an arrow or enter image counts as leaving it
            // too.
            if (transparentImage && bitmap.getPixel(x, y) == Color.TRANSPARENT) {
                pressedView.setBackgroundResource(getResources().getIdentifier("remote_" + key + "_normal", "drawable", getActivity().getPackageName()));
                if (transparentImage) stopRepeat();
                return true;
            }

        }

        if (eventaction == MotionEvent.ACTION_DOWN || eventaction == MotionEvent.ACTION_UP) {

            if (view.getHeight() != -1 || view.getWidth() != -1) {
                bitmap = ((BitmapDrawable) view.getBackground().getCurrent()).getBitmap();
                viewWidth = view.getWidth();
                viewHeight = view.getHeight();
            }

            // A touch outside the view's bounds, or with no bitmap, is not consumed.
            if (bitmap == null || (x < 0) || (y < 0) || (x >= viewWidth) || (y >= viewHeight)) {
                return false;
            }

            // A down or up on a transparent pixel of an arrow or enter image is not treated as a
            // press and returns false.
            if (transparentImage && bitmap.getPixel(x, y) == Color.TRANSPARENT) {
                return false;
            }

            handled = true;

            if (eventaction == MotionEvent.ACTION_DOWN) {
                pressedView = view;
                // The image name is built from the key; for example, left gives
                // remote_left_pressed.
                pressedView.setBackgroundResource(getResources().getIdentifier("remote_" + key + "_pressed", "drawable", getActivity().getPackageName()));
                // Direction keys and enter send now and then every 500 ms through the timer; the
                // other buttons send one key per press.
                if (transparentImage)
                    startRepeat(key);
                else
                    keyEvent(key);
            } else if (eventaction == MotionEvent.ACTION_UP) {
                // Restores the normal image (for example remote_home_normal) using pressedView
                // from the matching ACTION_DOWN.
                pressedView.setBackgroundResource(getResources().getIdentifier("remote_" + key + "_normal", "drawable", getActivity().getPackageName()));
                pressedView = null;
                if (transparentImage) stopRepeat();
            }

            return true;
        }

        // A cancelled touch ends any repeat, as a release does.
        if (eventaction == MotionEvent.ACTION_CANCEL) {
            stopRepeat();
        }

        // Reached by a move still on an opaque pixel, by a cancel, or by any other action; all of
        // these return false.
        return handled;
    }
}
