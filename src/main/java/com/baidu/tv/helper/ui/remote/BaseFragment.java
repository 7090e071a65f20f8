/*
 * Base fragment that reports each pause and resume to the StatService statistics library, each
 * after the superclass call, so every subclass gets page statistics.
 */
package com.baidu.tv.helper.ui.remote;

import android.support.v4.app.Fragment;

import com.baidu.mobstat.StatService;

public class BaseFragment extends Fragment {
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
