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
import com.velvadex.android.user.UserAgeUtil;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Bluetooth LE chest strap with training intensity. Its heart rate measurements, from
 * {@link BleService}, fill the heart rate readings and an {@link Armour39Data} whose intensity is
 * worked out against the user's maximum heart rate (208 - 0.7 x age, age 35 when unknown).
 */
public class BleSensorArmour39 extends BleSensor {

    /** Index into data; init() adds exactly one entry. */
    public static final int HEART_RATE = 0;

    /** HwSensor's user manager is package-private there, so this class is given its own. */
    @Inject UserManager currentUserManager;

    private final Armour39Data armour39Data = new Armour39Data();
    private long bpmTotal = 0;
    private int bpmCount = 0;

    @Inject
    public BleSensorArmour39() {
    }

    @Override
    public void init() {
        super.init();

        data = new ArrayList<HwSensorData>();
        HwSensorData hrData = new HwSensorData();
        hrData.addDataValue(HwSensorData.DataType.INSTANT, hrData.new DataValue(R.string.armour39name,
                R.string.instant, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(HwSensorData.DataType.AVERAGE, hrData.new DataValue(R.string.armour39name,
                R.string.avg, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(HwSensorData.DataType.MIN, hrData.new DataValue(R.string.armour39name,
                R.string.minimum, HwSensorData.UnitsValue.BEATS_PER_MIN));
        hrData.addDataValue(HwSensorData.DataType.MAX, hrData.new DataValue(R.string.armour39name,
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

    @Override
    public HwSensorEnum getHwSensorType() {
        return HwSensorEnum.ARMOUR39;
    }

    /** The latest readings of the strap. */
    public Armour39Data getArmour39Data() {
        return armour39Data;
    }

    @Override
    public void reset() {
        bpmTotal = 0;
        bpmCount = 0;
        armour39Data.bpmAvg = 0;
        armour39Data.bpmMin = 0;
        armour39Data.bpmMax = 0;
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
            int bpm = intent.getIntExtra(BleService.EXTRA_HEART_RATE, -1);
            if (bpm > 0) {
                onHeartRate(bpm);
            }
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
            if (device != null && bluetoothDevice != null) {
                handleBondStateChange(bondState, device);
            }
        }
    }

    private void onHeartRate(int bpm) {
        bpmTotal += bpm;
        bpmCount++;
        armour39Data.currentHeartRate = bpm;
        armour39Data.bpmAvg = bpmTotal / bpmCount;
        if (armour39Data.bpmMin == 0 || armour39Data.bpmMin > bpm) {
            armour39Data.bpmMin = bpm;
        }
        if (armour39Data.bpmMax < bpm) {
            armour39Data.bpmMax = bpm;
        }
        armour39Data.maxHR = maxHeartRate();

        setValue(HEART_RATE, HwSensorData.DataType.INSTANT, bpm);
        setValue(HEART_RATE, HwSensorData.DataType.AVERAGE, armour39Data.bpmAvg);
        setValue(HEART_RATE, HwSensorData.DataType.MIN, armour39Data.bpmMin);
        setValue(HEART_RATE, HwSensorData.DataType.MAX, armour39Data.bpmMax);

        if (recordTimer.isRecordingWorkout() && !recordTimer.isPaused()) {
            long now = NtpSystemTime.getInstance().currentTimeMillis();
            addTimeSeriesData(context, now, recordTimer.getTotalMsec(), bpm, null, null, null, null, null, null);
        }

        notifyDataUpdate(false);
    }

    /** 208 - 0.7 x the user's age; age 35 when it is not known. */
    private int maxHeartRate() {
        User user = currentUserManager.getCurrentUser();
        int age = user != null && user.getBirthdate() != null ? UserAgeUtil.getUserAge(user) : 35;
        return (int) (208 - (.7 * age));
    }
}
