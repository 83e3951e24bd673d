package com.velvadex.android.activity.device.healthbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * Introduces a device of the health box kit before it is connected.
 */
public class HealthboxIntroFragment extends BaseFragment {

    private static final String EXTRA_SENSOR = "sensor";

    public static Bundle createArgs(HwSensorEnum hwSensorEnum) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SENSOR, hwSensorEnum);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "healthbox_intro";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_message, container, false);
        HwSensorEnum sensor = (HwSensorEnum) getArguments().getSerializable(EXTRA_SENSOR);
        if (sensor != null) {
            getHostActivity().setContentTitle(sensor.getName());
            ((TextView) view.findViewById(R.id.screen_message)).setText(sensor.getName());
        }
        return view;
    }
}
