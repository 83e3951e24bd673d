/*
 * Wires one Bluetooth LE heart rate sensor to its readings. init() builds the single readings
 * entry, with every value showing naText until data arrives, and a receiver that passes each
 * broadcast it gets to onGattUpdate. onGattUpdate turns connect and disconnect broadcasts into
 * sensorState and hands positive heart rates to onHeartRate. onHeartRate updates the running
 * totals and readings, records a time series point while a workout records, then notifies
 * listeners. reset() clears the running totals before the superclass reset.
 */
package com.velvadex.android.sensor.btle;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvadex.android.R;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.time.NtpSystemTime;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Bluetooth LE heart rate strap. It keeps instant, average, min and max bpm in one HwSensorData
 * entry, fed by the heart rate measurements {@link BleService} broadcasts.
 */
public class BleSensorHeartRate extends BleSensor {

    /** Index into data; init() adds exactly one entry. */
    public static final int HEART_RATE = 0;

    /**
     * A value of 0 means no reading yet, which is safe because onGattUpdate passes only positive
     * bpm to onHeartRate.
     */
    private int bpmMin = 0;
    private int bpmMax = 0;
    private long bpmTotal = 0;
    private int bpmCount = 0;

    @Inject
    public BleSensorHeartRate() {
    }

    @Override
    public void init() {
        super.init();

        // A fresh list makes hrData the entry at index HEART_RATE.
        data = new ArrayList<HwSensorData>();
        HwSensorData hrData = new HwSensorData();
        hrData.addDataValue(HwSensorData.DataType.INSTANT, hrData.new DataValue(getSensorName(),
                R.string.instant, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(HwSensorData.DataType.AVERAGE, hrData.new DataValue(getSensorName(),
                R.string.avg, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(HwSensorData.DataType.MIN, hrData.new DataValue(getSensorName(),
                R.string.minimum, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(HwSensorData.DataType.MAX, hrData.new DataValue(getSensorName(),
                R.string.maximum, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.setAllReadings(naText);
        data.add(hrData);

        setDashReadingsForTimeout(HEART_RATE);

        gattUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onGattUpdate(intent);
            }
        };
    }

    /** The name its readings are shown under. */
    protected int getSensorName() {
        return R.string.sensorNameHeartRate;
    }

    @Override
    public HwSensorEnum getHwSensorType() {
        return HwSensorEnum.HEART_RATE;
    }

    @Override
    public void reset() {
        // Without this the next session's average, min and max would include the previous
        // session's readings.
        bpmMin = 0;
        bpmMax = 0;
        bpmTotal = 0;
        bpmCount = 0;
        super.reset();
    }

    /** Handles one broadcast of {@link BleService} or a bond change. */
    void onGattUpdate(Intent intent) {
        String action = intent.getAction();
        if (BleService.ACTION_GATT_CONNECTED.equals(action)) {
            sensorState = HwSensorController.SensorState.SENSOR_CONNECTED;
            notifyConnectionStateChange(false);
        } else if (BleService.ACTION_GATT_DISCONNECTED.equals(action)) {
            sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
            notifyConnectionStateChange(false);
        } else if (BleService.ACTION_DATA_AVAILABLE.equals(action)) {
            // The -1 default covers broadcasts without a heart rate, such as other
            // characteristics, and parseHeartRate's -1 for a short value. Both, and 0, fail the
            // check below.
            int bpm = intent.getIntExtra(BleService.EXTRA_HEART_RATE, -1);
            if (bpm > 0) {
                onHeartRate(bpm);
            }
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
            // A bond change is handled only when the intent carries a device and this sensor
            // already has one.
            if (device != null && bluetoothDevice != null) {
                handleBondStateChange(bondState, device);
            }
        }
    }

    public void onHeartRate(int bpm) {
        bpmTotal += bpm;
        bpmCount++;
        setValue(HEART_RATE, HwSensorData.DataType.INSTANT, bpm);
        // Float division keeps fractions: readings 70 and 71 give 141 / 2 = 70.5.
        setValue(HEART_RATE, HwSensorData.DataType.AVERAGE, (float) bpmTotal / bpmCount);
        // MIN and MAX are set only when they move. For readings 80, 75 and 90, MIN goes 80, then
        // 75, and MAX goes 80, then 90.
        if (bpmMin == 0 || bpmMin > bpm) {
            bpmMin = bpm;
            setValue(HEART_RATE, HwSensorData.DataType.MIN, bpmMin);
        }
        if (bpmMax == 0 || bpmMax < bpm) {
            bpmMax = bpm;
            setValue(HEART_RATE, HwSensorData.DataType.MAX, bpmMax);
        }

        // Points are added only while a workout records and is not paused. Each is stamped with
        // NTP-based wall time and the timer's elapsed milliseconds.
        if (recordTimer.isRecordingWorkout() && !recordTimer.isPaused()) {
            long now = NtpSystemTime.getInstance().currentTimeMillis();
            addTimeSeriesData(context, now, recordTimer.getTotalMsec(), bpm, null, null, null, null, null, null);
        }

        notifyDataUpdate(false);
    }
}
