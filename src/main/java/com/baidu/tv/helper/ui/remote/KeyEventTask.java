/*
 * Timer task holding a fragment and key name; when the timer fires it hands the key to the
 * activity's UI thread through KeyEventRunnable.
 */
package com.baidu.tv.helper.ui.remote;

import java.util.TimerTask;

class KeyEventTask extends TimerTask {
    final RemoteKeyboardFragment fragment;
    final String key;

    KeyEventTask(RemoteKeyboardFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    public void run() {
        this.fragment.getActivity().runOnUiThread(new KeyEventRunnable(this));
    }
}
