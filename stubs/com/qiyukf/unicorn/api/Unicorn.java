package com.qiyukf.unicorn.api;

import android.os.Bundle;
import android.view.ViewGroup;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

/**
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn): keeps what the app sets; the chat
 * service itself can't be reached from this device, which its fragment says.
 */
public class Unicorn {

    private static YSFUserInfo userInfo;
    private static YSFOptions options;

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static void updateOptions(YSFOptions newOptions) {
        options = newOptions;
    }

    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source,
                                                            ViewGroup iconContainer) {
        // Ignores source and iconContainer, which Qiyu's SDK uses.
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        Bundle args = new Bundle();
        args.putString(ServiceMessageFragment.ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }
}
