/*
 * Container fragment that shows one of two remote-control screens, gesture or keyboard, in its
 * layout_main area. The chosen type is stored through NetworkUtils: the first view creation reads
 * and applies it without a toast, and onRemoteChangeListener flips it, saves it and swaps the
 * child with a toast. Both children are shared instances from their getInstance methods, so
 * switching back reuses the same fragment.
 */
package com.baidu.tv.helper.ui.remote;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.tv.helper.R;
import com.baidu.tv.helper.util.NetworkUtils;
import com.baidu.tv.helper.util.ToastHelper;

/**
 * 遥控器
 */
public class RemoteFragment extends BaseFragment {

    private View view;
    private ToastHelper toaster;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        toaster = new ToastHelper(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached across view recreations, so the stored type is applied only
        // on the first creation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_remote, null);
            switchRemote(NetworkUtils.getRemoteType(getActivity()), false);
        }
        // A cached view may still sit in its old parent; it is detached so the new container can
        // add it.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    /**
     * 切换遥控器
     *
     * @param type     遥控器类型，0为手势，其他为按键
     * @param isPrompt 是否提示
     */
    private void switchRemote(int type, boolean isPrompt) {
        Log.d("aaa-RemoteFragment", "切换遥控器：" + type);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        String msg;
        // Type 0 selects the gesture screen; 1 or any other value selects the keyboard screen.
        if (type == 0) {
            transaction.replace(R.id.layout_main, RemoteGestureFragment.getInstance());
            msg = getResources().getString(R.string.remote_change_to_gesture);
        } else {
            transaction.replace(R.id.layout_main, RemoteKeyboardFragment.getInstance());
            msg = getResources().getString(R.string.remote_change_to_keyboard);
        }
        // The first switch from onCreateView passes false, so only user-requested changes show a
        // toast.
        if (isPrompt) {
            toaster.show(msg);
        }
        transaction.commit();
    }

    /**
     * 监听遥控器更改请求
     */
    public void onRemoteChangeListener() {
        int newType;
        // Toggles the stored type: 1 becomes 0, and 0 or any other value becomes 1.
        if (NetworkUtils.getRemoteType(getActivity()) == 1) {
            newType = 0;
        } else {
            newType = 1;
        }
        // The new type is saved before switching, so the next first view creation restores it.
        NetworkUtils.setRemoteType(getActivity(), newType);
        switchRemote(newType, true);
    }
}
