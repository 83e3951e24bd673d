package com.velvadex.android.activity.livetracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * The workouts being tracked live that the user can follow.
 */
public class LiveTrackingListFragment extends BaseFragment {

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "live_tracking";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.liveTracking);
        return inflater.inflate(R.layout.fragment_screen_message, container, false);
    }
}
