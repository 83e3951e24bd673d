/*
 * Fans out connection lifecycle events from the sensor library to every registered
 * SensorConnection.Observer through a single shared instance. Callers register with the static
 * addListener and removeListener. Each callback forwards the same arguments to each observer in
 * turn.
 */
package com.velvadex.android.sensor.ant;

import com.wahoofitness.connector.conn.connections.SensorConnection;

import java.util.HashSet;

public class AntSensorHardwareListener implements SensorConnection.Observer
{
	/**
	 * A HashSet, so an observer added twice is called once, and calling order is unspecified.
	 * Observers must not add or remove listeners from inside a callback, since the loops iterate
	 * the set directly and a change would throw ConcurrentModificationException.
	 */
	private HashSet<SensorConnection.Observer> listeners;
	
	// Last timestamp when we received a valid hardware sensor data 
	private long lastDataTimestamp;


	private AntSensorHardwareListener()
	{
		listeners = new HashSet<SensorConnection.Observer>();
		lastDataTimestamp = 0;
	}

	/**
	 * Holder class: the instance is created when getInstance first touches this class, and the
	 * JVM's class initialization makes that creation happen once.
	 */
	private static class SingletonHolder
	{
		public static final AntSensorHardwareListener INSTANCE = new AntSensorHardwareListener();
	}

	public static AntSensorHardwareListener getInstance()
	{
		return SingletonHolder.INSTANCE;
	}

	public static void addListener(SensorConnection.Observer listener)
	{
		getInstance().listeners.add(listener);
	}

	public static void removeListener(SensorConnection.Observer listener)
	{
		getInstance().listeners.remove(listener);
	}
	
	public static long getLastDataTimeStamp()
	{
		return getInstance().lastDataTimestamp;
	}

	@Override
	public void onDeviceConnecting(SensorConnection connection)
	{
		for (SensorConnection.Observer observer : listeners)
		{
			observer.onDeviceConnecting(connection);
		}
	}

	@Override
	public void onDeviceConnected(SensorConnection connection)
	{
		for (SensorConnection.Observer observer : listeners)
		{
			observer.onDeviceConnected(connection);
		}
	}

	@Override
	public void onDeviceDisconnecting(SensorConnection connection)
	{
		for (SensorConnection.Observer observer : listeners)
		{
			observer.onDeviceDisconnecting(connection);
		}
	}

	@Override
	public void onDeviceDisconnected(SensorConnection connection)
	{
		for (SensorConnection.Observer observer : listeners)
		{
			observer.onDeviceDisconnected(connection);
		}
	}

	@Override
	public void onDeviceDisconnectRequested(SensorConnection connection)
	{
		for (SensorConnection.Observer observer : listeners)
		{
			observer.onDeviceDisconnectRequested(connection);
		}
	}

	@Override
	public void onFirmwareUpdateRequired(SensorConnection connection, String currFwRev, String minFwRev)
	{
		for (SensorConnection.Observer observer : listeners)
		{
			observer.onFirmwareUpdateRequired(connection, currFwRev, minFwRev);
		}
	}
}
