package com.velvadex.android.activity.device.healthbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.SensorConnectFragment;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.sensor.HwSensorEnum;

/**
 * Introduces a device of the health box kit (band, scale, box or heart rate strap) before it is
 * connected; Connect opens the sensor screen that finds and connects the given kind.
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
        View view = inflater.inflate(R.layout.fragment_device_intro, container, false);
        final HwSensorEnum sensor = (HwSensorEnum) getArguments().getSerializable(EXTRA_SENSOR);
        getHostActivity().setContentTitle(sensor.getName());
        ((TextView) view.findViewById(R.id.device_intro_message)).setText(getString(R.string.healthbox_intro_message, sensor.getName()));
        view.findViewById(R.id.device_intro_button).setOnClickListener(
                v -> getHostActivity().show(SensorConnectFragment.class, SensorConnectFragment.createArgs(sensor.getId())));
        return view;
    }
}
