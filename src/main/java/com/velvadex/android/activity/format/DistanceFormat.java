package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.common.Utils;

import javax.inject.Inject;

/**
 * Formats distances given in meters, in miles or kilometers depending on the distance setting.
 * Long forms keep two decimals (5.02), short forms one (5.0); both group thousands.
 */
public class DistanceFormat extends BaseFormat {

    @Inject
    public DistanceFormat() {
        super();
    }

    /**
     * The value alone, with two decimals.
     */
    public String format(double meters) {
        return formatLong(meters, false);
    }

    public String formatLong(double meters, boolean showUnits) {
        return withUnits(String.format("%1$,.2f", convert(meters)), showUnits);
    }

    public String formatShort(double meters, boolean showUnits) {
        return withUnits(String.format("%1$,.1f", convert(meters)), showUnits);
    }

    /**
     * The short unit: mi or km.
     */
    public String getUnits() {
        return useImperialForDistance() ? getString(R.string.mileText) : getString(R.string.km);
    }

    /**
     * The distance label with its unit, on one line or with the unit on a second line.
     */
    public String getLabelWithUnits(boolean isTwoLines) {
        return res.getString(isTwoLines ? R.string.distanceWithUnitNewLine : R.string.distanceWithUnit, getUnits());
    }

    private double convert(double meters) {
        return useImperialForDistance() ? Utils.metersToMiles(meters) : Utils.metersToKM(meters);
    }

    private String withUnits(String value, boolean showUnits) {
        return showUnits ? String.format("%1$s %2$s", value, getUnits()) : value;
    }
}
