/*
 * Owns the Bluetooth LE device manager and maps its remembered devices onto device wrappers, one
 * per device type. The constructor registers the instance on the event bus and builds the base
 * manager only when the system reports BLE support. Methods that call checkDeviceManager throw
 * when that manager is missing. getRememberedDevices is the hub: it asks the base manager for
 * remembered devices that match a filter, reuses or creates a wrapper per address in
 * deviceWrapperMap, and the Atlas helpers build on its result. Scans report through two inner
 * callbacks that post events to the bus, and a background task matches remembered Atlas devices
 * against the user's gear to forget them or connect them.
 */
package com.velvadex.android.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.DeviceManagerAnalyticsWrapper;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceDiscoveredEvent;
import com.velvadex.android.event.type.DeviceDiscoveryFailedEvent;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.btle.BtleDescriptor;
import com.velvadex.android.sensor.events.AtlasDeviceFoundEvent;
import com.velvadex.android.sensor.events.SensorBluetoothScanFinishEvent;
import com.velvadex.android.sensor.events.SensorFoundBtleDevice;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.common.AtlasDeviceFilter;
import com.ua.qualevel.common.AtlasDiscoveryCallback;
import com.ua.qualevel.common.AtlasModule;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.DiscoveryCallback;
import com.ua.dalnelia.DiscoveryResult;
import com.ua.dalnelia.ScanFailure;
import com.ua.dalnelia.ble.BleModule;
import com.ua.dalnelia.ble.BleUtil;
import com.ua.dalnelia.core.database.DatabaseNotInitializedException;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.jbl.JblFilter;
import com.ua.jbl.ble.JblModule;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * A single instance holds the wrapper cache, the scan callbacks in flight and the auto-connect
 * task, so every caller works with the same device state.
 */
@Singleton
public class DeviceManagerWrapper {
    /**
     * Shared filter instances: getFilter maps sensor types onto them, and
     * getDeviceWrapperFromDevice tests the Atlas and JBL filters against each device to pick a
     * wrapper.
     */
    public static final DeviceFilter FILTER_ATLAS = new AtlasDeviceFilter();
    public static final DeviceFilter FILTER_JBL = new JblFilter();
    public static final DeviceFilter FILTER_UA_HR = new UAHeartRateFilter();
    public static final DeviceFilter FILTER_BTLE = new BtleFilter();
    
    private static final String TAG = DeviceManagerWrapper.class.getSimpleName();
    /**
     * Values are in milliseconds: 15 seconds for each scan and 2 minutes for a search connection.
     */
    private static final int SCAN_TIMEOUT = 15 * 1000;
    private static final int CONNECT_TIMEOUT = 2 * 60 * 1000;
    /**
     * When an auto-selecting Atlas scan finds several devices, the first two must differ in RSSI
     * by more than this many units before the first one is taken.
     */
    private static final int SCAN_MULTIPLE_RSSI_DELTA = 20;
    private static final String PREF_NAME = "DeviceManagerWrapper";
    /**
     * This is null when BLE is unsupported, and methods that call checkDeviceManager then throw
     * instead of using it.
     */
    private DeviceManager baseDeviceManager;
    private Context appContext;
    private final SystemFeatures systemFeatures;

    /**
     * At most one of each is kept. Starting a new scan replaces the previous callback, and the
     * task field goes back to null in onFinally so that a later auto-connect can start.
     */
    private MyDeviceDiscoveryCallback deviceDiscoveryCallback;
    private MyAtlasDiscoveryCallback atlasDiscoveryCallback;
    private AutoConnectToAvailableDevicesTask autoConnectToDevicesTask;

    private final GearManager gearManager;
    private EventBus eventBus;
    private UserManager userManager;
    private RecordTimer recordTimer;

    // device wrappers of remembered devices, keyed by the address of the device
    private Map<String, DeviceWrapper> deviceWrapperMap;
    
	private final GearSettingsDao gearSettingsDao;
	private AnalyticsManager analytics;
    
    /**
     * A provider is asked for a new wrapper only when getRememberedDevices meets an address that
     * is not cached yet.
     */
    private Provider<AtlasDeviceWrapper> atlasDeviceWrapperProvider;
    private Provider<HeartRateDeviceWrapper> heartRateDeviceWrapperProvider;
    private Provider<UaJblHeartRateDeviceWrapper> jblHeartRateDeviceWrapperProvider;

	private DeviceManagerAnalyticsWrapper deviceManagerAnalyticsWrapper;

