/*
 * Base class for Bluetooth LE sensors that connects to a device through BleService and publishes
 * sensorState and hardwareState changes to listeners. A caller sets the device and calls start.
 * connectHardware binds the service and registers gattUpdateReceiver, and once onServiceConnected
 * initializes the service, it connects by the device's address. Failed starts and connects are
 * retried by posting delayStart, counted in connectionErrors up to MAX_ERRORS, while
 * handleBondStateChange reacts to pairing events for the same device. stop cancels pending
 * retries, disconnects and releases the binding through releaseService. serviceBound keeps binding
 * and unbinding paired.
 */
package com.velvadex.android.sensor.btle;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.sensor.HwSensor;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorData;
import com.velvadex.android.sensor.HwSensorError;
import com.velvadex.android.thread.NotificationThread;

import javax.inject.Inject;

/**
 * Base class for BLE sensors, extends from HwSensor.
 * 
 * Manages connection to a BLE device through
 * {@link BleService} and {@link BluetoothDevice}.
 * 
 *
 */
public abstract class BleSensor extends HwSensor{
	@ForApplication @Inject Context context;
	@Inject RecordTimer recordTimer;
	@Inject SystemSettings systemSettings;
	
	/**
	 * Limit on connectionErrors before a sensor error is reported instead of another retry.
	 */
	protected static final int MAX_ERRORS = 3;
	/**
	 * Delay given to executeTaskDelay before a retry of start runs.
	 */
	protected static final int CONNECTION_DELAY = 1000;
	/**
	 * Shared by start, connect and the BOND_NONE case. In the shown code only BOND_BONDED resets
	 * it to zero.
	 */
	protected int connectionErrors = 0;
	
	protected BluetoothDevice bluetoothDevice = null;
	
	protected BleService bluetoothService;
	
	/**
	 * Not created here. It is registered in connectHardware() and unregistered in
	 * stop() or onServiceDisconnected().
	 */
	protected BroadcastReceiver gattUpdateReceiver;	
	
	/**
	 * Set as soon as binding is requested and cleared only in releaseService, so repeated
	 * connectHardware calls do not bind twice.
	 */
	private boolean serviceBound = false;
	
	/**
	 * Unregisters the receiver, unbinds and drops the service only if bound, so a second call,
	 * such as from stop after onServiceDisconnected, does nothing. With bluetoothService null,
	 * connect and disconnect become no-ops.
	 */
	private void releaseService(){
		if(serviceBound){
			serviceBound = false;
			context.unregisterReceiver(gattUpdateReceiver);
			context.unbindService(serviceConnection);
			bluetoothService = null;
		}
	}
	
	protected BleSensor(){	
		
	}	
				
	/**
	  intent for GATT's update broadcast.
	*/
	protected static IntentFilter makeGattUpdateIntentFilter() {
	    // Five package-specific GATT actions plus the system bond-state broadcast, which feeds
	    // handleBondStateChange.
	    final IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction("com.velvadex.android.sensor.btle.ACTION_GATT_CONNECTED");
	    intentFilter.addAction("com.velvadex.android.sensor.btle.ACTION_GATT_DISCONNECTED");
	    intentFilter.addAction("com.velvadex.android.sensor.btle.ACTION_GATT_SERVICES_DISCOVERED");
	    intentFilter.addAction("com.velvadex.android.sensor.btle.ACTION_DATA_AVAILABLE");
	    intentFilter.addAction("com.velvadex.android.sensor.btle.ACTION_DATA_WRITTEN");
	    intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
	    return intentFilter;
	}	
					
	public void setBluetoothDevice(BluetoothDevice bluetoothDevice){
		this.bluetoothDevice = bluetoothDevice;		
	}
	
	/**
	  * Retries start() when posted with a delay
	  */
	protected Runnable delayStart = new Runnable(){
		@Override
		public void run() {
			start();							
		}		
	};
	
	/**
	  * Runs a connection attempt to the Bluetooth device 
	  * when posted with a delay
	  */
	protected Runnable delayConnection = new Runnable(){
		@Override
		public void run() {											
			connect();					
		}
			
	};
	
