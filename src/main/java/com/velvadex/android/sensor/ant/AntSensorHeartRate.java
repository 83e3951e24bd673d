/*
 * Turns heart-rate events from a sensor connection into four displayed readings (instant, average,
 * minimum, maximum) held in one data category at index HEART_RATE. init builds that category with
 * placeholder text, onNewCapabilityDetected subscribes this object once the connection reports a
 * heart-rate capability, and onHeartrateData then updates the readings and notifies listeners.
 * While a workout is recording and not paused, each reading is also stored as a time-series sample
 * stamped with NTP time and the timer's elapsed total. The running minimum and maximum live in
 * bpmMin and bpmMax, which reset clears.
 */
package com.velvadex.android.sensor.ant;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorType;
import com.velvadex.android.time.NtpSystemTime;
import com.wahoofitness.connector.capabilities.Capability;
import com.wahoofitness.connector.capabilities.Heartrate;
import com.wahoofitness.connector.conn.connections.SensorConnection;
import com.wahoofitness.connector.conn.connections.params.ProductType;

import java.util.ArrayList;

import javax.inject.Inject;

public class AntSensorHeartRate extends AntSensor implements Heartrate.Listener{
	private Context context = null;
	
	/**
	 * Index of the only category that init adds to data, so every setValue call here targets it.
	 */
	public static final int HEART_RATE = 0;	
	
	/**
	 * Zero means no reading has been seen yet; onHeartrateData treats zero as unset for both
	 * bounds.
	 */
	private int bpmMin = 0;
	private int bpmMax = 0;
	
	@Inject RecordTimer recordTimer;
		
	@Inject
	public AntSensorHeartRate(){		
	}
	
	@Override
	public void init(){
		super.init();
		
		// The list is replaced, so the category added below is the only one and sits at index 0
		// (HEART_RATE).
		data = new ArrayList<HwSensorData>();	
		HwSensorData hrData = new HwSensorData();
		hrData.addDataValue(HwSensorData.DataType.INSTANT, hrData.new DataValue(R.string.sensorNameHeartRate, 
				R.string.instant, HwSensorData.UnitsValue.BEATS_PER_MIN));
		hrData.addDataValue(HwSensorData.DataType.AVERAGE, hrData.new DataValue(R.string.sensorNameHeartRate, 
				R.string.avg, HwSensorData.UnitsValue.BEATS_PER_MIN));
		hrData.addDataValue(HwSensorData.DataType.MIN, hrData.new DataValue(R.string.sensorNameHeartRate, 
				R.string.minimum, HwSensorData.UnitsValue.BEATS_PER_MIN));
		hrData.addDataValue(HwSensorData.DataType.MAX, hrData.new DataValue(R.string.sensorNameHeartRate, 
				R.string.maximum, HwSensorData.UnitsValue.BEATS_PER_MIN));
		// Every reading shows naText until the first heart-rate event arrives.
		hrData.setAllReadings(naText);
		data.add(hrData);
		
		super.setDashReadingsForTimeout(HEART_RATE);
	}
	
	@Override
	public HwSensorType[] getDataUpdateTypes() {
		HwSensorType[] ret = {HwSensorType.HEART_RATE};
		return ret;
	}	
	
	@Override
	public void reset() {
		// Zeroing both bounds lets the next reading seed them again.
		this.bpmMin = 0;
		this.bpmMax = 0;
		super.reset();
	}
	
	@Override
	protected ProductType getProductType() {
		return ProductType.GENERIC_HEARTRATE;
	}
	
	@Override
	public void onNewCapabilityDetected(SensorConnection sensorConnection, Capability.CapabilityType capabilityType) {
		if(capabilityType == Capability.CapabilityType.Heartrate) {
            Heartrate heartrate = (Heartrate) sensorConnection.getCurrentCapability(Capability.CapabilityType.Heartrate);
            heartrate.addListener(this);
        }
		
		// Heart-rate listening is set up before the base class handles the same capability.
		super.onNewCapabilityDetected(sensorConnection, capabilityType);
	}
	
	@Override
	public HwSensorEnum getHwSensorType() {
		return HwSensorEnum.HEART_RATE;
	}
		
	@Override
	public void onHeartrateDataReset() {
	}
	
	@Override
	public void onHeartrateData(Heartrate.Data heartrateData) {		
		double bpm = heartrateData.getHeartrate().asEventsPerMinute();		
		setValue(HEART_RATE, HwSensorData.DataType.INSTANT, (float)bpm);
		setValue(HEART_RATE, HwSensorData.DataType.AVERAGE, (float)heartrateData.getAvgHeartrate().asEventsPerMinute());
		
		// Samples are kept only while recording and not paused, so time spent paused adds no
		// points to the series.
		if (recordTimer.isRecordingWorkout() && !recordTimer.isPaused()) {
    		long now = NtpSystemTime.getInstance().currentTimeMillis();
    		addTimeSeriesData(context, now, recordTimer.getTotalMsec(), (int) bpm, null, null, null, null, null, null);
    	}
		
		// Bounds hold truncated ints but compare against the double. For readings 72.6, 65.0 and
		// 80.2, the first sets min and max to 72, then 65 lowers the minimum and 80.2 raises the
		// maximum to 80.
		if(bpmMin == 0 || bpmMin > bpm) {
			bpmMin = (int) bpm;
			setValue(HEART_RATE, HwSensorData.DataType.MIN, bpmMin);
		}
		if(bpmMax == 0 || bpmMax < bpm) {
			bpmMax = (int) bpm;
			setValue(HEART_RATE, HwSensorData.DataType.MAX, bpmMax);
		}
		
		// Listeners are notified once, after all readings for this event are set.
		notifyDataUpdate(false);
	} 	
}
