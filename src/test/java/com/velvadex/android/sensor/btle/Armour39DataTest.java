package com.velvadex.android.sensor.btle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The chest strap's display rules: intensity maps 50 to 90 % of the maximum heart rate onto 0 to
 * 100, willpower is kept in thousandths, and missing readings show a dash.
 */
public class Armour39DataTest {

    @Test
    public void intensityMapsHalfToNineTenthsOfMaxHeartRate() {
        Armour39Data data = new Armour39Data();
        data.maxHR = 200;
        data.currentHeartRate = 140;
        assertEquals(50, data.getIntensity());
        assertEquals("50", data.getRight());
        data.currentHeartRate = 100;
        assertEquals(0, data.getIntensity());
        data.currentHeartRate = 190;
        assertEquals(100, data.getIntensity());
        data.currentHeartRate = 121;
        // (121 - 100) / 80 * 100 = 26.25, truncated.
        assertEquals(26, data.getIntensity());
    }

    @Test
    public void missingReadingsShowADashAndWillpowerIsInThousandths() {
        Armour39Data data = new Armour39Data();
        data.currentHeartRate = 150;
        // No maximum heart rate: no intensity.
        assertEquals(0, data.getIntensity());
        assertEquals("—", data.getRight());
        assertEquals("150", data.getLeft());
        assertEquals("—", data.getMiddle());
        data.willpower = 1234;
        assertEquals("1.23", data.getMiddle());
    }
}
