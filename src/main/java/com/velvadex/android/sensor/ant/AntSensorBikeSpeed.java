/*
 * Turns wheel-revolution counts into speed, per-interval distance and total distance, and while a
 * workout records, into time-series points. init builds a speed group at index 0 and a distance
 * group at index 1. onNewCapabilityDetected registers this object as the WheelRevs listener.
 * onWheelRevsData keeps the last device time and cumulative revolution count as a baseline and
 * measures each new interval against it.
 */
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
import com.wahoofitness.connector.capabilities.WheelRevs;
import com.wahoofitness.connector.conn.connections.SensorConnection;
import com.wahoofitness.connector.conn.connections.params.ProductType;

import java.util.ArrayList;

import javax.inject.Inject;

public class AntSensorBikeSpeed extends AntSensor implements WheelRevs.Listener {
	
	public static final int CATEGORY_SPEED 		= 0;
	public static final int CATEGORY_DISTANCE 	= 1;
	
	@Inject 		
	RecordTimer recordTimer; 
	
	private Context context						= null;
	
	private float minSpeed 					= -1f;
	private float maxSpeed 					= 0f;
	/**
	 * These hold the baseline from the previous accepted sample; a lastSpeedTime of 0 means there
	 * is no baseline yet.
	 */
	private long lastWheelRevCnt 			= 0;
	private long lastSpeedTime 				= 0;

	@Inject
	public AntSensorBikeSpeed()
	{		
		
	}
	
	@Override
	public void init()
	{	
		super.init();
		
		data = new ArrayList<HwSensorData>();
		
		HwSensorData tmpData = null;
		
		tmpData = new HwSensorData();
		tmpData.addDataValue(HwSensorData.DataType.INSTANT, tmpData.new DataValue(R.string.sensorNameBikeSpeed, R.string.instant, HwSensorData.UnitsValue.DISTANCE_PER_HOUR));
		tmpData.addDataValue(HwSensorData.DataType.MIN, tmpData.new DataValue(R.string.sensorNameBikeSpeed, R.string.minimum, HwSensorData.UnitsValue.DISTANCE_PER_HOUR));
		tmpData.addDataValue(HwSensorData.DataType.MAX, tmpData.new DataValue(R.string.sensorNameBikeSpeed, R.string.maximum, HwSensorData.UnitsValue.DISTANCE_PER_HOUR));
		tmpData.addDataValue(HwSensorData.DataType.LAST_DISTANCE, tmpData.new DataValue(R.string.sensorNameBikeSpeed, R.string.instant, HwSensorData.UnitsValue.DISTANCE));
		tmpData.setAllReadings(naText);
		data.add(tmpData);
		
		tmpData = new HwSensorData();
		tmpData.addDataValue(HwSensorData.DataType.COUNT, tmpData.new DataValue(R.string.distance, R.string.instant, HwSensorData.UnitsValue.DISTANCE));
		tmpData.setAllReadings(naText);
		data.add(tmpData);
		
		// Only the speed group gets the base timeout handling, and the running distance total is
		// left out.
		super.setDashReadingsForTimeout(CATEGORY_SPEED);
	}
	
	@Override
	public void reset()
	{
		// A negative minimum and a zero maximum mean "unset" to the checks in onWheelRevsData.
		minSpeed = -1;
		maxSpeed = 0;
		// The revolution and time baseline is kept, so the first sample after a reset is still
		// measured from the last one.
		super.reset();
	}
	
	@Override
	protected ProductType getProductType()
	{
		return ProductType.GENERIC_BIKE_SPEED;
	}
	
	@Override
	public HwSensorType[] getDataUpdateTypes()
	{
		HwSensorType[] ret = {HwSensorType.BIKE_SPEED};
		return ret;
	}
	
	@Override
	public HwSensorEnum getHwSensorType()
	{
		return HwSensorEnum.BIKE_SPEED;
	}

