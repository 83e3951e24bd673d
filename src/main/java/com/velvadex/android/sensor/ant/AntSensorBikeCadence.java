/*
 * Turns an ANT bike cadence sensor's crank revolution data into instant, minimum, maximum and
 * average cadence readings. The AntSensor base handles discovery and connection for
 * GENERIC_BIKE_CADENCE devices. Once a device is connected, onNewCapabilityDetected subscribes
 * this object to CrankRevs data. onCrankRevsData then updates the single category built by init,
 * adds time-series data while a workout is recording, and notifies listeners. reset clears the
 * running statistics along with the base readings.
 */
package com.velvadex.android.sensor.ant;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.time.NtpSystemTime;
import com.wahoofitness.connector.capabilities.Capability;
import com.wahoofitness.connector.capabilities.CrankRevs;
import com.wahoofitness.connector.conn.connections.SensorConnection;
import com.wahoofitness.connector.conn.connections.params.ProductType;

import java.util.ArrayList;

import javax.inject.Inject;

public class AntSensorBikeCadence extends AntSensor implements CrankRevs.Listener {

    /**
     * Index of the only category in data; setValue and setDashReadingsForTimeout address it by
     * this index.
     */
    public static final int CATEGORY_CADENCE = 0;
    /**
     * This field shadows the injected AntSensor.context and stays null, so code here that needs
     * the application Context reads super.context.
     */
    private Context context = null;
    @Inject RecordTimer recordTimer;
    /**
     * Running statistics over every accepted reading since the last reset. A value of 0 in
     * minCadence or maxCadence means no reading has been seen yet.
     */
    private int cadenceCnt = 0;
    private int minCadence = 0;
    private int maxCadence = 0;
    private float avCadence = 0;

    @Inject
    public AntSensorBikeCadence() {

    }

    @Override
    protected ProductType getProductType() {
        return ProductType.GENERIC_BIKE_CADENCE;
    }

    @Override
    public void init() {
        super.init();
        // data becomes a fresh list holding only the cadence category, which puts that category at
        // index CATEGORY_CADENCE.
        data = new ArrayList<HwSensorData>();
        // Initialize category: Cadence
        HwSensorData categoryData = new HwSensorData();
        categoryData.addDataValue(HwSensorData.DataType.INSTANT,
                categoryData.new DataValue(R.string.sensorNameBikeCadence, R.string.instant,
                        HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        categoryData.addDataValue(HwSensorData.DataType.AVERAGE,
                categoryData.new DataValue(R.string.sensorNameBikeCadence, R.string.avg,
                        HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        categoryData.addDataValue(HwSensorData.DataType.MIN,
                categoryData.new DataValue(R.string.sensorNameBikeCadence, R.string.minimum,
                        HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        categoryData.addDataValue(HwSensorData.DataType.MAX,
                categoryData.new DataValue(R.string.sensorNameBikeCadence, R.string.maximum,
                        HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
        // Readings show naText until the first crank data arrives.
        categoryData.setAllReadings(naText);
        data.add(categoryData);

        super.setDashReadingsForTimeout(CATEGORY_CADENCE);
    }

    @Override
    public void reset() {
        cadenceCnt = 0;
        minCadence = 0;
        maxCadence = 0;
        avCadence = 0;
        // Statistics are cleared first; super.reset then blanks the average, min, max and count
        // readings and notifies listeners.
        super.reset();
    }

    @Override
    public HwSensorType[] getDataUpdateTypes() {
        HwSensorType[] ret = {HwSensorType.BIKE_CADENCE};
        return ret;
    }

    @Override
    public HwSensorEnum getHwSensorType() {
        return HwSensorEnum.BIKE_CADENCE;
    }

    @Override
    public void onNewCapabilityDetected(SensorConnection sensorConnection,
                                        Capability.CapabilityType capabilityType) {
        // Listen for crank revolution data once that capability is discovered.
        if (capabilityType == Capability.CapabilityType.CrankRevs) {
            CrankRevs crankRevs = (CrankRevs) sensorConnection
                    .getCurrentCapability(Capability.CapabilityType.CrankRevs);
            crankRevs.addListener(this);
        }
        // Calls super so the DeviceInfo capability still gets its manufacturer listener.
        super.onNewCapabilityDetected(sensorConnection, capabilityType);
    }

    @Override
    public void onCrankRevsData(CrankRevs.Data data) {
        // Readings that arrive while paused are dropped, so they count toward none of the
        // statistics.
        if (sensorState != HwSensorController.SensorState.SENSOR_PAUSED) {
            int cadence = data.getCrankRevs();
            setValue(CATEGORY_CADENCE, HwSensorData.DataType.INSTANT, cadence);

            // A current minimum of 0 counts as unset, so a zero reading never sticks. For example,
            // readings 0 then 80 leave minCadence at 80.
            if (minCadence == 0 || minCadence > cadence) {
                minCadence = cadence;
                setValue(CATEGORY_CADENCE, HwSensorData.DataType.MIN, minCadence);
            }

            if (maxCadence == 0 || maxCadence < cadence) {
                maxCadence = cadence;
                setValue(CATEGORY_CADENCE, HwSensorData.DataType.MAX, maxCadence);
            }

            //calculate the average
            avCadence = (avCadence * cadenceCnt + cadence) / (cadenceCnt + 1);
            cadenceCnt++;
            // avCadence is an incremental mean. With cadenceCnt at 2 and an average of 80, a
            // reading of 86 gives (80*2+86)/3 = 82, and cadenceCnt becomes 3.
            setValue(CATEGORY_CADENCE, HwSensorData.DataType.AVERAGE, avCadence);
            long now = NtpSystemTime.getInstance().currentTimeMillis();
            // Time-series samples are added only while recording and not paused, but the
            // statistics above update either way.
            if (recordTimer.isRecordingWorkout()) {
                if (!recordTimer.isPaused()) {
                    // The cadence goes in the sixth argument, and the other metric slots are null.
                    addTimeSeriesData(super.context, now, recordTimer.getTotalMsec(), null, null,
                            cadence, null, null, null, null);
                }
            }

            // Listeners are notified once per reading, after all values are set.
            notifyDataUpdate(false);
        }
    }
}
