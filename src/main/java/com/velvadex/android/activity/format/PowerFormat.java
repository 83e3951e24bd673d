/*
 * Formats power to one decimal followed by the lower-cased watts resource label, so 250 prints as
 * 250.0 and then the label.
 */
package com.velvadex.android.activity.format;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseApplication;

import javax.inject.Inject;

public class PowerFormat extends BaseFormat {

    @Inject
    public PowerFormat() {
        super();
    }

    public String format(double power){
        return String.format("%1$.1f %2$s", power, BaseApplication.res.getString(R.string.watts).toLowerCase());
    }
}
