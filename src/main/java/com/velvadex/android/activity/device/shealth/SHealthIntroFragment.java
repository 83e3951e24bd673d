package com.velvadex.android.activity.device.shealth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * Introduces the phone maker's health app link before the user connects it.
 */
public class SHealthIntroFragment extends BaseFragment {

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "shealth_intro";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_message, container, false);
        getHostActivity().setContentTitle(R.string.connect_apps);
        return view;
    }
}
