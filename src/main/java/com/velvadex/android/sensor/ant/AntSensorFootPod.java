/*
 * Turns ANT+ foot pod readings into dashboard values for four categories (pace, cadence, distance,
 * steps) and, while a workout is recording and not paused, into time-series samples.
 * onNewCapabilityDetected subscribes this object to the step-rate and speed capabilities. The
 * sensor library then calls onRunStepRateData and onRunSpeedData, which update running min, max
 * and average fields, write them with setValue and call notifyDataUpdate. init must run first,
 * because it builds the list that the category indexes point into, and reset clears the running
 * statistics between sessions.
 */
package com.velvadex.android.sensor.ant;

import com.velvadex.android.R;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.time.NtpSystemTime;
import com.wahoofitness.connector.capabilities.Capability;
import com.wahoofitness.connector.capabilities.RunSpeed;
import com.wahoofitness.connector.capabilities.RunStepRate;
import com.wahoofitness.connector.conn.connections.SensorConnection;
import com.wahoofitness.connector.conn.connections.params.ProductType;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 *
 * ANT+ based Footpod sensor
 */
public class AntSensorFootPod extends AntSensor implements RunStepRate.Listener, RunSpeed.Listener
{
	/**
	 * Set by member injection after the constructor runs: the adapter assigns it, then injects the
	 * AntSensor members. It is null until injection completes.
	 */
	@Inject
	RecordTimer recordTimer;

	/**
	 * Each value is the index of its HwSensorData in the list built by init, so the add order
	 * there must match these numbers.
	 */
	public static final int CATEGORY_PACE = 0;
	public static final int CATEGORY_CADENCE = 1;
	public static final int CATEGORY_DISTANCE = 2;
	public static final int CATEGORY_STEP = 3;

	/**
	 * Zero in minCadence or maxCadence means no reading yet; cadenceCnt is the number of samples
	 * folded into avCadence.
	 */
	private int cadenceCnt = 0;
	private int minCadence = 0;
	private int maxCadence = 0;
	private float avCadence = 0f;

	/**
	 * Despite the names these hold speeds in miles per hour, taken from the speed capability; zero
	 * means no reading yet.
	 */
	private double minPace = 0f;
	private double maxPace = 0f;

	/**
	 * lastDistance is the sensor's last reported total in miles and is used to compute each delta;
	 * accumulatedDistance is the sum of the deltas counted while not paused.
	 */
	private double lastDistance = 0;
	private double accumulatedDistance = 0;
	
	private long lastSteps = 0;
	private long accumulatedSteps = 0;

	@Inject
	public AntSensorFootPod()
	{};
	

