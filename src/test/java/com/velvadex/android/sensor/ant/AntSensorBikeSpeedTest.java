package com.velvadex.android.sensor.ant;

import static org.junit.Assert.assertEquals;

import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.sensor.HwSensor;
import com.velvadex.android.sensor.HwSensorData;
import com.wahoofitness.common.datatypes.TimeInstant;
import com.wahoofitness.connector.capabilities.WheelRevs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Speed readings of an ANT+ wheel sensor. */
@RunWith(RobolectricTestRunner.class)
public class AntSensorBikeSpeedTest {

    @Test
    public void aStoppedWheelsZeroSpeedStaysTheMinimum() throws Exception {
        // Moving, stopped (same count a second later), moving again: the minimum stays 0.
        // The readings need only what the app's graph would inject for them: context and timer.
        AntSensorBikeSpeed sensor = new AntSensorBikeSpeed();
        Field context = HwSensor.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(sensor, RuntimeEnvironment.getApplication());
        sensor.recordTimer = new RecordTimer();
        sensor.init();
        WheelRevs wheel = new WheelRevs();
        wheel.addListener(sensor);
        wheel.deliver(new WheelRevs.Data(TimeInstant.fromMs(1000), 10));
        wheel.deliver(new WheelRevs.Data(TimeInstant.fromMs(2000), 12));
        wheel.deliver(new WheelRevs.Data(TimeInstant.fromMs(3000), 12));
        wheel.deliver(new WheelRevs.Data(TimeInstant.fromMs(4000), 14));

        assertEquals(0f, sensor.getValue(AntSensorBikeSpeed.CATEGORY_SPEED, HwSensorData.DataType.MIN), 0f);
    }
}
