/*
 * Turns a height in meters into display text, using imperial feet and inches or metric meters as
 * the inherited useImperialForDistance setting decides. format joins the value from getHeight with
 * either the unit from getUnits or an empty-string resource.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.ua.zenvenix.util.Convert;

import javax.inject.Inject;

public class HeightFormat extends BaseFormat {

    @Inject
    public HeightFormat() {
        super();
    }

    public String format(double heightInMeters, boolean showUnits) {
        if (showUnits) {
            return String.format("%1$s %2$s", getHeight(heightInMeters), getUnits());
        } else {
            return String.format("%1$s %2$s", getHeight(heightInMeters), res.getString(R.string.emptyString));
        }
    }

    public String getHeight(double heightInMeters) {
        if (useImperialForDistance()) {
            final long heightInInch = Math.round(Convert.meterToInch(heightInMeters));
            // For 71 rounded inches, feet is 5 and inch is 11, which prints as 5' 11".
            final long feet = heightInInch / 12;
            final long inch = heightInInch % 12;
            return String.format("%1$d' %2$d\"", feet, inch);
        } else {
            // Two decimals with grouping, so 1.8 prints as 1.80.
            return String.format("%1$,.2f", heightInMeters);
        }
    }

    public String getUnits(){
        return useImperialForDistance() ? res.getString(R.string.feet) : res.getString(R.string.meter);
    }
}