	/**
	 * Init the HW Controller
	 */
	@Override
	public void init()
	{
		super.init();

		// Setup pace data values
		data = new ArrayList<HwSensorData>();
		HwSensorData paceData = new HwSensorData();
		paceData.addDataValue(HwSensorData.DataType.INSTANT, paceData.new DataValue(R.string.pace, R.string.instant, HwSensorData.UnitsValue.MIN_PER_DISTANCE));
		paceData.addDataValue(HwSensorData.DataType.MIN, paceData.new DataValue(R.string.pace, R.string.minimum, HwSensorData.UnitsValue.MIN_PER_DISTANCE));
		paceData.addDataValue(HwSensorData.DataType.MAX, paceData.new DataValue(R.string.pace, R.string.maximum, HwSensorData.UnitsValue.MIN_PER_DISTANCE));
		paceData.addDataValue(HwSensorData.DataType.LAST_DISTANCE, paceData.new DataValue(R.string.pace, R.string.instant, HwSensorData.UnitsValue.DISTANCE));	 
		paceData.setAllReadings(naText);
		data.add(paceData);

		// Setup cadence data values
		HwSensorData cadenceData = new HwSensorData();
		cadenceData.addDataValue(HwSensorData.DataType.INSTANT, cadenceData.new DataValue(R.string.bikeCadence, R.string.instant, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		cadenceData.addDataValue(HwSensorData.DataType.AVERAGE, cadenceData.new DataValue(R.string.bikeCadence, R.string.avg, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		cadenceData.addDataValue(HwSensorData.DataType.MIN, cadenceData.new DataValue(R.string.bikeCadence, R.string.minimum, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		cadenceData.addDataValue(HwSensorData.DataType.MAX, cadenceData.new DataValue(R.string.bikeCadence, R.string.maximum, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		cadenceData.setAllReadings(naText);
		data.add(cadenceData);

		HwSensorData distanceData = new HwSensorData();
		distanceData.addDataValue(HwSensorData.DataType.COUNT, distanceData.new DataValue(R.string.distance, R.string.instant, HwSensorData.UnitsValue.DISTANCE));
		distanceData.setAllReadings(naText);
		data.add(distanceData);
		
		HwSensorData stepsData = new HwSensorData();
		stepsData.addDataValue(HwSensorData.DataType.COUNT,stepsData.new DataValue( R.string.steps, R.string.instant, HwSensorData.UnitsValue.STEPS));
		stepsData.setAllReadings(naText);
		data.add(stepsData);

		super.setDashReadingsForTimeout(0,1);
	}

	/**
	 * reset Reset cadence values
	 */
	@Override
	public void reset()
	{
		// Reset cadence values
		cadenceCnt = 0;
		minCadence = 0;
		maxCadence = 0;
		avCadence = 0;
		minPace = 0;
		maxPace = 0;
		// lastDistance is kept, so after a reset the next delta is measured from the sensor's last
		// reported total rather than from zero.
		accumulatedDistance = 0;
		accumulatedSteps = 0;

		// Base class reset
		super.reset();
	}

	@Override
	public HwSensorType[] getDataUpdateTypes()
	{
		HwSensorType[] ret = {HwSensorType.STEPS};
		return ret;
	}

	@Override
	protected ProductType getProductType()
	{
		return ProductType.GENERIC_FOOTPOD;
	}

	@Override
	public HwSensorEnum getHwSensorType()
	{
		return HwSensorEnum.STRIDE;
	}

	/**
	 * onNewCapabilityDetected
	 * 
	 * Implementation for a connection listener
	 * 
	 */
	@Override
	public void onNewCapabilityDetected(SensorConnection sensorConnection, Capability.CapabilityType capabilityType)
	{
		// Only the step-rate and speed capabilities are hooked here; every type, these included,
		// is still passed on to the base class.
		if (capabilityType == Capability.CapabilityType.RunStepRate)
		{
			RunStepRate runStepRate = (RunStepRate) sensorConnection.getCurrentCapability(Capability.CapabilityType.RunStepRate);
			runStepRate.addListener(this);
		}
		else if (capabilityType == Capability.CapabilityType.RunSpeed)
		{
			RunSpeed runSpeed = (RunSpeed) sensorConnection.getCurrentCapability(Capability.CapabilityType.RunSpeed);
			runSpeed.addListener(this);
		}
		super.onNewCapabilityDetected(sensorConnection, capabilityType);
	}

	@Override
	public void onRunStepRateData(RunStepRate.Data data)
	{
		// The step rate is truncated to whole steps per minute, e.g. 171.8 becomes 171.
		double rate = data.getStepRate().asEventsPerMinute();
		int cadence = (int) rate;
		// Running mean taken before cadenceCnt is incremented: with avCadence 170 over 2 samples
		// and a new 176, (340 + 176) / 3 = 172.
		avCadence = ((avCadence * cadenceCnt) + cadence) / (cadenceCnt + 1);

		if ((minCadence == 0 || minCadence > cadence))
		{
			minCadence = cadence;
			setValue(CATEGORY_CADENCE, HwSensorData.DataType.MIN, cadence);
		}

		if ((maxCadence == 0 || maxCadence < cadence))
		{
			maxCadence = cadence;
			setValue(CATEGORY_CADENCE, HwSensorData.DataType.MAX, cadence);
		}

		cadenceCnt++;

		setValue(CATEGORY_CADENCE, HwSensorData.DataType.AVERAGE, avCadence);
		setValue(CATEGORY_CADENCE, HwSensorData.DataType.INSTANT, cadence);

		// Passes the reading's own timestamp in milliseconds, unlike the speed path, which uses
		// the overload without a time.
		notifyDataUpdate(false,data.getTime().asMs());
	}
	
	/**
	 * Empty: a step-rate reset from the library leaves the running cadence statistics untouched.
	 */
	@Override
	public void onRunStepRateDataReset() 
	{
	}

	@Override
	public void onRunSpeedData(RunSpeed.Data data)
	{
		// Instant speed
		setValue(CATEGORY_PACE, HwSensorData.DataType.INSTANT, (float) data.getSpeed().asMilesPerHour());

		// Average pace
		setValue(CATEGORY_PACE, HwSensorData.DataType.AVERAGE, (float) data.getAvgSpeed().asMilesPerHour());
		
		// add time series data if recording
		if (recordTimer.isRecordingWorkout() && !recordTimer.isPaused())
		{
			// Recorded on every speed callback, even when the sensor state is paused; only the
			// record timer's pause stops it.
			long now = NtpSystemTime.getInstance().currentTimeMillis();
			addTimeSeriesData(context, now, recordTimer.getTotalMsec(), null, null, null, null, data.getSpeed().asMilesPerHour(), null, null);
		}
		
		notifyDataUpdate(false);
		
		// Only an increase in the sensor's total counts; an equal or lower value changes nothing.
		// E.g. lastDistance 1.20 and a new total 1.25 give curDistance 0.05.
		if (data.getAccumulatedDistance().asMiles() > lastDistance)
		{
			// delta distance
			double curDistance = (data.getAccumulatedDistance().asMiles() - lastDistance);
			// update our checker
			lastDistance = data.getAccumulatedDistance().asMiles();
			
			// lastDistance has already moved forward, so distance covered while the sensor is
			// paused is dropped rather than added on resume.
			if (sensorState != HwSensorController.SensorState.SENSOR_PAUSED)
			{

				// update the total accumulated
				accumulatedDistance += curDistance;

				// Instant speed min pace
				double speedJNI = data.getSpeed().asMilesPerHour();
			
				// Zero means unset, so the first reading fills both minPace and maxPace.
				if (minPace == 0f || minPace > speedJNI)
				{
					minPace = speedJNI;
					setValue(CATEGORY_PACE, HwSensorData.DataType.MIN, (float)speedJNI);
				}

				// Instant speed  max pace
				if (maxPace == 0f || maxPace < speedJNI)
				{
					maxPace = speedJNI;
					setValue(CATEGORY_PACE, HwSensorData.DataType.MAX, (float)speedJNI);
				}
				// Instant pace for dashboards
				setValue(CATEGORY_PACE, HwSensorData.DataType.INSTANT, (float)speedJNI);

				// distance
				setValue(CATEGORY_PACE, HwSensorData.DataType.LAST_DISTANCE, (float)curDistance);

				// distance
				setValue(CATEGORY_DISTANCE, HwSensorData.DataType.COUNT, (float)accumulatedDistance);
				
				//add time series data if recording
				if (recordTimer.isRecordingWorkout() && !recordTimer.isPaused())
				{
					long now = NtpSystemTime.getInstance().currentTimeMillis();
					// A second sample is added alongside the one recorded above, this time with
					// the distance delta, in the same position the bike sensor uses for distance.
					addTimeSeriesData(context, now, recordTimer.getTotalMsec(), null, curDistance, null, null, speedJNI, null, null);
				}
				
				// refresh the average cadence
				setValue(CATEGORY_CADENCE, HwSensorData.DataType.AVERAGE, avCadence);
				
				// total step count
				setValue(CATEGORY_STEP, HwSensorData.DataType.COUNT, accumulatedSteps);

				// fire it!
				notifyDataUpdate(false);
			}

		}
	}
	
	@Override
	public void onRunSpeedDataReset()
	{
	}
}