	/**
	 * Does nothing until the service has connected. On a refused request the counter is raised
	 * before the delayed start is posted: counts 0, 1 and 2 each schedule a retry, and a failure
	 * at 3 reports GENERIC_FAILURE.
	 */
	protected void connect() {
		if (bluetoothService != null){ 
			boolean result = bluetoothService.connect(getDeviceId());
			MmfLogger.debug("BleSensorHeartRate Connect request result="+result);
			if(result){
				sensorState = HwSensorController.SensorState.SENSOR_CONNECTING;
				notifyConnectionStateChange(false);
			} else{
				sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
				notifyConnectionStateChange(false);
				
				if(connectionErrors < MAX_ERRORS){
					connectionErrors++;
					NotificationThread.getInstance().executeTaskDelay(delayStart, CONNECTION_DELAY);
				} else{	
					notifyOnSensorError(new HwSensorError(HwSensorError.Code.GENERIC_FAILURE, 
							BaseApplication.res.getString(R.string.sensorErrorGeneric)));				
				}
			}
		}
	}
	
	@Override
	public String getDeviceManufacturer() {
		return null;
	}
	
	public void disconnect() {
		if (bluetoothService != null) {
			bluetoothService.disconnect();
		}
	}
	
	/**
	  Code to manage Service lifecycle.
	*/
	protected final ServiceConnection serviceConnection = new ServiceConnection() {
		
	    @Override
	    public void onServiceConnected(ComponentName componentName, IBinder service) {
	        bluetoothService = ((BleService.LocalBinder) service).getService();
	        // If initialization fails, the hardware state is left unchanged and no connect is
	        // attempted.
	        if (!bluetoothService.initialize()) {
	        	MmfLogger.error("Unable to initialize Bluetooth");	            
	        } else{
		        bluetoothService.connect(getDeviceId());	
		        // HARDWARE_READY is published after the connect request, whatever that request
		        // returned.
		        hardwareState = HwSensorController.HardwareState.HARDWARE_READY;
				notifyHardwareStateChange(false);			
	        }
	    }
	
	    @Override
	    public void onServiceDisconnected(ComponentName componentName) {
	    	// Clearing serviceBound here lets a later connectHardware bind again.
	    	releaseService();
	    	MmfLogger.debug("BleSensor In onServiceDisconnected()...");
	    	hardwareState = HwSensorController.HardwareState.HARDWARE_DISABLED;
			notifyHardwareStateChange(false);
	    }
	};
	
	protected void handleBondStateChange(int bondState, BluetoothDevice device) {
		
		MmfLogger.error("handleBondStateChange: " + device.getName() + " (" + device.getAddress() + ") " + bondState); 
		
		// Bond events for other devices are ignored. Addresses are compared case-insensitively,
		// and bluetoothDevice must be set.
		if(device.getAddress().equalsIgnoreCase(bluetoothDevice.getAddress())) {
			switch (bondState) {

	        case BluetoothDevice.BOND_BONDED:				
				MmfLogger.debug("Reset connectionErrors to 0");
				// A completed bond gives a fresh retry budget. The sensor is marked disconnected
				// so a new connection can follow.
				connectionErrors = 0;
				sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
				notifyConnectionStateChange(false);				
				break;
				
				
			case BluetoothDevice.BOND_NONE:
				// Retries after bond loss happen only during a recording workout. The state
				// becomes disconnected either way.
				if(recordTimer.isRecordingWorkout() && connectionErrors < MAX_ERRORS){
					connectionErrors++;
					NotificationThread.getInstance().executeTaskDelay(delayStart, CONNECTION_DELAY);				
				} 
				sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
				notifyConnectionStateChange(false);
										
	        	break;
	        	
	        case BluetoothDevice.BOND_BONDING:
	        	// Notifies only on entry into pairing, so repeated BONDING events do not
	        	// re-notify.
	        	if(sensorState != HwSensorController.SensorState.SENSOR_PAIRING){
		        	sensorState = HwSensorController.SensorState.SENSOR_PAIRING;
		        	notifyConnectionStateChange(false);
	        	}
	        	break;        	
		  }
		}
	}		
	
