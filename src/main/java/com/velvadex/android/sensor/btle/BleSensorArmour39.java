package com.velvadex.android.sensor.btle;

import com.velvadex.android.R;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.time.NtpSystemTime;
import com.velvadex.android.user.UserAgeUtil;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * Bluetooth LE chest strap with training intensity. Its heart rate measurements, from
 * {@link BleService}, fill the heart rate readings and an {@link Armour39Data} whose intensity is
 * worked out against the user's maximum heart rate (208 - 0.7 x age, age 35 when unknown).
 */
public class BleSensorArmour39 extends BleSensorHeartRate {

    /** HwSensor's user manager is package-private there, so this class is given its own. */
    @Inject UserManager currentUserManager;

    private final Armour39Data armour39Data = new Armour39Data();
    private long bpmTotal = 0;
    private int bpmCount = 0;

    @Inject
    public BleSensorArmour39() {
    }

    @Override
    protected int getSensorName() {
        return R.string.armour39name;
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

    @Override
    public void onHeartRate(int bpm) {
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
