package com.velvadex.android.gear;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * Shown in place of the gear list while the user has no gear: it explains the gear tracker and
 * its button adds a first pair (GearSearchBrandFragment).
 */
public class GearWelcomeFragment extends BaseFragment {

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.gearTracker);
        View view = inflater.inflate(R.layout.fragment_gear_welcome, container, false);
        view.findViewById(R.id.addGearBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostActivity().show(GearSearchBrandFragment.class, GearSearchBrandFragment.createArgs());
            }
        });
        return view;
    }
}