	/**
	 * createDeviceManager must run last, because it reads systemFeatures, appContext and
	 * deviceManagerAnalyticsWrapper, which are assigned above. Registering on the bus here means
	 * that subscribed events reach the instance from construction on.
	 */
	@Inject
    public DeviceManagerWrapper(@ForApplication Context appContext, EventBus eventBus,
                                UserManager userManager, RecordTimer recordTimer,
                                GearManager gearManager, GearSettingsDao gearSettingsDao,
                                AnalyticsManager analytics, SystemFeatures systemFeatures,
                                Provider<AtlasDeviceWrapper> atlasDeviceWrapperProvider,
                                Provider<HeartRateDeviceWrapper> heartRateDeviceWrapperProvider,
                                Provider<UaJblHeartRateDeviceWrapper> jblHeartRateDeviceWrapperProvider,
								DeviceManagerAnalyticsWrapper deviceManagerAnalyticsWrapper) {
        this.eventBus = eventBus;
        this.userManager = userManager;
        this.recordTimer = recordTimer;
        this.appContext = appContext;
		this.gearManager = gearManager;
		this.gearSettingsDao = gearSettingsDao;
		this.analytics = analytics;
        this.systemFeatures = systemFeatures;
        this.atlasDeviceWrapperProvider = atlasDeviceWrapperProvider;
        this.heartRateDeviceWrapperProvider = heartRateDeviceWrapperProvider;
        this.jblHeartRateDeviceWrapperProvider = jblHeartRateDeviceWrapperProvider;
        this.deviceManagerAnalyticsWrapper = deviceManagerAnalyticsWrapper;
        // Starts empty and is filled lazily by getRememberedDevices.
        deviceWrapperMap = new HashMap<>();
        this.eventBus.register(this);
        createDeviceManager();
    }

    public DeviceManager getBaseDeviceManager() {
        return baseDeviceManager;
    }

    /**
     * Scanning for a single device
     *
     * @param filter filter for devices to discover
     */
    public void beginDeviceScan(DeviceFilter filter, String deviceAddress, boolean autoConnect) {
		MmfLogger.info(TAG + " beginDeviceScan filter = [" + filter + "], address = ["
				+ deviceAddress + "], autoConnect = [" + autoConnect + "]");
        // Throws if there is no base manager. Any earlier Atlas search callback is marked
        // cancelled before it is replaced, so only the newest search can connect a device or post
        // a result.
        checkDeviceManager();
        if(atlasDiscoveryCallback != null) {
        	atlasDiscoveryCallback.cancel();
            atlasDiscoveryCallback = null;
        }
        // A null deviceAddress makes the callback choose a device by the number of results and
        // their RSSI; a non-null address accepts only that device.
        atlasDiscoveryCallback = new MyAtlasDiscoveryCallback(deviceAddress, autoConnect);
        baseDeviceManager.discoverDevice(filter, atlasDiscoveryCallback, SCAN_TIMEOUT);
    }

    /**
     * scan for all devices that match the filter
     *
     * @param filter filter for devices to discover
     */
    public void beginDeviceScan(DeviceFilter filter) {
        MmfLogger.info(TAG + " beginDeviceScan filter = [" + filter + "], autoConnect = [2131362840]");
        checkDeviceManager();
        // Only the general-scan callback is replaced here; an Atlas search callback that is still
        // set is left alone.
        if (deviceDiscoveryCallback != null) {
            deviceDiscoveryCallback.cancel();
            deviceDiscoveryCallback = null;
        }
        deviceDiscoveryCallback = new MyDeviceDiscoveryCallback();
        baseDeviceManager.discoverDevice(filter, deviceDiscoveryCallback, SCAN_TIMEOUT);
    }

    /**
     * A sensor id whose enum value has no filter yields a null filter, and that null is passed on
     * to the base manager unchanged.
     */
    public void beginDeviceScan(int sensorId) {
        HwSensorEnum sensorEnum = HwSensorEnum.getHwSensorEnum(sensorId);
        DeviceFilter filter = getFilter(sensorEnum);
        beginDeviceScan(filter);
    }

    public void stopDeviceScan() {
        MmfLogger.info(TAG + " stopDeviceScan " );
        checkDeviceManager();
        // The Atlas search callback is marked cancelled before discovery stops, so results that
        // arrive afterwards are ignored. The general discovery callback field is left as it is.
        if (atlasDiscoveryCallback != null) {
            atlasDiscoveryCallback.cancel();
            atlasDiscoveryCallback = null;
        }
        baseDeviceManager.stopDiscovery();
    }

