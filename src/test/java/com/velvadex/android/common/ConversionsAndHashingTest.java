/*
 * Pins Utils' distance, weight, pace and speed conversions to hand-worked values. A 0.3 s/m pace
 * is cross-checked against its 1/0.3 m/s speed so that the two families agree. Also checks that
 * strToLong falls back to 0 and how isEmpty treats blanks. HashUtils.md5 is checked for lowercase
 * hex that keeps leading zeros.
 */
package com.velvadex.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

/**
 * Unit conversions the formats, graphs and voice feedback rest on, and the MD5 the analytics
 * cohorts are cut from.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversionsAndHashingTest {

    /**
     * Default tolerance for doubles; a looser one is used where the expected constant is rounded.
     */
    private static final double DELTA = 1e-9;

    @Test
    public void distancesAndWeights() {
        // 1609.344 m is one mile, so the double and float forms must both give 1.
        assertEquals(1.0, Utils.metersToMiles(1609.344), DELTA);
        assertEquals(1.0f, Utils.metersToMiles(1609.344f), 1e-6f);
        assertEquals(1609.344, Utils.milesToMeters(1.0), DELTA);
        assertEquals(42.195f, Utils.metersToKilometers(42195f), 1e-4f);
        assertEquals(0.4, Utils.metersToKM(400), DELTA);
        // 100 m / 0.3048 m per foot = 328.0839895 ft.
        assertEquals(328.0839895, Utils.metersToFt(100), 1e-6);
        // 70 kg times about 2.2046226 lb/kg is 154.3235835 lb.
        assertEquals(154.3235835, Utils.kilosToLbs(70), 1e-6);
    }

    @Test
    public void paceAndSpeed() {
        // 5:00 per km is 0.3 s/m, 12 km/h, 3.333 m/s.
        double secondsPerMeter = 0.3;
        assertEquals(5.0, Utils.secondsPerMeterToMinutesPerKilometer(secondsPerMeter), DELTA);
        assertEquals(12.0, Utils.secondsPerMeterToKilometersPerHour(secondsPerMeter), DELTA);
        // 0.3 s/m × 1609.344 m = 482.8032 s per mile, which is 8.04672 minutes.
        assertEquals(8.04672, Utils.secondsPerMeterToMinutesPerMile(secondsPerMeter), DELTA);
        // 3600 s / 482.8032 s per mile is about 7.456454 mph.
        assertEquals(7.456454, Utils.secondsPerMeterToMilesPerHour(secondsPerMeter), 1e-6);

        // 1 / 0.3 ≈ 3.333 m/s, the same pace, so the speed-based methods must give the same 12
        // km/h, 5 min/km and 8.04672 min/mile.
        double metersPerSecond = 1 / secondsPerMeter;
        assertEquals(secondsPerMeter, Utils.metersPerSecondToSecondsPerMeter(metersPerSecond), DELTA);
        assertEquals(12.0, Utils.metersPerSecondToKilometersPerHour(metersPerSecond), DELTA);
        assertEquals(5.0, Utils.metersPerSecondToMinPerKilometer(metersPerSecond), DELTA);
        assertEquals(8.04672, Utils.metersPerSecondToMinPerMile(metersPerSecond), DELTA);
        // Two routes to mph are compared with each other, then mph is converted back to m/s as a
        // round trip.
        assertEquals(Utils.metersPerSecondToMilesPerHour(metersPerSecond), Utils.secondsPerMeterToMilesPerHour(secondsPerMeter), DELTA);
        assertEquals(metersPerSecond, Utils.milesPerHourToMetersPerSecond(Utils.metersPerSecondToMilesPerHour(metersPerSecond)), DELTA);

        // Standing still: the formats turn the infinite values into a dash or 0.0.
        assertTrue(Double.isInfinite(Utils.secondsPerMeterToKilometersPerHour(0)));
        // Zero speed or zero pace divides by zero and yields infinity rather than throwing.
        assertTrue(Double.isInfinite(Utils.metersPerSecondToSecondsPerMeter(0)));
    }

    @Test
    public void idsFromLinksParseOrFallBackToZero() {
        // Thirteen digits, past the int range, still parse as a long.
        assertEquals(1234567890123L, Utils.strToLong("1234567890123"));
        // Text that is not a number, and null, both give 0 instead of throwing.
        assertEquals(0L, Utils.strToLong("route-12"));
        assertEquals(0L, Utils.strToLong(null));
        assertTrue(Utils.isEmpty(""));
        // A single space counts as not empty, so isEmpty does not trim.
        assertTrue(!Utils.isEmpty(" "));
    }

    @Test
    public void md5IsLowerCaseHexWithLeadingZeros() {
        // Two fixed check values; their lowercase form pins the hex case.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", HashUtils.md5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.md5("abc"));
        // A digest starting with a zero byte keeps its 32 digits and still parses as base 16.
        String md5 = HashUtils.md5("jk8ssl");
        assertEquals("0000000018e6137ac2caab16074784a6", md5);
        // BigInteger drops leading zeros, so the full string and the trimmed one parse to the same
        // number.
        assertEquals(new BigInteger("18e6137ac2caab16074784a6", 16), new BigInteger(md5, 16));
    }
}
