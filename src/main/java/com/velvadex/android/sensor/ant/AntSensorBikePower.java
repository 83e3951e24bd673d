/*
 * Turns bike power samples into displayed power figures and, while a workout is recording, into
 * time-series points. init builds two reading groups, power at index 0 and cadence at index 1.
 * onNewCapabilityDetected registers this object as the BikePower listener, and after that each
 * onBikePowerData call updates instant, average, minimum and maximum power and notifies listeners.
 * reset clears the running power statistics, and recordTimer must be injected before the first
 * sample arrives.
 */
package com.velvadex.android.sensor.ant;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.time.NtpSystemTime;
import com.wahoofitness.common.datatypes.Power;
import com.wahoofitness.connector.capabilities.BikePower;
import com.wahoofitness.connector.capabilities.Capability;
import com.wahoofitness.connector.conn.connections.SensorConnection;
import com.wahoofitness.connector.conn.connections.params.ProductType;

import java.util.ArrayList;

import javax.inject.Inject;

public class AntSensorBikePower extends AntSensor implements BikePower.Listener {
		
	@Inject 		
	RecordTimer recordTimer; 
	
	/**
	 * These index into data, so they must match the order of the data.add calls in init.
	 */
	public static final int CATEGORY_POWER 		= 0;
	public static final int CATEGORY_CADENCE 	= 1;
	
	private Context context						= null;
	
	@Inject
	public AntSensorBikePower()
	{		
		
	}
	
	@Override
	public void init()
	{	
		super.init();
		
		data = new ArrayList<HwSensorData>();
		
		HwSensorData tmpData = null;
		
		tmpData = new HwSensorData();
		tmpData.addDataValue(HwSensorData.DataType.INSTANT, tmpData.new DataValue(R.string.sensorNameBikePower, R.string.instant, HwSensorData.UnitsValue.WATTS));
		tmpData.addDataValue(HwSensorData.DataType.AVERAGE, tmpData.new DataValue(R.string.sensorNameBikePower, R.string.avg, HwSensorData.UnitsValue.WATTS));
		tmpData.addDataValue(HwSensorData.DataType.MIN, tmpData.new DataValue(R.string.sensorNameBikePower, R.string.minimum, HwSensorData.UnitsValue.WATTS));
		tmpData.addDataValue(HwSensorData.DataType.MAX, tmpData.new DataValue(R.string.sensorNameBikePower, R.string.maximum, HwSensorData.UnitsValue.WATTS));
		// Each reading shows the base class's naText until the first sample sets it.
		tmpData.setAllReadings(naText);
		data.add(tmpData);
		
		tmpData = new HwSensorData();
		tmpData.addDataValue(HwSensorData.DataType.INSTANT, tmpData.new DataValue(R.string.sensorNameBikeCadence, R.string.instant, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		tmpData.addDataValue(HwSensorData.DataType.AVERAGE, tmpData.new DataValue(R.string.sensorNameBikeCadence, R.string.avg, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		tmpData.addDataValue(HwSensorData.DataType.MIN, tmpData.new DataValue(R.string.sensorNameBikeCadence, R.string.minimum, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		tmpData.addDataValue(HwSensorData.DataType.MAX, tmpData.new DataValue(R.string.sensorNameBikeCadence, R.string.maximum, HwSensorData.UnitsValue.REVOLUTIONS_PER_MIN));
		tmpData.setAllReadings(naText);
		data.add(tmpData);
		
		// Both groups are handed to the base class's timeout handling, power and cadence alike.
		super.setDashReadingsForTimeout(CATEGORY_POWER, CATEGORY_CADENCE);
	}

	private long lastTime 					= 0;
	/**
	 * Counts the samples folded into avPower; zero also tells onBikePowerData that no minimum has
	 * been set yet.
	 */
	private long powerCnt 					= 0;
	private long minPower 					= 0;
	private long maxPower 					= 0;
	private float avPower 					= 0;
	
	@SuppressWarnings("unused")
	private long cadenceCnt 				= 0;
	@SuppressWarnings("unused")
	private short minCadence                = 0;
	@SuppressWarnings("unused")
    private short maxCadence                = 0;
	@SuppressWarnings("unused")
    private float avCadence                 = 0;

	@Override
	public void reset()
	{
		// Clearing the count and the maximum before super.reset makes the next sample restart the
		// average, the minimum and the maximum.
		powerCnt = 0;
		minPower = 0;
		maxPower = 0;
		avPower = 0;
		super.reset();
	}
	
	@Override
	public HwSensorType[] getDataUpdateTypes()
	{
		HwSensorType[] ret = {HwSensorType.BIKE_POWER};
		return ret;
	}
	
	@Override
	protected ProductType getProductType()
	{
		return ProductType.GENERIC_BIKE_POWER;
	}
	
	@Override
	public HwSensorEnum getHwSensorType()
	{
		return HwSensorEnum.BIKE_POWER;
	}

	@Override
	public void onNewCapabilityDetected(SensorConnection sensorConnection, Capability.CapabilityType capabilityType)
	{
		// Only the BikePower capability gets this listener, but every capability type is still
		// passed on to the base class.
		if (capabilityType == Capability.CapabilityType.BikePower)
		{
			BikePower bp = (BikePower)sensorConnection.getCurrentCapability(Capability.CapabilityType.BikePower);
			bp.addListener(this);
		}
		super.onNewCapabilityDetected(sensorConnection, capabilityType);
		
	}

	/**
	 * new data from bike power
	 */
	@Override
	public void onBikePowerData(BikePower.Data data)
	{
		Power power = data.getInstantaneousPower();
		setValue(CATEGORY_POWER, HwSensorData.DataType.INSTANT, (float)power.asWatts());
		// The old mean times the count plus the new reading is cast to long and divided by count+1
		// as a long, so the average is held in whole watts: a mean of 100 over 2 samples and a 151
		// W reading give 351 / 3 = 117.
		avPower = ( (long) (avPower * powerCnt + power.asWatts()) ) / (powerCnt + 1);
		setValue(CATEGORY_POWER, HwSensorData.DataType.AVERAGE, avPower);
		
		// The first sample always sets the minimum.
		if (powerCnt == 0 || minPower > power.asWatts())
		{
			minPower = (long)power.asWatts();
			setValue(CATEGORY_POWER, HwSensorData.DataType.MIN, minPower);
		}
		// Zero stands for "no maximum yet", so the first sample always sets the maximum.
		if (maxPower == 0 || maxPower < power.asWatts())
		{
			maxPower = (long)power.asWatts();
			setValue(CATEGORY_POWER, HwSensorData.DataType.MAX, maxPower);
		}
		// The count rises only after the min and max checks, so the first sample still sees
		// powerCnt 0.
		powerCnt++;
		
		// A point is stored only while a workout records and is not paused, and only its power
		// column is filled.
		if (recordTimer.isRecordingWorkout() && !recordTimer.isPaused()) 
		{
			long tempTime = NtpSystemTime.getInstance().currentTimeMillis();
			addTimeSeriesData(context, 
					  tempTime, // timestamp
					  recordTimer.getTotalMsec(), // schTimeStamp
					  null, //hr
					  null, //dist
					  null, //latitude
					  null, //longitute
					  null, //speed
					  (double)power.asWatts(), //power
					  null); //elevation
		}
		
		// Listeners are notified on every sample, whether or not a point was stored.
		notifyDataUpdate(false);
	}
}