    /**
     * The device is remembered in the base manager first, so the lookup through
     * getRememberedDevices can find it and create or refresh its wrapper. Connecting starts only
     * when the wrapper is neither connected nor connecting. If the database is not ready, the
     * error surfaces as an IllegalStateException.
     */
    public void connect(HwSensorEnum sensorType, Device device) {
        try {
            baseDeviceManager.rememberDevice(device);
            DeviceWrapper deviceWrapper = getRememberedDevice(sensorType, device.getAddress());
            if (deviceWrapper != null && !deviceWrapper.isConnected() && !deviceWrapper.isConnecting() ) {
                deviceWrapper.connect();
            }
        }
        catch (DatabaseNotInitializedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * With autoConnect, the wrapper connects normally unless some remembered Atlas is already
     * connected or connecting. Otherwise the base manager opens a connection through
     * MyConnectionSearchCallback, which closes it again once the awaited status arrives and posts
     * AtlasDeviceFoundEvent.
     */
    private void connectForSearch(AtlasDeviceWrapper rememberedAtlasDevice, boolean autoConnect) {
		checkDeviceManager();
        if (autoConnect) {
            if (!isConnected(HwSensorEnum.ATLAS) && !isConnecting(HwSensorEnum.ATLAS)) {
                rememberedAtlasDevice.connect();
            }
        }
        else {
            baseDeviceManager.connect(rememberedAtlasDevice.getDevice(), false, new MyConnectionSearchCallback(),
                    CONNECT_TIMEOUT);
        }
    }

    /**
     * Attempts to auto-connect to available devices
     * @param forceConnect connects remembered Atlas devices directly. Otherwise, they are only connected briefly to find them
     */
    public void autoConnectToAvailableDevices(boolean forceConnect) {
        // A call made while a task is running is ignored, including its forceConnect value.
        if (autoConnectToDevicesTask == null) {
            autoConnectToDevicesTask = new AutoConnectToAvailableDevicesTask(forceConnect);
            autoConnectToDevicesTask.execute();
        }
    }

    public void cancelAutoConnect() {
        // Clearing the field lets autoConnectToAvailableDevices start a new task at once.
        if (autoConnectToDevicesTask != null) {
            autoConnectToDevicesTask.cancel();
            autoConnectToDevicesTask = null;
        }
    }

    /**
     * Without BLE support this returns false without touching the base manager. Otherwise it is
     * true as soon as any remembered wrapper of the type reports that it is connected.
     */
    public boolean isConnected(HwSensorEnum sensorType) {
        if(systemFeatures.hasBleSupport()) {
            for (DeviceWrapper deviceWrapper : getRememberedDevices(sensorType).values()) {
            	if (deviceWrapper.isConnected()) {
            		return true;
            	}
            }
        }
        return false;
    }

    /**
     * Same scan as isConnected, but it tests the connecting state.
     */
    public boolean isConnecting(HwSensorEnum sensorType) {
        if(systemFeatures.hasBleSupport()) {
            for (DeviceWrapper deviceWrapper : getRememberedDevices(sensorType).values()) {
            	if (deviceWrapper.isConnecting()) {
            		return true;
            	}
            }
        }
        return false;
    }
    
    /**
     * Returns a fixed gear id that is also one of the ids accepted by isAtlasGear.
     */
    public String getAtlasMaleGearId() {
    	return "253231";
    }
    
    /**
     * Linear search over the remembered Atlas wrappers; it returns null when no serial number
     * matches.
     */
    public AtlasDeviceWrapper getDeviceBySerialNumber(String serialNumber) {
        Map<String, AtlasDeviceWrapper> devices = getRememberedAtlasDevices();
        for (AtlasDeviceWrapper deviceWrapper : devices.values()) {
            if (deviceWrapper.getSerialNumber().equals(serialNumber)) {
                return deviceWrapper;
            }
        }
        return null;
    }

    /**
     * The disconnect step sits inside a catch-all, so a missing Atlas wrapper or a failing
     * disconnect is only logged and the device is still forgotten. The final
     * getRememberedDevices(null) call refreshes the wrappers of the devices still remembered, and
     * its result is discarded.
     */
    public void forgetRememberedDevice(Device device) {
		MmfLogger.debug(TAG + " forgetRememberedDevice deviceAddress = [" + device.getAddress() + "]");
		try {
            AtlasDeviceWrapper atlasDeviceWrapper = getRememberedAtlasDevice(device.getAddress());
			if(atlasDeviceWrapper.isConnected()) {
				atlasDeviceWrapper.disconnect();
			}
		} catch (Exception e) {
			MmfLogger.error(TAG + " Failed to delete device.");
		}
		
        try {
            baseDeviceManager.forgetDevice(device);
        }
        catch (DatabaseNotInitializedException e) {
            MmfLogger.error(TAG + " Failed to forget device due to database error");
        }
        getRememberedDevices(null);
    }

    /**
     * Iterates the list taken before anything is forgotten, so each device that was remembered at
     * the start is handled once.
     */
    public void forgetRememberedDevices() {
        List<Device> rememberedDevices = baseDeviceManager.getRememberedDevices();
        for (Device device : rememberedDevices) {
            forgetRememberedDevice(device);
        }
    }

    /**
     * Checks BLE support first, so the lookup does not run on a device without BLE.
     */
    public boolean hasRememberedAtlasDevices() {
        return systemFeatures.hasBleSupport() && !getRememberedAtlasDevices().isEmpty();
    }

    /**
     * Keys are device addresses. The cast assumes that every wrapper whose type is ATLAS is an
     * AtlasDeviceWrapper.
     */
    public Map<String, AtlasDeviceWrapper> getRememberedAtlasDevices() {
        Map<String, AtlasDeviceWrapper> answer = new HashMap<>();
        for (DeviceWrapper deviceWrapper : getRememberedDevices(HwSensorEnum.ATLAS).values()) {
            answer.put(deviceWrapper.getDeviceAddress(), (AtlasDeviceWrapper) deviceWrapper);
        }
        return answer;
    }

    /**
     * Returns an empty map without BLE support. Otherwise, each remembered device that matches the
     * type's filter gets a wrapper: a cached address reuses its wrapper and gets the fresh Device,
     * and a new address gets a wrapper built and initialised with the base manager. Only wrappers
     * whose type equals sensorType, or all wrappers when sensorType is null, are returned and
     * cached. So when getDeviceWrapper picks a wrapper of another type, that device is left out
     * and uncached, and a new wrapper is built for it on the next call.
     */
    public Map<String, DeviceWrapper> getRememberedDevices(HwSensorEnum sensorType) {
        Map<String, DeviceWrapper> answer = new HashMap<>();
        if (systemFeatures.hasBleSupport()) {
            checkDeviceManager();
            //Filter by device type
            DeviceFilter filter = getFilter(sensorType);
            List<Device> remembered = baseDeviceManager.getRememberedDevices(filter);
            DeviceWrapper deviceWrapper;
            for (Device rememberedDevice : remembered) {
                //first look for an existing device wrapper
                deviceWrapper = deviceWrapperMap.get(rememberedDevice.getAddress());
                if(deviceWrapper == null) {
                    //if it doesn't exist, then we need to create it
                    deviceWrapper = getDeviceWrapper(rememberedDevice, sensorType);
                    //if deviceWrapper == null, than one of two things happened:
                    //a) We're looking for a device that we can't support yet or
                    //b) sensorType is null and we're finding devices that we can't support yet
                    //  - Either way, return what we can
                    if(deviceWrapper == null) {
                        MmfLogger.info(TAG + ": device type currently unsupported in DeviceManagerWrapper.");
                        continue;
                    }
                    //otherwise, we have a device wrapper that corresponds to rememberedDevice that
                    //we haven't seen before
                    deviceWrapper.init(baseDeviceManager, rememberedDevice);
                }
                else {
                    //the device wrapper existed, so update its device
                    deviceWrapper.setDevice(rememberedDevice);
                }
                // only store in answer if device type is requested or all types are requested
                if(deviceWrapper.getType() == sensorType || sensorType == null) {
                    // Caching happens only after the type check, so deviceWrapperMap never holds a
                    // wrapper that this method left out of its result.
                    answer.put(rememberedDevice.getAddress(), deviceWrapper);
                    deviceWrapperMap.put(rememberedDevice.getAddress(), deviceWrapper);
                }
            }

        }
        return answer;
    }

    /**
     * Any other type, including null, maps to a null filter. HEART_RATE uses the generic BTLE
     * filter, while UA_HEARTRATE has its own.
     */
    private DeviceFilter getFilter(HwSensorEnum sensorType) {
        return sensorType == HwSensorEnum.ATLAS? FILTER_ATLAS :
                sensorType == HwSensorEnum.UA_JBL? FILTER_JBL :
                sensorType == HwSensorEnum.UA_HEARTRATE? FILTER_UA_HR :
                sensorType == HwSensorEnum.HEART_RATE? FILTER_BTLE :
                null;
    }

    /**
     * The device itself decides first, so an Atlas or JBL device gets its own wrapper class
     * whatever type was asked for. The requested type is only the fallback.
     */
    private DeviceWrapper getDeviceWrapper(Device device, HwSensorEnum sensorType) {
        // 1st try to base this on the type of device
        DeviceWrapper wrapper = getDeviceWrapperFromDevice(device);

        // if the type of the device doesn't match, then check the sensorType.
        if(wrapper == null) {
            wrapper = getDeviceWrapperFromType(sensorType);
        }

        return wrapper;
    }

    /**
     * Looks at the device type and chooses the DeviceWrapper to use.
     *
     * @param device the remembered device
     * @return the matching wrapper, or null if the device matches neither the Atlas nor the JBL filter
     */
    private DeviceWrapper getDeviceWrapperFromDevice(Device device) {
        DeviceWrapper wrapper = null;
        if (FILTER_ATLAS.isMatch(device)) {
            wrapper = atlasDeviceWrapperProvider.get();
        } else if (FILTER_JBL.isMatch(device)) {
            wrapper = jblHeartRateDeviceWrapperProvider.get();
        }

        return wrapper;
    }

    /**
     * Looks at the sensor type and chooses the DeviceWrapper to use.
     *
     * @param sensorType the requested sensor type
     * @return the matching wrapper, or null if the sensor type is not supported
     */
    private DeviceWrapper getDeviceWrapperFromType(HwSensorEnum sensorType) {
        DeviceWrapper wrapper = null;

        // UA_HEARTRATE has no case here, so a device of that type that matches neither filter
        // above gets no wrapper and is skipped.
        if (sensorType == HwSensorEnum.ATLAS) {
            wrapper = atlasDeviceWrapperProvider.get();
        } else if (sensorType == HwSensorEnum.UA_JBL) {
            wrapper = jblHeartRateDeviceWrapperProvider.get();
        } else if (sensorType == HwSensorEnum.HEART_RATE) {
            wrapper = heartRateDeviceWrapperProvider.get();
        }

        return wrapper;
    }

    /**
     * Returns the remembered atlas device with the corresponding serial number
     */
    public AtlasDeviceWrapper getRememberedAtlasDeviceBySerialNumber(String serialNumber) {
    	// Precondition rejects a null serial number before any lookup takes place.
    	Precondition.isNotNull(serialNumber, "device serial number cannot be null.");
        for (DeviceWrapper atlasDevice : getRememberedAtlasDevices().values()) {
        	if(atlasDevice.getSerialNumber().equals(serialNumber)) {
        		return (AtlasDeviceWrapper) atlasDevice;
        	}
        }
        return null;
    }
    
    public AtlasDeviceWrapper getRememberedAtlasDevice(String address) {
    	Precondition.isNotNull(address, "device address cannot be null.");
    	// Returns null when no remembered Atlas device has this address.
    	return getRememberedAtlasDevices().get(address);
    }

    public DeviceWrapper getRememberedDevice(HwSensorEnum sensorType, String address) {
        Precondition.isNotNull(address, "device address cannot be null.");
        // The wrapper must also match sensorType to be found, so a device remembered under another
        // type gives null.
        return getRememberedDevices(sensorType).get(address);
    }

    /**
     * Each remembered Atlas is told to start only when a workout is recording and the selected
     * gear is an Atlas gear. In every other case each one is told to stop, so the call can be
     * repeated after either condition changes.
     */
    public void updateAtlasRecordStatus() {
        if (recordTimer.isRecordingWorkout() && isAtlasGearSelected()) {
            for (AtlasDeviceWrapper deviceWrapper : getRememberedAtlasDevices().values()) {
                deviceWrapper.onStartWorkout();
            }
        } else {
            for (AtlasDeviceWrapper deviceWrapper : getRememberedAtlasDevices().values()) {
                deviceWrapper.onStopWorkout();
            }
        }
    }

    public void onMeasurementSystemChanged() {
        for (AtlasDeviceWrapper deviceWrapper : getRememberedAtlasDevices().values()) {
            deviceWrapper.onMeasurementSystemChanged();
        }
    }

    /**
     * Every remembered Atlas wrapper gets the same timestamp; with no BLE support the map is empty
     * and nothing happens.
     */
    public void importWorkoutFile(long lastImportSuccess) {
        for (AtlasDeviceWrapper deviceWrapper : getRememberedAtlasDevices().values()) {
            deviceWrapper.importWorkoutFile(lastImportSuccess);
        }
    }

    /**
     * Only reports the cause: the message separates a device without BLE support from one that has
     * support but no manager was built.
     */
    private void checkDeviceManager() throws RuntimeException {
        if(baseDeviceManager == null) {
            if(!systemFeatures.hasBleSupport()) {
                //This is case where you are using android 4.3 or below and you didn't check if this
                //method is ok to use
                throw new RuntimeException(TAG + " BLE unsupported for android 4.3 and below. code should check before calling.");
            } else {
                //BLE is supported, but no DeviceManager is available
                throw new RuntimeException(TAG + " DeviceManager init failed for unknown reason.");
            }
        }
    }

    /**
     * False when there is no setting, no gear id, or an id outside the Atlas list.
     */
    public boolean isAtlasGearSelected() {
        GearSettings gearSettings = gearSettingsDao.getGearSetting();
        return gearSettings != null && gearSettings.getGearId() != null &&
                DeviceManagerWrapper.this.isAtlasGear(gearSettings.getGearId());
    }

    /**
     * Returns null unless the selected gear is an Atlas gear; in that case the setting is read a
     * second time to get its id.
     */
    public String getSelectedAtlasGearId() {
        String gearId = null;
        if (isAtlasGearSelected()) {
            GearSettings gearSettings = gearSettingsDao.getGearSetting();
            gearId = gearSettings.getGearId();
        }
        return gearId;
    }

    /**
     * Tests membership in a fixed list of gear ids; null is never treated as Atlas gear.
     */
    public boolean isAtlasGear(String gearId) {
        return gearId != null &&
                (gearId.equals("253233") ||
                        gearId.equals("253231") ||
                        gearId.equals("468545") ||
                        gearId.equals("468542") ||
                        gearId.equals("468551") ||
                        gearId.equals("468548") ||
                        gearId.equals("468557") ||
                        gearId.equals("468554") );
    }


    /**
     * Runs the auto-connect work through ExecutorTask. onExecute fetches the signed-in user's gear
     * and hands it to autoConnectToAvailableDevices, and onFinally clears the outer task field so
     * that another run can start.
     */
    private class AutoConnectToAvailableDevicesTask extends ExecutorTask<Void, Void, Void> {
        private boolean forceConnect;

        public AutoConnectToAvailableDevicesTask(boolean forceConnect) {
            this.forceConnect = forceConnect;
        }

        @Override
        protected Void onExecute(Void... params) {

            try {
                // When no user is signed in, nothing is fetched or connected, not even non-Atlas
                // devices. A failed fetch is logged and the run ends without connecting anything.
                if (DeviceManagerWrapper.this.userManager.isAuthenticated()) {
                    final EntityList<UserGear> currentUserGear = DeviceManagerWrapper.this.gearManager.fetchUserGear(UserGearListRef.getBuilder().setUser(DeviceManagerWrapper.this.userManager.getCurrentUserRef()).build());

                    autoConnectToAvailableDevices(currentUserGear, forceConnect);
                }
            }
            catch (UaException e) {
				MmfLogger.error(TAG + " Error encountered trying to retrieve current userGear", e);
            }
            return null;
        }

        @Override
        protected void onFinally() {
            autoConnectToDevicesTask = null;
        }

        /**
         * First forgets remembered Atlas devices whose serial number is not in the user's gear.
         * Then, if no Atlas is connected, it connects the one Atlas that matches both a gear
         * item's serial number and the selected gear id, and returns. Without such a match, every
         * remembered Atlas goes through connectForSearch. Last, each remembered non-Atlas device
         * that is not connected gets connected.
         */
        private void autoConnectToAvailableDevices(EntityList<UserGear> currentUserGear, boolean forceConnect) {
            GearSettings gearSettings = DeviceManagerWrapper.this.gearSettingsDao.getGearSetting();
            if (currentUserGear != null) {
                findRememberedDevicesNotInUserGear(currentUserGear);
                
                // Prioritize atlas
                if (!DeviceManagerWrapper.this.isConnected(HwSensorEnum.ATLAS)) {
                    for (AtlasDeviceWrapper rememberedAtlasDevice : DeviceManagerWrapper.this.getRememberedAtlasDevices().values()) {
                        for (UserGear userGear : currentUserGear.getAll()) {
                            // For example, a remembered Atlas with serial number S connects only
                            // when a gear item has serial S and that item's gear id equals the
                            // stored selected gear id; a match on serial alone is not enough.
                            boolean rememberedDeviceMatchesUserGear = rememberedAtlasDevice.getDevice().getSerialNumber() != null && rememberedAtlasDevice.getDevice().getSerialNumber().equals(userGear.getSerialNumber());
                            boolean gearIdMatches = (
                            		gearSettings.getGearId() != null && 
                            		gearSettings.getGearId().equals(userGear.getGear().getRef().getId())
                            		);
                            if (rememberedDeviceMatchesUserGear && gearIdMatches) {
                                // For Atlas: only auto connect the device that matches the selected gear.

                                DeviceManagerWrapper.this.connect(HwSensorEnum.ATLAS, rememberedAtlasDevice.getDevice());
                                DeviceManagerWrapper.this.analytics.trackGenericEvent(AnalyticsManager.EventCategory.ATLAS_CONNECT,
                                        "Existing Atlas Connected",
                                        null,
                                        getClass().getName());
                                // This return also skips the search loop and the non-Atlas loop
                                // below.
                                return;
                            }
                        }
                    }
                    
					// No match with the selected gear: try every remembered Atlas.
					for (AtlasDeviceWrapper rememberedAtlasDevice: DeviceManagerWrapper.this.getRememberedAtlasDevices().values()) {
						DeviceManagerWrapper.this.connectForSearch(rememberedAtlasDevice, forceConnect);
					}
                }
            }
            // A null type returns remembered devices of every type for which a wrapper can be
            // built.
            for (DeviceWrapper deviceWrapper : DeviceManagerWrapper.this.getRememberedDevices(null).values()) {
                if (deviceWrapper.getType() != HwSensorEnum.ATLAS) {
                    if (!deviceWrapper.isConnected()) {
                        DeviceManagerWrapper.this.connect(deviceWrapper.getType(), deviceWrapper.getDevice());
                    }
                }
            }
        }

        /**
         * A remembered Atlas with a null serial number never matches, so it is always added to the
         * devices to forget.
         */
        private void findRememberedDevicesNotInUserGear(EntityList<UserGear> currentUserGear) {
            List<Device> devicesToForget = new ArrayList<>();
            for (AtlasDeviceWrapper rememberedAtlasDevice : DeviceManagerWrapper.this.getRememberedAtlasDevices().values()) {
                boolean gearFound = false;
                for (UserGear userGear : currentUserGear.getAll()) {
                    if (rememberedAtlasDevice.getDevice().getSerialNumber() != null && rememberedAtlasDevice.getDevice().getSerialNumber().equals(userGear.getSerialNumber())) {
                        gearFound = true;
                    }
                }
                if (!gearFound) {
                    devicesToForget.add(rememberedAtlasDevice.getDevice());
                }
            }
            forgetDevices(devicesToForget);
        }

        private void forgetDevices(List<Device> devicesToForget) {
            for (Device device : devicesToForget) {
                DeviceManagerWrapper.this.forgetRememberedDevice(device);
            }
        }
    }

    /**
     * BONDING counts as not paired because the bond is not complete yet; any other unexpected
     * value maps to UNKNOWN.
     */
    private BtleDescriptor.BluetoothState getState(BluetoothDevice device){
        int bondState = device.getBondState();
        switch(bondState){
            case BluetoothDevice.BOND_BONDING:
            case BluetoothDevice.BOND_NONE:
                return BtleDescriptor.BluetoothState.NOT_PAIRED;
            case BluetoothDevice.BOND_BONDED:
                return BtleDescriptor.BluetoothState.PAIRED;
            default:
                return BtleDescriptor.BluetoothState.UNKNOWN;
        }
    }

    /**
     * Callback for general scans. Each new device is posted as SensorFoundBtleDevice, updates only
     * refresh deviceMap, and the end of the scan posts SensorBluetoothScanFinishEvent.
     */
    private class MyDeviceDiscoveryCallback implements DiscoveryCallback {
        private HashMap<String, DiscoveryResult> deviceMap = new HashMap<>();

        @Override
        public void onDeviceDiscovered(DiscoveryResult discoveryResult) {
            // Keeps the latest result per address; a later result for the same address replaces
            // the earlier one.
            deviceMap.put(discoveryResult.getDevice().getAddress(), discoveryResult);

            BtleDescriptor descriptor = new BtleDescriptor();
            descriptor.setDevice(discoveryResult.getDevice());
            descriptor.setBluetoothDevice(discoveryResult.getDevice().getBluetoothDevice());
            descriptor.setName(discoveryResult.getDevice().getName());
            
            // The pairing state comes from the platform bond state of the underlying Bluetooth
            // device.
            descriptor.setState(getState(discoveryResult.getDevice().getBluetoothDevice()));
            eventBus.postAsync(new SensorFoundBtleDevice(descriptor));
        }

        @Override
        public void onDeviceUpdated(DiscoveryResult discoveryResult) {
            String address = discoveryResult.getDevice().getAddress();
            deviceMap.put(address, discoveryResult);
        }

        @Override
        public void onScanStarted() {
			MmfLogger.debug(TAG + " onScanStarted");
        }

        @Override
        public void onScanFailed(ScanFailure scanFailure) {
			MmfLogger.debug(TAG + " onScanFailed failure = [" + scanFailure + "]");
        }

        @Override
        public void onScanStopped() {
			MmfLogger.debug(TAG + " onScanStopped");
            eventBus.postAsync(new SensorBluetoothScanFinishEvent());
        }

        /**
         * Unlike the Atlas callback, this keeps no cancelled flag; clearing the outer field is all
         * it does.
         */
        public void cancel() {
            deviceDiscoveryCallback = null;
        }
    }

    /**
     * Callback for a search for a single Atlas. Results arrive together when the scan stops; one
     * device is chosen, connected if requested and reported as DeviceDiscoveredEvent, or else a
     * DeviceDiscoveryFailedEvent is posted.
     */
    private class MyAtlasDiscoveryCallback extends AtlasDiscoveryCallback {
    	/**
    	 * Handed to the base callback through getRssiThreshold.
    	 */
    	private static final int RSSI_THRESHOLD = -95;
    	
        private boolean cancelled;
        private String deviceAddress;
        private boolean autoConnect;

        public MyAtlasDiscoveryCallback(String deviceAddress, boolean autoConnect) {
            this.deviceAddress = deviceAddress;
            this.autoConnect = autoConnect;
        }

        @Override
        public void onAtlasScanStopped(List<DiscoveryResult> results) {
			MmfLogger.debug(TAG + " onAtlasScanStopped results.size = [" + results.size() + "]");

            // A cancelled callback drops its results, so a search that was replaced or stopped
            // cannot connect a device or post events.
            if (cancelled) {
				MmfLogger.warn(TAG + "onAtlasScanStopped but was cancelled. Abort.");
                return;
            }

            DiscoveryResult selectedResult = null;

            if (deviceAddress != null) {

                // if there's a deviceAddress specified, use only that device address
                for (DiscoveryResult next : results) {
                    // When the given address is absent from the results, the scan counts as no
                    // discovery, even if other Atlas devices were found.
                    if (deviceAddress.equals(next.getDevice().getAddress())) {
                        selectedResult = next;
                        break;
                    }
                }

                if (selectedResult == null) {
					MmfLogger.info(TAG + " scan failed NO_DISCOVERY");
					analytics.trackAtlasScanResult("NO_DISCOVERY");
                    eventBus.post(new DeviceDiscoveryFailedEvent(1));
                }
            }
            else {

                // discover the atlas automatically based on specified criteria
            	
            	// A single Atlas was discovered
                if (results.size() == 1) {
                    selectedResult = results.get(0);
                }
                else if (results.size() > 1) {
                	
                    // if there's more than one discovered and their RSSI values differ enough, connect to the first one
                    DiscoveryResult result0 = results.get(0);
                    // Example: RSSI values of -50 and -75 give a delta of 25, which is above 20,
                    // so result0 is chosen. Values of -60 and -70 give 10, and the search fails as
                    // multiple discoveries. Only the first two results are compared, and result0
                    // is taken whichever of the two is stronger.
                    DiscoveryResult result1 = results.get(1);
                    
                    // Subtracts RSSI value to get the delta
                    int rssiDelta = Math.abs(result1.getRssi() - result0.getRssi());

                    // If the RSSI values differ by more than SCAN_MULTIPLE_RSSI_DELTA, select result0.
                    if (rssiDelta > SCAN_MULTIPLE_RSSI_DELTA) {
                        selectedResult = result0;
                    }
                    else {
						MmfLogger.info(TAG + " scan failed MULTIPLE_DISCOVERIES.  rssiDelta=" + rssiDelta);
                        analytics.trackAtlasScanResult("MULTIPLE_DISCOVERIES");
                        eventBus.post(new DeviceDiscoveryFailedEvent(2));
                    }
                }
                else {
                	// Code comes here if Atlas didn't discover
					MmfLogger.info(TAG + " scan failed NO_DISCOVERY");
                	analytics.trackAtlasScanResult("NO_DISCOVERY");
                    eventBus.post(new DeviceDiscoveryFailedEvent(1));
                }
            }
            // On success, the device is connected first when autoConnect is set, and the discovery
            // event is posted after that.
            if (selectedResult != null) {
				MmfLogger.info(String
								.format(DeviceManagerWrapper.TAG +
												" scan success. address=%s name=%s rssi=%s class=%s",
										selectedResult.getDevice().getAddress(),
										selectedResult.getDevice().getName(),
										selectedResult.getRssi(),
										selectedResult.getDevice().getClass().getSimpleName()));
				analytics.trackAtlasScanResult("SUCCESS");
                
                if (autoConnect) {
					DeviceManagerWrapper.this.connect(HwSensorEnum.ATLAS, selectedResult.getDevice());
				}
                
				eventBus.post(new DeviceDiscoveredEvent(selectedResult));
			}
            // Runs after success and after every failure, so the callback is marked cancelled and
            // the outer field is cleared once results are handled.
            finish();
        }

        @Override
        public void onScanStarted() {
			MmfLogger.debug(TAG + " onScanStarted");
        }

        @Override
        public void onScanFailed(ScanFailure failure) {
			MmfLogger.debug(TAG + " onScanFailed failure = [" + failure + "]");
            // A failed scan also finishes the callback, so no later results are acted on.
            finish();
        }

        @Override
		public int getRssiThreshold() {
			return RSSI_THRESHOLD;
		}
        
        /**
         * Sets the cancelled flag and clears the outer field together.
         */
        private void finish() {
        	cancel();
        	atlasDiscoveryCallback = null;
        }

        public void cancel() {
            cancelled = true;
        }

    }

    /**
     * Used only by connectForSearch. On the awaited status it disconnects and closes the
     * connection, then posts AtlasDeviceFoundEvent, so finding the device does not leave it
     * connected.
     */
    private class MyConnectionSearchCallback implements DeviceCallback {

        @Override
        public void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException error) {
            // The callback is removed on the first status change of any kind, so only one status
            // is ever handled.
            connection.removeCallback(this);
            if (status == 2) {
                connection.disconnect();
                connection.close();
                eventBus.post(new AtlasDeviceFoundEvent(connection.getDevice()));
            }
        }

        @Override
        public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException error) {
        }
    }

