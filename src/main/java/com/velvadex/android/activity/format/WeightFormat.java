package com.velvadex.android.activity.format;

import com.ua.zenvenix.util.Convert;
import com.velvadex.android.R;

import javax.inject.Inject;

/**
 * Formats weights given in kilograms: whole pounds for imperial weights (IMPERIAL and HYBRID),
 * kilograms with one decimal otherwise.
 */
public class WeightFormat extends BaseFormat {

    @Inject
    public WeightFormat() {
        super();
    }

    /**
     * 70 kg gives "154 lbs" or "70.0 kg"; without units only the number.
     */
    public String format(Double kilograms, boolean showUnits) {
        String value;
        if (useImperialForWeight()) {
            value = String.format("%1$d", Math.round(Convert.kgToLbs(kilograms)));
        } else {
            value = String.format("%1$.1f", kilograms);
        }
        return showUnits ? String.format("%1$s %2$s", value, getUnits()) : value;
    }

    /**
     * lbs or kg.
     */
    public String getUnits() {
        return useImperialForWeight() ? getString(R.string.lbs) : getString(R.string.kg);
    }
}
