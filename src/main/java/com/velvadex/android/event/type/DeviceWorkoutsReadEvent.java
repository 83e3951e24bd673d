/*
 * Pairs a device serial number with the list of workouts read from that device, returning the list
 * itself rather than a copy.
 */
package com.velvadex.android.event.type;

import com.ua.qualevel.workout.AtlasWorkout;

import java.util.List;

public class DeviceWorkoutsReadEvent 
{
	private List<AtlasWorkout> workouts;
	private String serialNumber;
	
	public DeviceWorkoutsReadEvent(String serialNumber, List<AtlasWorkout> workouts)
	{
		this.serialNumber = serialNumber;
		this.workouts = workouts;
	}
	
	/**
	 * This throws a NullPointerException if the list passed to the constructor was null.
	 */
	public int getSize() 
	{
		return workouts.size();
	}

	public List<AtlasWorkout> getAtlasWorkouts()
	{
		return workouts;
	}
	
	public String getSerialNumber()
	{
		return serialNumber;
	}
}