	@Override
	public void connectHardware(){
		if(bluetoothDevice != null && !serviceBound){
			// Set before binding so a second call made before the service connects does not bind
			// again.
			serviceBound = true;
			Intent gattServiceIntent = new Intent(context, BleService.class);
			context.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			MmfLogger.debug("Trying to bind to service for Native BLE HRM (and init new callback class)...");		
			// gattUpdateReceiver is supplied by the subclass and must be set before this call.
			context.registerReceiver(gattUpdateReceiver, makeGattUpdateIntentFilter());												
			// Binding completes asynchronously, so on a first bind the connect normally comes from
			// onServiceConnected instead.
			if (bluetoothService != null){ 
				bluetoothService.connect(getDeviceId());				
			}
		}
	}
	
	@Override
	public void installSupportingService(){
		
	}
	
	@Override
	public void start() {
		MmfLogger.debug("Start Service");
		// Drops any queued retry so a direct call and a pending retry do not both run.
		NotificationThread.getInstance().cancelPendingTask(delayStart);
		boolean enabled = systemSettings.isBluetoothEnabled();
		if (bluetoothDevice != null && enabled){
			if(!serviceBound){
				connectHardware();
			}
			int state = bluetoothDevice.getBondState();
			MmfLogger.debug("- Device: " + bluetoothDevice.getName() + " (" + bluetoothDevice.getAddress() + ")");
			MmfLogger.debug("- Device State: " + state); 
			// Both bonded and unbonded devices go straight to connect; a device that is still
			// bonding only moves the state to pairing.
			if(state == BluetoothDevice.BOND_BONDED || 
					state == BluetoothDevice.BOND_NONE){
				MmfLogger.debug("- Calling connect");
				connect();
			} else if(state == BluetoothDevice.BOND_BONDING && 
					sensorState != HwSensorController.SensorState.SENSOR_PAIRING){			
				sensorState = HwSensorController.SensorState.SENSOR_PAIRING;
				notifyConnectionStateChange(false);				
			}
		}
		else{
			// Here the counter rises before the check: counts 1 and 2 schedule retries, and
			// reaching 3 reports BT_NOT_PAIRED.
			connectionErrors++;
			
			if(connectionErrors < MAX_ERRORS){
				NotificationThread.getInstance().executeTaskDelay(delayStart, CONNECTION_DELAY);
			} else{				
				notifyOnSensorError(new HwSensorError(HwSensorError.Code.BT_NOT_PAIRED,
						BaseApplication.res.getString(R.string.sensorErrorNotPaired)));
			}						
		}		
	}
	
	@Override
	public void pause() {	
		// nothing to do here
	}
	
	@Override
	public void stop(){ 
		if(bluetoothDevice != null){
			NotificationThread.getInstance().cancelPendingTask(delayStart);
			NotificationThread.getInstance().cancelPendingTask(delayConnection);
			MmfLogger.debug("Device disconnected");
			// DISCONNECTING is published first so listeners see the shutdown start before the
			// service is released.
			sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTING;
			notifyConnectionStateChange(false);
			disconnect();
			releaseService();
			// The receiver is gone, so no disconnect broadcast will end the disconnecting state.
			sensorState = HwSensorController.SensorState.SENSOR_DISCONNECTED;
			notifyConnectionStateChange(false);
		} else{			
			notifyOnSensorError(new HwSensorError(HwSensorError.Code.BT_NOT_PAIRED,
					BaseApplication.res.getString(R.string.sensorErrorNotPaired)));
		}	
	}
	
	@Override
	public String getSignalStrength(){
		// Reports only "100" when connected and "0" otherwise, not a measured strength.
		return (sensorState==HwSensorController.SensorState.SENSOR_CONNECTED ? "100" : "0");		
	}
	
	@Override
	public String getDeviceId(){
		// With no device this is an empty string, which connect passes to the service unchanged.
		return bluetoothDevice != null ? bluetoothDevice.getAddress() : "";	
	}
	
	@Override
	public void reset() {		
		// Clears average, minimum and maximum for each category but leaves the instant reading as
		// it was.
		for(HwSensorData categoryData : data){
			categoryData.setReading(HwSensorData.DataType.AVERAGE, naText);
			categoryData.setReading(HwSensorData.DataType.MIN, naText);
			categoryData.setReading(HwSensorData.DataType.MAX, naText);
		}
		notifyDataUpdate(false);
	}	
}
