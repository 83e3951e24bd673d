package com.velvadex.android.activity.format;

import com.ua.zenvenix.MeasurementSystem;
import com.velvadex.android.R;

import javax.inject.Inject;

/**
 * Formats temperatures given in degrees Celsius: Fahrenheit for IMPERIAL users, Celsius otherwise,
 * rounded to whole degrees.
 */
public class TemperatureFormat extends BaseFormat {

    @Inject
    public TemperatureFormat() {
        super();
    }

    /**
     * 15 gives "59°F" or "15°C".
     */
    public String format(double celsius) {
        if (getMeasurementSystem() == MeasurementSystem.IMPERIAL) {
            return String.format("%1$d%2$s", Math.round(celsius * 9.0 / 5.0 + 32.0), getString(R.string.degreesFahrenheit));
        }
        return String.format("%1$d%2$s", Math.round(celsius), getString(R.string.degreesCelsius));
    }
}
