/*
 * Tests WeatherUtil's wind-direction lookup and its opening of the provider's page under
 * Robolectric. Each wind assertion feeds an angle in degrees and expects a compass-point string
 * resource. The page test passes two WeatherLocation objects built from JSON by Gson and checks
 * the view intent recorded by the application's shadow.
 */
package com.velvadex.android.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.weather.WeatherLocation;
import com.velvadex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A workout's weather: the wind's compass point and the provider's page for the place.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherUtilTest {

    @Test
    public void windDirectionsRoundToTheNearestCompassPointAndWrap() {
        // 22.4 gives north and 22.6 gives north-east, so the boundary lies at 22.5, half of a 45°
        // sector around each of eight points.
        assertEquals(R.string.wind_n, WeatherUtil.getWindDirection(22.4));
        assertEquals(R.string.wind_ne, WeatherUtil.getWindDirection(22.6));
        assertEquals(R.string.wind_s, WeatherUtil.getWindDirection(180.0));
        // Just short of a full turn is north again, as are turns beyond one and negative angles.
        assertEquals(R.string.wind_n, WeatherUtil.getWindDirection(350.0));
        // 450 − 360 = 90, which is east.
        assertEquals(R.string.wind_e, WeatherUtil.getWindDirection(450.0));
        // −45 + 360 = 315, which is north-west.
        assertEquals(R.string.wind_nw, WeatherUtil.getWindDirection(-45.0));
    }

    @Test
    public void theProviderPageOpensOnlyForAPlaceWithCoordinates() {
        Application app = RuntimeEnvironment.getApplication();
        // Gson sets only the name here, so this location has no latitude or longitude.
        WeatherUtil.openTwcUrl(new Gson().fromJson("{\"name\": \"Town\"}", WeatherLocation.class), app);
        // A null next started activity means the call started no activity.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // A location with both coordinates set and no name.
        WeatherUtil.openTwcUrl(new Gson().fromJson("{\"latitude\": 51.5, \"longitude\": -0.12}", WeatherLocation.class), app);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected URL ends with the latitude, a comma and the longitude, written as they
        // appear in the JSON.
        assertEquals("http://www.weather-host.example/weather/today/l/51.5,-0.12", intent.getDataString());
    }
}
