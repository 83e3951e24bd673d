package com.velvadex.android.sensor;

import android.content.Context;
import android.os.Handler;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.timeseries.TimeSeries;
import com.velvadex.android.time.NtpSystemTime;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * General hardware sensor superclass
 */
public abstract class HwSensor {

    /**
     * These fields are filled by field injection after construction. init() reads context, so it
     * must run after injection.
     */
    @ForApplication
    @Inject Context context;

    @Inject WorkoutManager workoutManager;
    @Inject HwSensorManager mHwSensorManager;
    @Inject UserManager userManager;

    /**
     * The list is indexed by data category. Subclasses fill it, and accessors skip null slots. A
     * category at or beyond its size throws IndexOutOfBoundsException.
     */
    protected ArrayList<HwSensorData> data;
    /** The sensor state **/
    protected HwSensorController.SensorState sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;

    /** The text to display when the category has no value **/
    protected String naText = null;

    protected String dashText = null;

    protected HwSensorController.HardwareState hardwareState = HwSensorController.HardwareState.HARDWARE_DISABLED;

    /**
     * While this is null, the timeout only re-arms and changes no reading.
     */
    private int[] dashReadings = null;

    /**
     * After 5 seconds without a data update, readingTimeout dashes the chosen readings.
     */
    private static final long SENSOR_TIMEOUT = 5000L;

    /**
     * This runs on mHandler's thread, so it notifies with inExecutorThread true. That call
     * re-posts this runnable, so the dashes and notifications repeat every 5 seconds until real
     * data arrives or the sensor disconnects.
     */
    private Runnable readingTimeout = new Runnable() {
        public void run() {
            if (dashReadings != null) {
                for (int reading : dashReadings) {
                    // Set reading to the dash text
                    setReading(reading, HwSensorData.DataType.INSTANT, dashText);
                }
                // Notify the receiver
                notifyDataUpdate(true);
            }
        }
    };
    /**
     * The Handler binds to the Looper of the thread that constructs the sensor. That thread must
     * have one, and every posted notification runs there.
     */
    private Handler mHandler = new Handler();

    protected HwSensor() {}

    protected void init() {
        // Set the n/a text to match the context
        naText = context.getString(R.string.NA);
        // dashText stays null until this runs, so a timeout firing before init() would set null
        // readings.
        dashText = context.getString(R.string.emDash);


    }

    /**
     * Sets which reading fields should be dashed if a timeout occurs
     * @param readings the data categories to dash
     */
    protected void setDashReadingsForTimeout(int ...readings) {
        // The varargs array is stored as given.
        dashReadings = readings;
    }

    /**
     * Notifies sensor manager about an error
     * @param sensorError the error
     */
    protected void notifyOnSensorError(HwSensorError sensorError){
        mHwSensorManager.onSensorError(sensorError);
    }

