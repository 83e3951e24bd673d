package com.velvadex.android.activity.device.atlas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsKeys;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.dalnelia.Device;
import com.ua.qualevel.control.jumptest.AtlasJumpTestDebugToolPreferenceManager;
import com.ua.qualevel.ui.AtlasUiManager;

import javax.inject.Inject;

/**
 * Reminds the user to take a jump test with the connected shoe: the first-time introduction, a
 * baseline about to expire or an expired one (AtlasJumpTestReminderManager decides which). Taking
 * the test now starts the jump test on the connected shoe as the dashboard does; later closes the
 * reminder.
 */
public class AtlasJumpTestReminderFragment extends BaseFragment {

    private static final String EXTRA_TYPE = "type";

    /**
     * Why the reminder is shown.
     */
    public enum Type {
        FIRST_TIME_USER,
        ABOUT_TO_EXPIRE,
        EXPIRED
    }

    @Inject DeviceManagerWrapper deviceManagerWrapper;

    /**
     * Arguments for the reminder of the given type.
     */
    public static Bundle createArgs(Type type) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_TYPE, type);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        switch (getType()) {
            case ABOUT_TO_EXPIRE:
                return AnalyticsKeys.JUMP_TEST_EXPIRATION_WARNING;
            case EXPIRED:
                return AnalyticsKeys.JUMP_TEST_EXPIRED;
            default:
                return AnalyticsKeys.JUMP_TEST_REMINDER;
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atlas_jump_test_reminder, container, false);
        getHostActivity().setContentTitle(R.string.atlas_reminder_title);
        ((TextView) view.findViewById(R.id.atlas_reminder_message)).setText(getMessage());
        view.findViewById(R.id.atlas_reminder_take_test).setOnClickListener(new MyTakeTestClickListener());
        view.findViewById(R.id.atlas_reminder_later).setOnClickListener(new MyLaterClickListener());
        return view;
    }

    private Type getType() {
        return (Type) getArguments().getSerializable(EXTRA_TYPE);
    }

    private int getMessage() {
        switch (getType()) {
            case ABOUT_TO_EXPIRE:
                return R.string.atlas_reminder_about_to_expire;
            case EXPIRED:
                return R.string.atlas_reminder_expired;
            default:
                return R.string.atlas_reminder_first_time;
        }
    }

    /**
     * Starts the jump test on the connected shoe, then closes the reminder. A shoe that went away
     * meanwhile only closes it.
     */
    private class MyTakeTestClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Device connectedDevice = deviceManagerWrapper.getConnectedAtlas();
            if (connectedDevice != null) {
                AtlasJumpTestDebugToolPreferenceManager.sharedInstance().setContext(getActivity());
                AtlasUiManager.setJumpTestDevice(connectedDevice);
                startActivity(AtlasUiManager.getJumpTestIntent(getActivity()));
            }
            finish();
        }
    }

    private class MyLaterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
