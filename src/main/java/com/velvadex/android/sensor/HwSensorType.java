/*
 * Data update types that sensors register with the sensor controller.
 */
package com.velvadex.android.sensor;

public enum HwSensorType {
	TIME,
	DISTANCE,
	HEART_RATE,
	BIKE_CADENCE,
	BIKE_POWER,
	WALK_CADENCE,
	STEPS,
	ARMOUR39,
	WEIGHT,
	BIKE_SPEED
}