    /**
     * Builds the base manager with the Atlas, JBL and generic BLE modules, and with the analytics
     * wrapper as its client-event callbacks. Without BLE support the field stays null.
     */
    protected void createDeviceManager() {
        boolean bleSupported = systemFeatures.hasBleSupport();
        if(bleSupported) {
            DeviceManager.Builder deviceManagerBuilder = new DeviceManager.Builder(appContext);
            com.ua.dalnelia.Provider provider = new com.ua.dalnelia.Provider(appContext, BleUtil.getBluetoothAdapter(appContext));
            deviceManagerBuilder.setProvider(provider);
            deviceManagerBuilder.setClientEventsCallbacks(deviceManagerAnalyticsWrapper);
            deviceManagerBuilder.addModule(new AtlasModule());
            deviceManagerBuilder.addModule(new JblModule(BluetoothAdapter.getDefaultAdapter()));
            deviceManagerBuilder.addModule(new BleModule(BluetoothAdapter.getDefaultAdapter()));
            baseDeviceManager = deviceManagerBuilder.build();
        } else {
            baseDeviceManager = null;
        }
        MmfLogger.debug(TAG + " onDeviceManagerInitialized baseDeviceManager=" + baseDeviceManager);

    }

    /**
     * A remembered Atlas wrapper must report connected before the base manager is asked; then the
     * first connected AtlasDevice is returned, or null if there is none.
     */
    public Device getConnectedAtlas() {
        Device connectedDevice = null;
        if(isConnected(HwSensorEnum.ATLAS)) {
            int size = baseDeviceManager.getConnectedDevices(AtlasDevice.class).size();
            if(size > 0) {
                // only the first connected Atlas is returned
                connectedDevice = (Device) baseDeviceManager.getConnectedDevices(AtlasDevice.class).get(0);
            }
        }
        return connectedDevice;
    }
    
