package com.velvadex.android.gear;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.zenvenix.gear.user.UserGear;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * Edits a piece of the user's gear, opened on the gear given.
 */
public class GearEditFragment extends BaseFragment {

    private static final String EXTRA_USER_GEAR = "userGear";

    public static Bundle createArgs(UserGear userGear) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_USER_GEAR, userGear);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "gear_edit";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_message, container, false);
        UserGear userGear = getArguments().getParcelable(EXTRA_USER_GEAR);
        if (userGear != null) {
            getHostActivity().setContentTitle(userGear.getName());
            ((TextView) view.findViewById(R.id.screen_message)).setText(userGear.getName());
        }
        return view;
    }
}
