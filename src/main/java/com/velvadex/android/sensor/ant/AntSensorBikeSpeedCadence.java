package com.velvadex.android.sensor.ant;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.TireSize;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.time.NtpSystemTime;
import com.wahoofitness.connector.capabilities.Capability;
import com.wahoofitness.connector.capabilities.CrankRevs;
import com.wahoofitness.connector.capabilities.WheelRevs;
import com.wahoofitness.connector.conn.connections.SensorConnection;
import com.wahoofitness.connector.conn.connections.params.ProductType;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Bike speed and cadence sensor
 */
public class AntSensorBikeSpeedCadence extends AntSensor implements CrankRevs.Listener, WheelRevs.Listener
{
	@Inject
	RecordTimer recordTimer;

	/**
	 * These indexes must match the order in which init() adds entries to data: speed, then
	 * cadence, then distance.
	 */
	public static final int CATEGORY_SPEED = 0;
	public static final int CATEGORY_CADENCE = 1;
	public static final int CATEGORY_DISTANCE = 2;
	private Context context = null;
	private int cadenceCnt = 0;
	private int minCadence = 0;
	private int maxCadence = 0;
	private float avCadence = 0f;

	private long lastSpeedTime = 0;
	private float minSpeed = -1f;
	private float maxSpeed = 0f;

	private long lastWheelRevCnt = 0;

	@Inject
	public AntSensorBikeSpeedCadence()
	{};