    /**
     * Fetches the user's gear with a direct call, so the caller waits for it; a failed fetch is
     * logged and gives false. When a gear item matches the device's serial number, the stored gear
     * setting takes that item's gear id, user-gear id and thumbnail and is saved, and the method
     * returns true. With no match it returns false.
     */
    public Boolean saveGearSettings(Device device) {
        EntityList<UserGear> currentUserGear = null;
        try{
            currentUserGear = DeviceManagerWrapper.this.gearManager.fetchUserGear(
                    UserGearListRef.getBuilder().setUser(DeviceManagerWrapper.this.userManager.getCurrentUserRef()).build());
        }
        catch (UaException ex){
			MmfLogger.error(TAG + " Error encountered trying to retrieve current userGear", ex);
        }

        if (currentUserGear != null) {
            for(UserGear userGear : currentUserGear.getAll()) {
                if(device.getSerialNumber()!= null && device.getSerialNumber().equals(userGear.getSerialNumber())) {
                    //save gear settings
                    GearSettings gearSettings = gearSettingsDao.getGearSetting();
                    gearSettings.setGearId(userGear.getGear().getRef().getId());
                    gearSettings.setUserGearId(userGear.getRef().getId());
                    gearSettings.setGearThumbnailUrl(userGear.getGear().getThumbnailUrl());
                    gearSettingsDao.save(gearSettings);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

}
