/*
 * Drives one HwSensorController, built on the Robolectric application, through sensor state
 * changes and per-sensor data update type registrations. It checks which sensor ids count as
 * active and which update types stay supported. JUnit makes a fresh controller for each test
 * method, so states and registrations from one test never reach the other.
 */
package com.velvadex.android.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Arrays;

/**
 * The rules behind the record screen's sensor icons and the remote's heart rate flag: which
 * sensors count as active, and which data update types stay registered.
 */
@RunWith(RobolectricTestRunner.class)
public class HwSensorControllerTest {

    /**
     * JUnit creates the test class once per test method, so each test starts with an empty
     * controller.
     */
    private final HwSensorController controller = new HwSensorController(RuntimeEnvironment.getApplication());

    @Test
    public void connectedAndPausedSensorsAreActive() {
        // There is one id per state. Only CONNECTED (1) and PAUSED (250) may appear among the
        // active ids, so CONNECTING (270) and PAIRING (240) must stay out.
        controller.setSensorState(1, HwSensorController.SensorState.SENSOR_CONNECTED);
        controller.setSensorState(250, HwSensorController.SensorState.SENSOR_PAUSED);
        controller.setSensorState(270, HwSensorController.SensorState.SENSOR_CONNECTING);
        controller.setSensorState(240, HwSensorController.SensorState.SENSOR_PAIRING);

        assertEquals(new HashSet<>(Arrays.asList(1, 250)), controller.getActiveSensorsIds());
        assertFalse(controller.isSensorActive(270));

        // Moving id 1 to DISCONNECTED must drop it and leave only 250. The set is compared whole,
        // so a stale extra id would fail the test.
        controller.setSensorState(1, HwSensorController.SensorState.SENSOR_DISCONNECTED);
        assertEquals(Collections.singleton(250), controller.getActiveSensorsIds());
    }

    @Test
    public void dataUpdateTypesAreKeptPerSensorUntilThatSensorRemovesThem() {
        HwSensorType[] heartRate = {HwSensorType.HEART_RATE};
        HwSensorType[] cadence = {HwSensorType.BIKE_CADENCE};
        // Each sensor id registers its own type, and a type counts as supported as soon as any
        // sensor has registered it.
        controller.addDataUpdateTypes(1, heartRate);
        controller.addDataUpdateTypes(250, cadence);
        assertTrue(controller.isDataUpdateTypeSupported(HwSensorType.HEART_RATE));

        // Another sensor removing its types leaves heart rate registered.
        controller.removeDataUpdateTypes(250, cadence);
        assertTrue(controller.isDataUpdateTypeSupported(HwSensorType.HEART_RATE));
        assertFalse(controller.isDataUpdateTypeSupported(HwSensorType.BIKE_CADENCE));

        // Heart rate stops being supported only when sensor 1, the sensor that registered it,
        // removes it.
        controller.removeDataUpdateTypes(1, heartRate);
        assertFalse(controller.isDataUpdateTypeSupported(HwSensorType.HEART_RATE));
    }
}
