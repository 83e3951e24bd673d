package com.velvadex.android.activity.device.atlas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * Introduces connecting the connected shoe before the search for it starts.
 */
public class AtlasConnectIntroFragment extends BaseFragment {

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "atlas_connect_intro";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_message, container, false);
        getHostActivity().setContentTitle(R.string.connect_apps);
        return view;
    }
}
