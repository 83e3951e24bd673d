/*
 * Checks WorkoutAggregates.getIntensityAvg against five zones built from a maximum heart rate,
 * with the aggregates parsed from JSON through GsonFactory. The expected values are the zone's
 * zero-based index plus how far the rate lies through that zone.
 */
package com.ua.zenvenix.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.heartrate.HeartRateZones;
import com.ua.zenvenix.heartrate.HeartRateZonesImpl;
import com.ua.zenvenix.net.json.GsonFactory;

import org.junit.Test;

/**
 * The average intensity of a workout on the heart-rate zone scale, with the five zones the app
 * builds from a maximum heart rate of 187.
 */
public class WorkoutAggregatesTest {

    /**
     * The int cast truncates each bound: for 187, 0.6 × 187 = 112.2 becomes 112 and 0.9 × 187 =
     * 168.3 becomes 168. Each zone starts where the previous one ends.
     */
    private static HeartRateZones zonesFor(int maxHeartRate) {
        HeartRateZones zones = new HeartRateZonesImpl();
        int zone1 = (int) (0.6 * maxHeartRate);
        int zone2 = (int) (0.7 * maxHeartRate);
        int zone3 = (int) (0.8 * maxHeartRate);
        int zone4 = (int) (0.9 * maxHeartRate);
        zones.add(new HeartRateZone("zone 1", 0, zone1));
        zones.add(new HeartRateZone("zone 2", zone1, zone2));
        zones.add(new HeartRateZone("zone 3", zone2, zone3));
        zones.add(new HeartRateZone("zone 4", zone3, zone4));
        zones.add(new HeartRateZone("zone 5", zone4, maxHeartRate));
        return zones;
    }

    private static WorkoutAggregates withAverageHeartRate(Integer bpm) {
        // A null rate leaves heartrate_avg out of the JSON entirely.
        String json = bpm == null ? "{}" : "{\"heartrate_avg\":" + bpm + "}";
        return GsonFactory.newInstance().fromJson(json, WorkoutAggregates.class);
    }

    @Test
    public void theAverageHeartRateIsPlacedWithinItsZone() {
        // A rate of 140 lies in the third zone, 10 of its 19 beats in: 2 + 10/19 = 2.5263. A rate
        // of 112 starts the second zone, giving 1.0. A rate of 200, above the maximum, is expected
        // at the top value, 5.0.
        HeartRateZones zones = zonesFor(187);
        // Zones: 0-112, 112-130, 130-149, 149-168, 168-187.
        assertEquals(2.5263, withAverageHeartRate(140).getIntensityAvg(zones), 0.0001);
        assertEquals(1.0, withAverageHeartRate(112).getIntensityAvg(zones), 0);
        assertEquals(0.0, withAverageHeartRate(0).getIntensityAvg(zones), 0);
        assertEquals(5.0, withAverageHeartRate(200).getIntensityAvg(zones), 0);
    }

    @Test
    public void noIntensityWithoutAHeartRateOrZones() {
        assertNull(withAverageHeartRate(null).getIntensityAvg(zonesFor(187)));
        assertNull(withAverageHeartRate(140).getIntensityAvg(new HeartRateZonesImpl()));
    }
}
