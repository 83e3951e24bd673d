/*
 * Checks the value formats in Robolectric, each built bare and given by prepare() what the object
 * graph would inject: the application's resources and a UserManager whose current user carries the
 * chosen measurement system, or no user at all. Each test feeds known numbers through a format and
 * compares exact strings, so the expected values double as worked conversions. A few formats also
 * get collaborators set on their fields: a stubbed bike check for cadence, and duration and
 * distance formats for the summary line.
 */
package com.velvadex.android.activity.format;

import static org.junit.Assert.assertEquals;

import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;
import com.velvadex.android.R;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * The formats the screens show values with: units follow the signed-in user's measurement system
 * (HYBRID: metric distances, imperial weights; no user: metric).
 */
@RunWith(RobolectricTestRunner.class)
public class FormatsTest {

    @Test
    public void distancesFollowTheMeasurementSystem() {
        DistanceFormat imperial = prepare(new DistanceFormat(), MeasurementSystem.IMPERIAL);
        // 1609.344 m is one mile, so the long imperial form reads 1.00 mi; the short form of 5000
        // m (about 3.107 mi) keeps one decimal and no unit.
        assertEquals("1.00 mi", imperial.formatLong(1609.344, true));
        assertEquals("3.1", imperial.formatShort(5000, false));
        // true puts the unit on a second line, false keeps it after a space.
        assertEquals("Distance\n(mi)", imperial.getLabelWithUnits(true));

        DistanceFormat hybrid = prepare(new DistanceFormat(), MeasurementSystem.HYBRID);
        // HYBRID shows the same mile as about 1.609 km, rounded to 1.61 km.
        assertEquals("1.61 km", hybrid.formatLong(1609.344, true));
        assertEquals("Distance (km)", hybrid.getLabelWithUnits(false));

        // With no user the format is metric: 42195 m is 42.195 km, shown as 42.20.
        assertEquals("42.20", prepare(new DistanceFormat(), null).format(42195));
    }

    @Test
    public void heightsAndElevationsUseFeetOnlyForImperial() {
        HeightFormat height = prepare(new HeightFormat(), MeasurementSystem.IMPERIAL);
        // 1.80 m is about 70.9 inches, which rounds to 5 feet 11 inches.
        assertEquals("5' 11\" ft", height.format(1.80, true));
        assertEquals("1.80 m", prepare(new HeightFormat(), MeasurementSystem.HYBRID).format(1.8, true));

        ElevationFormat feet = prepare(new ElevationFormat(), MeasurementSystem.IMPERIAL);
        // 100 m is about 328.08 ft; a null elevation gives an em dash instead.
        assertEquals("328 ft", feet.format(100));
        assertEquals("\u2014", feet.formatSafe(null, true));
        assertEquals("Elevation (m)", prepare(new ElevationFormat(), MeasurementSystem.METRIC).getLabelWithUnit());
    }

    @Test
    public void weightsUsePoundsForImperialAndHybrid() {
        // HYBRID weighs in pounds, 70 kg being about 154.3 lbs, but keeps Celsius; 15 °C is 59 °F
        // for IMPERIAL.
        assertEquals("154 lbs", prepare(new WeightFormat(), MeasurementSystem.HYBRID).format(70.0, true));
        assertEquals("70.0 kg", prepare(new WeightFormat(), MeasurementSystem.METRIC).format(70.0, true));
        assertEquals("59\u00b0F", prepare(new TemperatureFormat(), MeasurementSystem.IMPERIAL).format(15));
        assertEquals("15\u00b0C", prepare(new TemperatureFormat(), MeasurementSystem.HYBRID).format(15));
    }

    @Test
    public void durationsShowHoursOnlyWhenThereAreAny() {
        DurationFormat duration = prepare(new DurationFormat(), null);
        // 3725 s is 1 h 2 min 5 s: format always pads hours, formatShort drops them when zero and
        // leaves them unpadded otherwise, and 125 s gives 2 minutes.
        assertEquals("01:02:05", duration.format(3725));
        assertEquals("00:05:30", duration.format(330));
        assertEquals("1:02:05", duration.formatShort(3725));
        assertEquals("05:30", duration.formatShort(330));
        assertEquals("2", duration.formatShortMinutes(125));
    }

    @Test
    public void caloriesAreKilocaloriesRolledUpWhenShortened() {
        CaloriesFormat calories = prepare(new CaloriesFormat(), null);
        // 418400 J at 4184 J per kcal is 100 kcal; 6276000 J is 1500 kcal, grouped as 1,500 or
        // rolled up to 1.5k.
        assertEquals("100 kcal", calories.formatFromJoules(418400, true, false));
        assertEquals("1,500", calories.formatFromJoules(6276000, false, false));
        assertEquals("1.5k", calories.formatFromJoules(6276000, false, true));
    }

    @Test
    public void cadenceIsPedalRevolutionsForBikesAndStridesOtherwise() {
        final ActivityType ride = new ActivityType();
        CadenceFormat cadence = prepare(new CadenceFormat(), null);
        // Only the ride instance counts as a bike, compared by identity; any other ActivityType,
        // and null, gets strides per minute.
        cadence.activityTypeManagerHelper = new ActivityTypeManagerHelper() {
            @Override
            public boolean isBike(ActivityType activityType) {
                return activityType == ride;
            }
        };
        assertEquals("85 rpm", cadence.format(85, ride, true));
        assertEquals("172 spm", cadence.format(172, new ActivityType(), true));
        assertEquals("172", cadence.format(172, null, false));
        assertEquals(R.string.bikeCadence, cadence.getName(ride));
        assertEquals(R.string.stridesPerMinute, cadence.getName(null));
    }

    @Test
    public void summaryLineComputesTheAverageSpeed() {
        DateDurationDistanceSpeedFormat summary = prepare(new DateDurationDistanceSpeedFormat(), MeasurementSystem.IMPERIAL);
        summary.durationFormat = prepare(new DurationFormat(), MeasurementSystem.IMPERIAL);
        summary.distanceFormat = prepare(new DistanceFormat(), MeasurementSystem.IMPERIAL);
        // 16093.44 m in 3600 s is 10 miles in one hour, so 10.0 mph.
        String line = summary.format(new java.util.Date(0), 3600, 16093.44);
        // Only the text from the first " - " on is compared, leaving the date part unchecked.
        assertEquals(" - 1:00:00 - 10.00 mi - 10.0 mph", line.substring(line.indexOf(" - ")));
        String noDistance = summary.format(new java.util.Date(0), 3600, 0);
        // With zero distance the line ends in an em dash where the speed would be.
        assertEquals("\u2014", noDistance.substring(noDistance.lastIndexOf(' ') + 1));
    }

    /** Injects what the object graph would: the app's resources and a user manager. */
    private static <T extends BaseFormat> T prepare(T format, MeasurementSystem system) {
        format.res = RuntimeEnvironment.getApplication().getResources();
        final User user;
        if (system == null) {
            user = null;
        } else {
            user = new UserImpl();
            user.setDisplayMeasurementSystem(system);
        }
        // The proxy answers getCurrentUser with that user and every other call with null; a method
        // with a primitive return type would then throw NullPointerException, so only
        // object-returning calls are covered.
        format.userManager = (UserManager) Proxy.newProxyInstance(UserManager.class.getClassLoader(),
                new Class<?>[] {UserManager.class},
                (proxy, method, args) -> method.getName().equals("getCurrentUser") ? user : null);
        return format;
    }
}
