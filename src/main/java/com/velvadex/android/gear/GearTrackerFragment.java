/*
 * Hosts the user's gear list inside this fragment's own layout, as a child fragment. The list is
 * created only when the child container is empty, so a child already restored into it is kept.
 */
package com.velvadex.android.gear;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * The gear tracker of the drawer: it shows the user's gear list ({@link UserGearFragment}).
 */
public class GearTrackerFragment extends BaseFragment {

    /**
     * Takes no arguments; the bundle is empty and exists so callers create this fragment the same
     * way as others.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "gear_tracker";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gear_tracker, container, false);
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        // The child manager may already hold a restored list after the view is recreated, and
        // adding another would stack a second list in the container.
        if (getChildFragmentManager().findFragmentById(R.id.gear_tracker_container) == null) {
            UserGearFragment userGearFragment = new UserGearFragment();
            userGearFragment.setArguments(UserGearFragment.createArgs());
            // commitAllowingStateLoss still commits after the state has been saved, but then this
            // transaction can be lost.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.gear_tracker_container, userGearFragment)
                    .commitAllowingStateLoss();
        }
    }
}
