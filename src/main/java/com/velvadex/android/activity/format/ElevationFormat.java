package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;

import javax.inject.Inject;

/**
 * Formats elevations given in meters as whole feet or meters depending on the distance setting.
 */
public class ElevationFormat extends BaseFormat {

    @Inject
    public ElevationFormat() {
        super();
    }

    /**
     * With units: 100 m gives "328 ft" in imperial.
     */
    public String format(double meters) {
        return format(meters, true);
    }

    public String format(double meters, boolean showUnits) {
        double value = useImperialForDistance() ? Utils.metersToFt(meters) : meters;
        String text = String.format("%1$,d", Math.round(value));
        return showUnits ? String.format("%1$s %2$s", text, getUnits()) : text;
    }

    /**
     * As format, but an unknown (null) elevation gives an em dash.
     */
    public String formatSafe(Double meters, boolean showUnits) {
        if (meters == null) {
            return getString(R.string.emDash);
        }
        return format(meters, showUnits);
    }

    /**
     * ft or m.
     */
    public String getUnits() {
        return useImperialForDistance() ? getString(R.string.feet) : getString(R.string.meter);
    }

    /**
     * The elevation label with its unit, for example "Elevation (ft)".
     */
    public String getLabelWithUnit() {
        return res.getString(R.string.elevationWithUnit, getUnits());
    }
}