	/**
	 * init() Initialize value for bike speed and cadence sensors
	 */
	@Override
	public void init()
	{
		// Runs before data is rebuilt, so the three categories below replace whatever the base
		// class set up.
		super.init();

		// Setup bike speed data values
		data = new ArrayList<HwSensorData>();
		HwSensorData speedData = new HwSensorData();
		speedData.addDataValue(HwSensorData.DataType.INSTANT,
				speedData.new DataValue(R.string.sensorNameBikeSpeed, R.string.instant, HwSensorData.UnitsValue.DISTANCE_PER_HOUR));
		speedData.addDataValue(HwSensorData.DataType.MIN,
				speedData.new DataValue(R.string.sensorNameBikeSpeed, R.string.minimum, HwSensorData.UnitsValue.DISTANCE_PER_HOUR));
		speedData.addDataValue(HwSensorData.DataType.MAX,
				speedData.new DataValue(R.string.sensorNameBikeSpeed, R.string.maximum, HwSensorData.UnitsValue.DISTANCE_PER_HOUR));
		speedData.addDataValue(HwSensorData.DataType.LAST_DISTANCE, speedData.new DataValue(R.string.sensorNameBikeSpeed, R.string.instant, HwSensorData.UnitsValue.DISTANCE));
		speedData.setAllReadings(naText);
		data.add(speedData);

		// Setup bike cadence data values
		HwSensorData cadenceData = new HwSensorData();
		cadenceData.addDataValue(HwSensorData.DataType.INSTANT,
				cadenceData.new DataValue(R.string.sensorNameBikeCadence, R.string.instant, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		cadenceData.addDataValue(HwSensorData.DataType.AVERAGE,
				cadenceData.new DataValue(R.string.sensorNameBikeCadence, R.string.avg, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		cadenceData.addDataValue(HwSensorData.DataType.MIN,
				cadenceData.new DataValue(R.string.sensorNameBikeCadence, R.string.minimum, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		cadenceData.addDataValue(HwSensorData.DataType.MAX,
				cadenceData.new DataValue(R.string.sensorNameBikeCadence, R.string.maximum, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		cadenceData.setAllReadings(naText);
		data.add(cadenceData);

		HwSensorData distanceData = new HwSensorData();
		distanceData.addDataValue(HwSensorData.DataType.COUNT,
				distanceData.new DataValue(R.string.distance, R.string.instant, HwSensorData.UnitsValue.DISTANCE));
		distanceData.setAllReadings(naText);
		data.add(distanceData);

		// The arguments equal CATEGORY_SPEED and CATEGORY_CADENCE.
		super.setDashReadingsForTimeout(0, 1);
	}


	@Override
	public HwSensorEnum getHwSensorType()
	{
		return HwSensorEnum.BIKE_SPEED_CADENCE;
	}

	@Override
	public HwSensorType[] getDataUpdateTypes()
	{
		// Only cadence is reported as an update type, even though speed and distance readings are
		// also produced.
		HwSensorType[] ret = {HwSensorType.BIKE_CADENCE};
		return ret;
	}


	/**
	 * Returns the product type the check for during sensor discovery
	 */
	@Override
	protected ProductType getProductType()
	{
		return ProductType.GENERIC_BIKE_SPEED_CADENCE;
	}

	/**
	 * reset Reset cadence values
	 */
	@Override
	public void reset()
	{
		// Reset cadence values
		cadenceCnt = 0;
		// Zero means "no reading yet" for min and max (-1 for the minimum speed). lastSpeedTime
		// and lastWheelRevCnt are kept, so after a reset speed continues from the previous wheel
		// sample.
		minCadence = 0;
		maxCadence = 0;
		avCadence = 0;
		minSpeed = -1;
		maxSpeed = 0;

		// Base class reset
		super.reset();
	}

	/**
	 * onNewCapabilityDetected
	 * 
	 * Implementation for a communication interface listener
	 */
	@Override
	public void onNewCapabilityDetected(SensorConnection sensorConnection, Capability.CapabilityType capabilityType)
	{
		// The crank and wheel capabilities are hooked here. Every type is still passed to the base class.
		if (capabilityType == Capability.CapabilityType.CrankRevs)
		{
			CrankRevs crankRevs = (CrankRevs) sensorConnection.getCurrentCapability(Capability.CapabilityType.CrankRevs);
			crankRevs.addListener(this);
		}
		else if (capabilityType == Capability.CapabilityType.WheelRevs)
		{
			WheelRevs wheelRevs = (WheelRevs) sensorConnection.getCurrentCapability(Capability.CapabilityType.WheelRevs);
			wheelRevs.addListener(this);
		}
		super.onNewCapabilityDetected(sensorConnection, capabilityType);
	}

	/**
	 * onCrankRevsData 
	 * Callback function for the WAHOO capability CrankRev, will be called
	 * regularly when registered
	 */
	@Override
	public void onCrankRevsData(CrankRevs.Data data)
	{
		int cyclingCadence = data.getCrankRevs();
		setValue(CATEGORY_CADENCE, HwSensorData.DataType.INSTANT, cyclingCadence);

		// min
		if (minCadence == 0 || minCadence > cyclingCadence)
		{
			minCadence = cyclingCadence;
			setValue(CATEGORY_CADENCE, HwSensorData.DataType.MIN, minCadence);
		}

		// max
		if (maxCadence == 0 || maxCadence < cyclingCadence)
		{
			maxCadence = cyclingCadence;
			setValue(CATEGORY_CADENCE, HwSensorData.DataType.MAX, maxCadence);
		}

		// av
		avCadence = ((avCadence * cadenceCnt) + cyclingCadence) / (cadenceCnt + 1);
		cadenceCnt++;
		setValue(CATEGORY_CADENCE, HwSensorData.DataType.AVERAGE, avCadence);

		// Add time series value if recording
		if (recordTimer.isRecordingWorkout() && !recordTimer.isPaused())
		{
			long now = NtpSystemTime.getInstance().currentTimeMillis();
			addTimeSeriesData(context, now, recordTimer.getTotalMsec(), null, null, cyclingCadence, null, null, null, null);
		}

		
		notifyDataUpdate(false);
	}

	/**
	 * onWheelRevsData Callback function for the WAHOO capability WheelRevs,
	 * will be called regularly when registered
	 * 
	 */
	@Override
	public void onWheelRevsData(WheelRevs.Data newData)
	{
		boolean hasNewData = false;
		float speed = -1;
		// The tire size is read on every sample, so a change applies from the next reading.
		float wheelCircumference = TireSize.getSelectedTireSize();
		// make sure data is actually new
		if (newData.getDeviceTime().asMs() > lastSpeedTime)
		{
			// The first sample only sets the baselines; no speed can be derived from it.
			if (lastSpeedTime == 0)
			{
				lastSpeedTime = newData.getDeviceTime().asMs();
				lastWheelRevCnt = newData.getAccumWheelRevs();
			}
			else
			{
				// This uses the sensor's accumulated revolution count, so the total is not cleared
				// by reset().
				float distance = newData.getAccumWheelRevs() * wheelCircumference;//Using Tire Size
				long lastTime = newData.getDeviceTime().asMs() - lastSpeedTime;
				float lastDistance = (newData.getAccumWheelRevs() - lastWheelRevCnt) * wheelCircumference;//Using Tire Size
				lastWheelRevCnt = newData.getAccumWheelRevs();
				// The baselines advance even while paused, so resuming does not produce one large
				// jump that covers the paused period.
				lastSpeedTime = newData.getDeviceTime().asMs();
				// only update readings while the sensor isn't paused
				if ((sensorState != HwSensorController.SensorState.SENSOR_PAUSED) && (lastSpeedTime > 0))
				{
					hasNewData = true;
					// speed from the distance covered since the last update
					speed = (lastDistance * 3600f * 1000f) / lastTime;

					try
					{
						// min
						if (minSpeed < 0f || minSpeed > speed)
						{
							minSpeed = speed;
							setValue(CATEGORY_SPEED, HwSensorData.DataType.MIN, minSpeed);
						}

						// max
						if (maxSpeed == 0f || maxSpeed < speed)
						{
							maxSpeed = speed;
							setValue(CATEGORY_SPEED, HwSensorData.DataType.MAX, maxSpeed);
						}
					}
					catch (NumberFormatException e)
					{}
					setValue(CATEGORY_SPEED, HwSensorData.DataType.INSTANT, speed);
					setValue(CATEGORY_SPEED, HwSensorData.DataType.LAST_DISTANCE, lastDistance);

					// distance
					setValue(CATEGORY_DISTANCE, HwSensorData.DataType.COUNT, distance);
				}

				// Add time series value if recording
				if (hasNewData &&
						recordTimer.isRecordingWorkout() && 
						!recordTimer.isPaused())
				{
					long now = NtpSystemTime.getInstance().currentTimeMillis();
					addTimeSeriesData(context, now, recordTimer.getTotalMsec(), null, (double) lastDistance, null, null, (double) speed, null, null);
				}

				// Listeners are notified even when the sensor is paused and no readings changed.
				notifyDataUpdate(false);
			}
		}
	}
}