    /**
     * Notifies the manager that the hardware state has changed
     * @param inExecutorThread whether the call is made on the handler's thread
     */
    protected void notifyHardwareStateChange(boolean inExecutorThread){
        // True means the caller is already on mHandler's thread, so the manager is called
        // directly. Otherwise the call is posted there.
        if (inExecutorThread)
        {
            mHwSensorManager.onSensorHardwareStateChange(hardwareState, HwSensor.this);
        }
        else
        {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // hardwareState is read when the runnable runs, so a change made between
                    // posting and running is what gets reported.
                    mHwSensorManager.onSensorHardwareStateChange(hardwareState, HwSensor.this);
                }
            });
        }
    }


    /**
     * Notifies the manager that the sensor connection has changed
     * @param inExecutorThread whether the call is made on the handler's thread
     */
    protected void notifyConnectionStateChange(boolean inExecutorThread){
        // A disconnect cancels any pending timeout, so readings are not dashed afterwards.
        if (sensorState == HwSensorController.SensorState.SENSOR_DISCONNECTED)
        {
            mHandler.removeCallbacks(readingTimeout);
        }

        if (inExecutorThread)
        {
            mHwSensorManager.onSensorConnectStateChanger(sensorState, HwSensor.this);
        }
        else
        {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // sensorState is read when the runnable runs, not when it was posted.
                    mHwSensorManager.onSensorConnectStateChanger(sensorState, HwSensor.this);
                }
            });
        }
    }

    /**
     * Notifies manager of the data update at the current time in milliseconds
     * @param inExecutorThread whether the call is made on the handler's thread
     */
    protected void notifyDataUpdate(boolean inExecutorThread){
        long ts = NtpSystemTime.getInstance().currentTimeMillis();

        notifyDataUpdate(inExecutorThread, ts);
    }

    /**
     * Notifies manager of the data update at the given timestamp in milliseconds
     * @param inExecutorThread whether the call is made on the handler's thread
     * @param ts the timestamp in milliseconds
     */
    protected void notifyDataUpdate(boolean inExecutorThread, long ts) {
        // Removing the timeout and re-posting it at the end keeps at most one pending. Each update
        // pushes the dashing back another 5 seconds.
        mHandler.removeCallbacks(readingTimeout);
        if (inExecutorThread)
        {
            mHwSensorManager.onSensorDataUpdate(HwSensor.this, ts);
        }
        else {
            final long t = ts;

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mHwSensorManager.onSensorDataUpdate(HwSensor.this, t);
                }
            });
        }
        mHandler.postDelayed(readingTimeout, SENSOR_TIMEOUT);
    }

    /**
     * @return the sensor state
     */
    public HwSensorController.SensorState getSensorState()
    {
        return sensorState;
    }

    /**
     * @return the hardware state
     */
    public HwSensorController.HardwareState getHardwareState()
    {
        return hardwareState;
    }

    /**
     * Retrieves the reading of the given type from the first data element
     * in the list of data, formatting for the current measurement system.
     * @param dataEnum the reading type
     * @return The reading
     */
    public String getReading(HwSensorData.DataType dataEnum)
    {
        String reading = null;
        // A null current user makes the call below throw. The user's display measurement system
        // chooses the units.
        User user = userManager.getCurrentUser();
        // An empty data list throws here instead of returning null.
        if (data.get(0) != null)
        {
            reading = data.get(0).getReading(dataEnum, user.getDisplayMeasurementSystem());
        }
        return reading;
    }

    /**
     * Retrieves the given data object from the first data element in the list
     * @param dataEnum The reading type
     * @return the data object
     */
    public HwSensorData.DataValue getData(HwSensorData.DataType dataEnum)
    {
        HwSensorData.DataValue d = null;
        if (data.get(0) != null)
        {
            d = data.get(0).getData(dataEnum);
        }
        return d;
    }

    /**
     * @param dataCategory the cell position of the hardware sensor.
     *                    Usually for hr sensors its just 0 but for wheel
     *                    sensors thats 0 = cadence, 1 = speed.
     * @param dataEnum the reading type
     * @return the reading of the given type and category
     */
    public String getReading(int dataCategory, HwSensorData.DataType dataEnum)
    {
        String reading = null;
        User user = userManager.getCurrentUser();
        if (data.get(dataCategory) != null)
        {
            reading = data.get(dataCategory).getReading(dataEnum, user.getDisplayMeasurementSystem());
        }
        return reading;
    }

    /**
     * This is silently ignored when the category slot is null.
     */
    public void setReading(int dataCategory, HwSensorData.DataType dataEnum, String reading)
    {
        if (data.get(dataCategory) != null)
        {
            data.get(dataCategory).setReading(dataEnum, reading);
        }
    }

    /**
     *
     * @param dataCategory the cell position of the hardware sensor.
     *                     Usually for hr sensors its just 0 but for wheel
     *                     sensors thats 0 = cadence, 1 = speed.
     * @param dataEnum the value type
     * @return value the data value
     */
    public float getValue(int dataCategory, HwSensorData.DataType dataEnum)
    {
        // A null slot returns -1, which cannot be told apart from a stored value of -1.
        float val = -1;
        if (data.get(dataCategory) != null)
        {
            val = data.get(dataCategory).getValue(dataEnum);
        }
        return val;
    }

    public void setValue(int dataCategory, HwSensorData.DataType dataEnum, float value)
    {
        if (data.get(dataCategory) != null)
        {
            data.get(dataCategory).setValue(dataEnum, value);
        }
    }

    /**
     * @param dataCategory - the cell position of the hardware sensor.
     *                       Usually for hr sensors it's just 0 but for wheel
     *                       sensors it's 0 = cadence, 1 = speed.
     * @return data object
     */
    public HwSensorData.DataValue getData(int dataCategory, HwSensorData.DataType dataEnum)
    {
        HwSensorData.DataValue d = null;
        if (data.get(dataCategory) != null)
        {
            d = data.get(dataCategory).getData(dataEnum);
        }
        return d;
    }

    /**
     * @return the id of the hardware sensor
     */
    public int getId()
    {
        return getHwSensorType().getId();
    }

    public int getCategoryTotal(){
        return getHwSensorType().getConnectCellCount();
    }

    /**
     * Creates time series row for a sensor
     *
     * @param c               Android application context
     * @param ts              current time (which could be start, resume or stop, etc)
     * @param timeSinceStart  number of ms since recording start
     * @param heartRate       heart rate in bpm
     * @param distance        distance
     * @param cyclingCadence  cycling cadence in rpms
     * @param strideCadence   stride cadence in steps per min
     * @param speed           speed in m/s
     * @param powerValue      power in watts
     * @param stepsValue      steps
     */
    protected void addTimeSeriesData(Context c, Long ts, Long timeSinceStart, Integer heartRate, Double distance, Integer cyclingCadence, Integer strideCadence, Double speed, Double powerValue, Integer stepsValue) {
        // The row is attached to the workout currently being recorded. The parameter c is not
        // read.
        String recordLocalId = PendingWorkoutManager.getRecordLocalId();

        // The TimeSeries argument order differs from this method's parameter order: distance and
        // speed come before heart rate.
        TimeSeries add = new TimeSeries(recordLocalId,
                ts,
                timeSinceStart,
                distance,
                speed,
                heartRate,
                cyclingCadence,
                strideCadence,
                powerValue,
                stepsValue,
                null);

        workoutManager.addTimeSeries(add);
    }

    public abstract HwSensorEnum getHwSensorType();

    /**
     * Starts the sensor service
     */
    public abstract void start();

    /**
     * Stops the sensor service
     */
    public abstract void stop();

    /**
     * Pauses the sensor
     */
    public abstract void pause();

    /**
     * Resets or cleans up the sensor
     */
    public abstract void reset();

    /**
     * Connects the sensor hardware
     */
    public abstract void connectHardware();

    /**
     * Installs support for the sensor
     */
    public abstract void installSupportingService();

    /**
     * Returns the specific device Id
     *
     * @return The device id.
     */
    public abstract String getDeviceId();

    /**
     * Returns the device Manufacturer.
     *
     * @return The device manufacturer.
     */
    public abstract String getDeviceManufacturer();

    /**
     * Returns the sensor signal strength.
     *
     * @return The sensor signal strength.
     */
    public abstract String getSignalStrength();
}
