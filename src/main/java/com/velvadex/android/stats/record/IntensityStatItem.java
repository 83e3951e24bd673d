package com.velvadex.android.stats.record;

import com.velvadex.android.R;
import com.velvadex.android.sensor.events.SensorUpdateArmour39;
import com.velvadex.android.stats.StatType;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Shows the workout intensity, as a percentage, that each Armour39 reading carries. It is fixed
 * to INTENSITY and not record-equipped, set in the constructor.
 */
public class IntensityStatItem extends RecordStatItem {

    private String intensity;

    @Inject
    public IntensityStatItem() {
        this.init(StatType.INTENSITY, false);
        iconResId = R.drawable.ic_intensity_gry;
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.intensity);
    }

    /**
     * Does nothing until a stat view is attached. Before the first reading an em dash shows.
     */
    @Override
    protected void handleEvent() {
        RecordStatView statView = getStatView();
        if (statView != null) {
            value = (intensity == null || intensity.isEmpty()) ? context.getString(R.string.emDash) : intensity + "%";
            statView.updateView(this);
        }
    }

    @Subscribe
    public void onSensorUpdateArmour39(SensorUpdateArmour39 event) {
        intensity = event.getIntensity();
        handleEvent();
    }
}
