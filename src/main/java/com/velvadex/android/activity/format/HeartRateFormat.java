/*
 * Formats a heart rate as the integer followed by the lower-cased beats-per-minute resource label,
 * with no grouping separators.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;

import javax.inject.Inject;

public class HeartRateFormat extends BaseFormat {

    @Inject
    public HeartRateFormat() {
        super();
    }

    public String format(int heartRate){
        return String.format("%1$d %2$s", heartRate, BaseApplication.res.getString(R.string.beatsPerMinute).toLowerCase());
    }
}
