package com.velvadex.android.activity.device.atlas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.zenvenix.gear.user.UserGear;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * A connected shoe: the device at the given address and the gear it is paired with.
 */
public class AtlasDetailFragment extends BaseFragment {

    private static final String EXTRA_DEVICE_ADDRESS = "deviceAddress";
    private static final String EXTRA_USER_GEAR = "userGear";
    private static final String EXTRA_FROM_DASHBOARD = "fromDashboard";

    /**
     * Arguments for the shoe at the address (null when not remembered) and its gear (may be null).
     */
    public static Bundle createArgs(String deviceAddress, UserGear userGear) {
        Bundle args = new Bundle();
        args.putString(EXTRA_DEVICE_ADDRESS, deviceAddress);
        args.putParcelable(EXTRA_USER_GEAR, userGear);
        return args;
    }

    /**
     * The same, opened from the dashboard when fromDashboard.
     */
    public static Bundle createArgs(String deviceAddress, UserGear userGear, boolean fromDashboard) {
        Bundle args = createArgs(deviceAddress, userGear);
        args.putBoolean(EXTRA_FROM_DASHBOARD, fromDashboard);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "atlas_detail";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_message, container, false);
        UserGear userGear = getArguments().getParcelable(EXTRA_USER_GEAR);
        String deviceAddress = getArguments().getString(EXTRA_DEVICE_ADDRESS);
        ((TextView) view.findViewById(R.id.screen_message)).setText(userGear != null ? userGear.getName() : deviceAddress);
        return view;
    }
}
