package com.velvadex.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * Connects an external display of the given kind that shows the workout's stats while recording.
 */
public class ExternalDisplayConnectFragment extends BaseFragment {

    private static final String EXTRA_SENSOR_ID = "sensorId";

    /**
     * Arguments for the sensor of the given HwSensorEnum id.
     */
    public static Bundle createArgs(int sensorId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_SENSOR_ID, sensorId);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "external_display_connect";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_message, container, false);
        HwSensorEnum sensor = HwSensorEnum.getHwSensorEnum(getArguments().getInt(EXTRA_SENSOR_ID));
        if (sensor != null) {
            getHostActivity().setContentTitle(sensor.getName());
            ((TextView) view.findViewById(R.id.screen_message)).setText(sensor.getName());
        }
        return view;
    }
}
