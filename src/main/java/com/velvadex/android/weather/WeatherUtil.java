package com.velvadex.android.weather;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ua.zenvenix.internal.weather.WeatherLocation;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;

import java.util.Locale;

/**
 * Shows a workout's weather: the condition, the wind's compass point and the weather
 * provider's page for the place.
 */
public class WeatherUtil {

    /** The weather provider's page for a place, by latitude and longitude. */
    static final String WEATHER_PAGE_URL = "http://www.weather-host.example/weather/today/l/%s,%s";

    /** The eight compass points, clockwise from north, each covering 45 degrees. */
    private static final int[] COMPASS_POINTS = {
            R.string.wind_n, R.string.wind_ne, R.string.wind_e, R.string.wind_se,
            R.string.wind_s, R.string.wind_sw, R.string.wind_w, R.string.wind_nw
    };

    /**
     * The string of the compass point the wind blows from, for its direction in degrees
     * (0 north, 90 east; any value, wrapped into 0-360).
     */
    public static int getWindDirection(Double degrees) {
        double wrapped = ((degrees % 360) + 360) % 360;
        int index = (int) Math.round(wrapped / 45) % COMPASS_POINTS.length;
        return COMPASS_POINTS[index];
    }

    /**
     * Opens the weather provider's page for the place in the browser. A place without
     * coordinates, or no browser, opens nothing.
     */
    public static void openTwcUrl(WeatherLocation location, Context context) {
        if (location == null || location.getLatitude() == null || location.getLongitude() == null) {
            return;
        }
        String url = String.format(Locale.US, WEATHER_PAGE_URL, location.getLatitude(), location.getLongitude());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MmfLogger.error("WeatherUtil no browser for " + url, e);
        }
    }

    /**
     * Shows the condition ("clear", "rain") capitalised; the image is hidden, the app having no
     * condition icons.
     */
    public static void setWeatherConditionTextAndImage(Context context, String condition, TextView textView, ImageView imageView) {
        if (condition == null || condition.isEmpty()) {
            textView.setText(null);
        } else {
            textView.setText(condition.substring(0, 1).toUpperCase(Locale.getDefault()) + condition.substring(1));
        }
        imageView.setVisibility(View.GONE);
    }
}