	@Override
	public void onNewCapabilityDetected(SensorConnection sensorConnection, Capability.CapabilityType capabilityType)
	{
		if (capabilityType == Capability.CapabilityType.WheelRevs)
		{
			WheelRevs wr = (WheelRevs)sensorConnection.getCurrentCapability(Capability.CapabilityType.WheelRevs);
			wr.addListener(this);
		}
		super.onNewCapabilityDetected(sensorConnection, capabilityType);
	}

	/**
	 * new data from wheel revs
	 */
	@Override
	public void onWheelRevsData(WheelRevs.Data newData)
	{
		float speed = -1;
		boolean savePoint = false;
		float lastDistance = 0.0f;
		float totalDistance = 0.0f;
		
		float wheelCircumference = TireSize.getSelectedTireSize();
	    
		
		// A sample whose device time is not later than the baseline is dropped, so repeats give no
		// output and no zero-length interval.
		if(newData.getDeviceTime().asMs() > lastSpeedTime)
		{
		
			// The first sample only records the baseline; nothing is shown or notified until the
			// second one.
			if (lastSpeedTime == 0)
			{
				lastSpeedTime = newData.getDeviceTime().asMs();
				lastWheelRevCnt = newData.getAccumWheelRevs();
			}
			else
			{
				// The total comes from the sensor's cumulative count times the circumference, not
				// from summing intervals.
				totalDistance = newData.getAccumWheelRevs() * wheelCircumference;
				long deltaTime = newData.getDeviceTime().asMs() - lastSpeedTime;
				
				// Example: with a circumference of 2.1, 3 new revolutions in 1000 ms give
				// lastDistance 6.3 and a speed of 3600 * 6.3 * 1000 / 1000 = 22680 distance units
				// per hour.
				lastDistance = (newData.getAccumWheelRevs() - lastWheelRevCnt) * wheelCircumference;
				
				
				lastWheelRevCnt = newData.getAccumWheelRevs();
				lastSpeedTime = newData.getDeviceTime().asMs();
				
				// While the sensor is paused the baseline still moves forward, but nothing is
				// shown or stored, so paused time never enters the next interval.
				if (sensorState != HwSensorController.SensorState.SENSOR_PAUSED && lastSpeedTime > 0)
				{
					savePoint = true;
					
					// distance per ms scaled to distance per hour
					speed = (3600.0f * (lastDistance) * 1000) / deltaTime;
					
					try
					{
						// The first computed speed always sets both minimum and maximum; a stopped
						// wheel's zero stays the minimum.
						if (minSpeed < 0 || minSpeed > speed)
						{
							minSpeed = speed;
							setValue(CATEGORY_SPEED, HwSensorData.DataType.MIN, minSpeed);
						}
						if (maxSpeed == 0 || maxSpeed < speed)
						{
							maxSpeed = speed;
							setValue(CATEGORY_SPEED, HwSensorData.DataType.MAX, maxSpeed);
						}
					}
					catch (NumberFormatException e)
					{
						// ignored
					}
					
					setValue(CATEGORY_SPEED, HwSensorData.DataType.INSTANT, speed);
					setValue(CATEGORY_SPEED, HwSensorData.DataType.LAST_DISTANCE, lastDistance);
					setValue(CATEGORY_DISTANCE, HwSensorData.DataType.COUNT, totalDistance);
				}
				
				if (savePoint)
				{
					// The stored point fills only the distance and speed columns.
					if (recordTimer.isRecordingWorkout() && !recordTimer.isPaused()) // if recording and not paused 
					{
						long tempTime = NtpSystemTime.getInstance().currentTimeMillis();
						addTimeSeriesData(context, 
						  tempTime, // timestamp
						  recordTimer.getTotalMsec(), // schTimeStamp
						  null, //hr
						  (double)lastDistance, //dist
						  null, //latitude
						  null, //longitute
						  (double)speed,//speed
						  null, //power
						  null); //elevation
					}
				}
				// Listeners are notified for every sample after the first that has a newer device
				// time, whether paused or not.
				notifyDataUpdate(false);

			}
		}
	}


}
