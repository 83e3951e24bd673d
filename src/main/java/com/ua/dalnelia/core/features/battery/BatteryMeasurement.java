package com.ua.dalnelia.core.features.battery;

/**
 * One battery reading of a device, as the app passes it on in its battery events.
 */
public class BatteryMeasurement {
}
