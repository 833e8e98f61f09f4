package com.qiyukf.unicorn.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn): the chat page, which here only
 * says that the customer-service chat can't be reached from this device.
 */
public class ServiceMessageFragment extends Fragment {

    public static final String ARG_TITLE = "title";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(getArguments().getString(ARG_TITLE) + "\n无法在此设备上连接在线客服");
        return text;
    }
}
