package com.velvadex.android.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ua.zenvenix.MeasurementSystem;

import org.junit.Test;

/**
 * The readings rules the sensors rest on: units kept as the sensors compute them, shown in the
 * user's measurement system, and set texts shown until the next value.
 */
public class HwSensorDataTest {

    private static HwSensorData category(HwSensorData.UnitsValue units, HwSensorData.DataType... types) {
        HwSensorData data = new HwSensorData();
        for (HwSensorData.DataType type : types) {
            data.addDataValue(type, data.new DataValue(0, 0, units));
        }
        return data;
    }

    @Test
    public void speedAndDistanceFollowTheMeasurementSystem() {
        // A bike sensor's speed is metres per hour, its distance metres.
        HwSensorData speed = category(HwSensorData.UnitsValue.DISTANCE_PER_HOUR, HwSensorData.DataType.INSTANT);
        speed.setValue(HwSensorData.DataType.INSTANT, 32186.88f);
        assertEquals("32.2", speed.getReading(HwSensorData.DataType.INSTANT, MeasurementSystem.METRIC));
        assertEquals("20.0", speed.getReading(HwSensorData.DataType.INSTANT, MeasurementSystem.IMPERIAL));
        // Hybrid users see metric distances.
        assertEquals("32.2", speed.getReading(HwSensorData.DataType.INSTANT, MeasurementSystem.HYBRID));

        HwSensorData distance = category(HwSensorData.UnitsValue.DISTANCE, HwSensorData.DataType.COUNT);
        distance.setValue(HwSensorData.DataType.COUNT, 5000f);
        assertEquals("5.00", distance.getReading(HwSensorData.DataType.COUNT, MeasurementSystem.METRIC));
        assertEquals("3.11", distance.getReading(HwSensorData.DataType.COUNT, MeasurementSystem.IMPERIAL));
    }

    @Test
    public void paceIsShownPerMileOrKilometreFromMilesPerHour() {
        HwSensorData pace = category(HwSensorData.UnitsValue.MIN_PER_DISTANCE, HwSensorData.DataType.INSTANT);
        pace.setValue(HwSensorData.DataType.INSTANT, 6f);
        // 6 mph is 10:00 per mile and 6:13 per km.
        assertEquals("10:00", pace.getReading(HwSensorData.DataType.INSTANT, MeasurementSystem.IMPERIAL));
        assertEquals("6:13", pace.getReading(HwSensorData.DataType.INSTANT, MeasurementSystem.METRIC));
        pace.setValue(HwSensorData.DataType.INSTANT, 0f);
        assertEquals("0:00", pace.getReading(HwSensorData.DataType.INSTANT, MeasurementSystem.IMPERIAL));
    }

    @Test
    public void setTextIsShownUntilTheNextValueAndUndeclaredTypesAreIgnored() {
        HwSensorData hr = category(HwSensorData.UnitsValue.BEATS_PER_MIN,
                HwSensorData.DataType.INSTANT, HwSensorData.DataType.MAX);
        hr.setAllReadings("n/a");
        assertEquals("n/a", hr.getReading(HwSensorData.DataType.MAX, null));
        hr.setValue(HwSensorData.DataType.INSTANT, 72.6f);
        assertEquals("73", hr.getReading(HwSensorData.DataType.INSTANT, null));
        // The timeout dashes a reading; a new value replaces the dash.
        hr.setReading(HwSensorData.DataType.INSTANT, "-");
        assertEquals("-", hr.getReading(HwSensorData.DataType.INSTANT, null));
        hr.setValue(HwSensorData.DataType.INSTANT, 80f);
        assertEquals("80", hr.getReading(HwSensorData.DataType.INSTANT, null));

        // The foot pod sets an average pace its category doesn't declare: nothing happens.
        hr.setValue(HwSensorData.DataType.AVERAGE, 5f);
        assertEquals(-1f, hr.getValue(HwSensorData.DataType.AVERAGE), 0f);
        assertNull(hr.getReading(HwSensorData.DataType.AVERAGE, null));
    }
}
