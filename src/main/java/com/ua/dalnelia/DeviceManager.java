package com.ua.dalnelia;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.ua.dalnelia.ble.BleDevice;
import com.ua.dalnelia.ble.BleModule;
import com.ua.dalnelia.ble.BleUtil;
import com.ua.dalnelia.callback.DeviceActionItemCallback;
import com.ua.dalnelia.callback.DevicePlatformCallback;
import com.ua.dalnelia.callback.ForgetAllDevicesCallback;
import com.ua.dalnelia.callback.ForgetDeviceCallback;
import com.ua.dalnelia.callback.RememberDeviceCallback;
import com.ua.dalnelia.callback.RememberedDevicesCallback;
import com.ua.dalnelia.callback.RemoveActionItemFromDeviceCallback;
import com.ua.dalnelia.callback.RemoveAllActionItemsFromDeviceCallback;
import com.ua.dalnelia.core.database.DatabaseActionFailedException;
import com.ua.dalnelia.core.database.DatabaseNotInitializedException;
import com.ua.dalnelia.core.database.DeviceConfigurationDatabase;
import com.ua.dalnelia.core.database.DeviceSpec;
import com.ua.dalnelia.core.database.dao.DeviceActionDao;
import com.ua.dalnelia.core.database.dao.DeviceDao;
import com.ua.dalnelia.core.database.dao.DeviceServiceDao;

import io.uacf.core.interfaces.UacfClientEventsCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A class to retrieve the {@link DeviceModule}s for given {@link Device}s and interact with them
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DeviceManager implements DeviceScanCallback {

    /**
     * Returns the callback stored by the most recently built manager, or a new no-op callback when
     * none is set. The no-op is not stored, so each such call creates another.
     */
    public static UacfClientEventsCallback getUacfClientEventsCallback() {
        if(uacfClientEventsCallback != null) {
            return uacfClientEventsCallback;
        }

        return new UacfClientEventsCallback() {
            public void reportEvent(String eventId, Object params) {

            }

            public void reportEvent(String eventId, Object params, Date date) {
            }
        };
    }

    private Executor mCallbackExecutor;
    private Map<String, DeviceConnection> mConnectedDevices;
    private final Context mContext;
    private ScheduledExecutorService mTimeoutExecutor;
    private final Object scanFutureLock = new Object();
    private BleModule defaultBleModule;

    /**
     * Construct a new {@link DeviceManager}.
     *
     * @param builder The builder containing all of the parameters.
     */
    protected DeviceManager(Builder builder) {
        DeviceLog.debug("DeviceManager Init");
        mContext = builder.mContext;
        mCallbackExecutor = builder.mExecutor;
        mConnectedDevices = new HashMap<>();
        defaultBleModule = builder.defaultBleModule;
        // Requires builder.getProvider() to be non-null; build always ensures this.
        initBtScanner(builder);
        initBleScanner(builder);
        // A supplied map is used directly, not copied, so entries added or removed here also
        // change the caller's map.
        if (builder.mKnownDevices != null) {
            mKnownDevices = builder.mKnownDevices;
        } else {
            mKnownDevices = new HashMap<>();
        }
        // build makes sure this list is non-null and holds at least the default BleModule when no
        // module was added.
        mModules = builder.mModules;
        mTimeoutExecutor = builder.mScanTimeoutExecutor;
        // The static callback is overwritten by every new manager, so the last one built applies
        // to all of them.
        uacfClientEventsCallback = builder.uacfClientEventsCallback;
        mDeviceConfigDatabase = builder.mDeviceConfigDatabase;
        deviceDao = builder.mDeviceDao;
        deviceServiceDao = builder.mDeviceServiceDao;
    }


    ////////////////////////////////////////////
    // Client Events Callback //
    ///////////////////////////////////////
    private static UacfClientEventsCallback uacfClientEventsCallback = null;


    private static final String TAG = DeviceManager.class.getSimpleName();
    private static final DeviceFilter DEFAULT_FILTER = new SimpleFilter();

    private DiscoveryCallback mDiscoveryCallback;

    private DeviceScanner mBleScanner;
    private DeviceScanner mBtScanner;
    private Map<String, Device> mKnownDevices;
    private List<DeviceModule> mModules = new ArrayList<>();
    private Map<String, Device> mFoundDevices;
    private List<Future> scanFutures = new ArrayList<>();
    private DeviceConfigurationDatabase mDeviceConfigDatabase;
    private DeviceDao deviceDao;
    private DeviceServiceDao deviceServiceDao;

    private boolean mScanStarted;


    /**
     * Creates {@link Device}s for the given database entries and adds them to the known devices.
     * Entries for which no module can create a device are skipped.
     */
    private void createDevicesFromDatabase(final List<DeviceSpec> rememberedDevices) {
        if (rememberedDevices != null) {
            for (DeviceSpec cursor : rememberedDevices) {
                String deviceAddress = cursor.getAddress();
                String deviceName = cursor.getName();
                int deviceType = cursor.getType();

                Device dbDevice = createDevice(deviceAddress, deviceName, deviceType);
                if (dbDevice != null) {
                    dbDevice.setSerialNumber(cursor.getSerialNumber());
                    mKnownDevices.put(cursor.getAddress(), dbDevice);
                } else {
                    DeviceLog.error("%s Device %s is null. Module possibly missing.", TAG, deviceAddress);
                }
            }
        }
    }

    private void initBleScanner(Builder builder) {
        mBleScanner = builder.getProvider().getBleScanner();
        if (mBleScanner != null) {
            mBleScanner.setDeviceScanCallback(this);
        }
    }

    private void initBtScanner(Builder builder) {
        mBtScanner = builder.getProvider().getBtScanner();
        if (mBtScanner != null) {
            mBtScanner.setDeviceScanCallback(this);
        }
    }

    /**
     * Checks if DeviceManager is attached to a device configuration Database
     * @return true if database is not null, false if database is null
     * */
    private boolean isDatabaseInitialized(){
        return mDeviceConfigDatabase != null;
    }

    /**
     * Discover available {@link Device} that matches the provided {@link SimpleFilter}
     * using {@link DiscoveryCallback} inside of the provided time limit
     *
     * @return {@code true} if the scanner was started correctly. {@code false} if the scanner failed to start or was already running
     */
    private synchronized boolean discoverDevice(DeviceFilter filter, DiscoveryCallback discoveryCallback, long timeout, ScanPower scanPower) {
        boolean scanStarted = false;

        // A running scan is stopped first. If that fails, false is returned, the earlier callback
        // stays in place and the new callback is not stored.
        if (mScanStarted && !stopDiscovery()) {
            DeviceLog.error("Could Not Stop Previous scan");
        } else {
            // With a null callback no scan is started and false is returned.
            mDiscoveryCallback = discoveryCallback;
            if (mDiscoveryCallback != null) {
                if (filter == null) {
                    filter = DEFAULT_FILTER;
                }
                if (scanPower == null) {
                    scanPower = Defaults.SCAN_POWER;
                }

                // Clearing the found set makes every device in this scan report onDeviceDiscovered
                // again, even if it was seen in a previous scan.
                if (mFoundDevices != null) {
                    mFoundDevices.clear();
                }

                // Throws IllegalArgumentException before any scanner is touched if the filter
                // names a module type that was not added to this manager.
                checkRequiredModules(filter);

                // The BLE scanner is used whenever one exists. The classic scanner runs only when
                // there is no BLE scanner, and on that path onScanStarted is not called.
                if ((filter != null && filter.scanBleOnly() && mBleScanner != null)
                        || mBleScanner != null) {
                    mDiscoveryCallback.onScanStarted();
                    mBleScanner.getConnectedDevices(filter);
                    mScanStarted = mBleScanner.startScan(filter, scanPower);

                } else if (mBtScanner != null) {
                    mBtScanner.getConnectedDevices(filter);
                    mScanStarted = mBtScanner.startScan(filter, scanPower);
                }

                // The timeout is scheduled only when the scanner reports that it started.
                if (mScanStarted) {
                    scheduleScanTimeout(timeout);
                }
                scanStarted = mScanStarted;
            }
        }
        return scanStarted;
    }

    public boolean discoverDevice(DeviceFilter filter, DiscoveryCallback discoveryCallback, long timeout) {
        return this.discoverDevice(filter, discoveryCallback, timeout, Defaults.SCAN_POWER);
    }


    public boolean discoverDevice(DeviceFilter filter, DiscoveryCallback discoveryCallback) {
        // Uses a 12000 ms timeout, the same value scheduleScanTimeout substitutes for 0.
        return this.discoverDevice(filter, discoveryCallback, 12000L, Defaults.SCAN_POWER);
    }


    public boolean discoverDevice(DiscoveryCallback discoveryCallback, DiscoverySettings discoverySettings) {
        // Null settings means the default filter, default scan power and a 12000 ms timeout.
        if (discoverySettings == null) {
            return this.discoverDevice(null, discoveryCallback);
        }

        return discoverDevice(discoverySettings.getFilter(), discoveryCallback, discoverySettings.getTimeout(), discoverySettings.getPower());
    }

    private synchronized void scheduleScanTimeout(long timeout) {

        // Zero and any value below -1 fall back to 12000 ms. For example, 0 or -5 both become a 12
        // s timeout, while -1 is kept and means the scan has no timeout.
        if (timeout == 0 || timeout < -1L) {
            timeout = 12000L;
        }
        // Only one timeout may be pending. Earlier futures are cancelled before a new one is
        // added, so a restarted scan is not cut short by the previous scan's timer.
        cancelScanTimeout();

        // A timeout of -1 means the scan never times out
        if (timeout != -1L) {
            // The timer fires on the timeout executor, but stopDiscovery is posted to the callback
            // executor. That way onScanStopped reaches listeners on the same executor as the other
            // discovery callbacks.
            Runnable timeoutTask = new Runnable() {
                @Override
                public void run() {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            stopDiscovery();
                        }
                    });
                }
            };

            // This method and cancelScanTimeout both take this object's monitor first and
            // scanFutureLock second. Keep that order in any new code that takes both locks.
            synchronized (scanFutureLock) {
                scanFutures.add(mTimeoutExecutor.schedule(timeoutTask, timeout,
                        TimeUnit.MILLISECONDS));
            }
        }
    }

    /**
     * Futures are cancelled with interruption and the list is emptied, so calling this with no
     * pending timeout has no effect.
     */
    private synchronized void cancelScanTimeout() {
        synchronized (scanFutureLock) {
            for (Future future : scanFutures) {
                future.cancel(true);
            }
            scanFutures.clear();
        }
    }

    final void checkRequiredModules(DeviceFilter filter) {
        if (filter != null) {
            List<Class<? extends DeviceModule>> requiredModules = filter.getRequiredModules();
            // Each required class needs at least one added module that is an instance of it, so a
            // subclass module satisfies a requirement for its parent type. An empty requirement
            // list always passes.
            for (Class<? extends DeviceModule> requiredModule : requiredModules) {
                boolean found = false;
                for (DeviceModule module : mModules) {
                    if (requiredModule.isInstance(module)) {
                        found = true;
                    }
                }
                if (!found) {
                    throw new IllegalArgumentException("Filter requires " + requiredModule.getSimpleName() + " but was not added to the DeviceManager");
                }
            }
        }
    }

    /**
     * Performs the {@link Device#connect(Context, boolean, DeviceCallback, Executor, long)} method
     * using this {@link DeviceManager}'s {@link Context} and {@link Executor} and the passed in
     * autoConnect boolean and callback.
     *
     * @return a {@link DeviceConnection} to the specified device.
     */
    public DeviceConnection connect(Device device, DeviceCallback callback) {
        // Defaults to autoConnect true and a scan delay of 0.
        return connect(device, true, callback, 0);
    }

    /**
     * See {@link #connect(Device, DeviceCallback)}
     */
    public DeviceConnection connect(Device device, boolean autoConnect, DeviceCallback callback) {
        return connect(device, autoConnect, callback, 0);
    }

    /**
     * See {@link #connect(Device, DeviceCallback)}
     */
    public DeviceConnection connect(final Device device, boolean autoConnect, final DeviceCallback callback, final long scanDelay) {
        DeviceConnection deviceConnection;
        DeviceLog.debug("%s connect %s", TAG, device.getAddress());

        //This is where we should handle connecting called twice. second connect without being
        //disconnected.
        if (!mConnectedDevices.containsKey(device.getAddress())) {
            deviceConnection = createConnection(device, autoConnect, callback, scanDelay);
        } else {
            // The new callback is added to the existing connection, so it receives events
            // alongside callbacks registered by earlier connect calls.
            final DeviceConnection connection = fetchKnownConnection(device.getAddress());
            connection.addCallback(callback);
            // A closed connection is dropped from the map, and a fresh one is created through the
            // device.
            if ((connection == null) || (connection.isClosed() == true)) {
                DeviceLog.debug("%s connection is null or closed", TAG);
                //this connection object is closed or null, remove this and recreate it
                mConnectedDevices.remove(device.getAddress());
                deviceConnection = createConnection(device, autoConnect, callback, scanDelay);
            } else if (connection != null && connection.isConnected()) {
                // For an already connected device, STATE_CONNECTED is posted through the callback
                // executor rather than called directly.
                deviceConnection = connection;
                //notify success asynchronously
                mCallbackExecutor.execute(
                        new Runnable() {
                            @Override
                            public void run() {

                                if (callback != null) {
                                    DeviceLog.error("%s already connected, calling callback", device.getAddress());
                                    callback.onStatusChanged(connection, BluetoothProfile.STATE_CONNECTED, null);
                                } else {
                                    DeviceLog.error("Callback is null, cannot notify for onStatusChanged");
                                }
                            }
                        }
                );
            } else {
                // A known connection that is neither connected nor closed reconnects on the same
                // object, using the given scan delay.
                deviceConnection = connection;
                deviceConnection.connect(scanDelay);
            }
        }
        return deviceConnection;
    }

    /**
     * Returns null without a lookup for a null device or a null or empty address.
     */
    public DeviceConnection fetchKnownConnection(Device device) {
        if (device == null) {
            DeviceLog.error("fetchKnownConnection: Device cannot be null");
            return null;
        }
        if ((device.getAddress() == null) || device.getAddress().isEmpty()) {
            DeviceLog.error("fetchKnownConnection: address is null or empty");
            return null;
        }
        return fetchKnownConnection(device.getAddress());
    }

    private DeviceConnection fetchKnownConnection(String deviceAddress) {
        return mConnectedDevices.get(deviceAddress);
    }

    /**
     * A null callback is only logged; the connection is still created.
     */
    private DeviceConnection createConnection(Device device, boolean autoConnect, DeviceCallback callback, long scanDelay) {
        DeviceConnection deviceConnection;
        DeviceLog.debug("%s create connection %s", TAG, device.getAddress());

        if (device == null) {
            DeviceLog.error("%s Device is Null, cannot connect.", TAG);
            deviceConnection = null;
        } else {
            if (callback == null) {
                DeviceLog.error("%s Callback is null, Cannot Connect.", TAG);
            }

            deviceConnection = device.connect(mContext, autoConnect, callback, mCallbackExecutor, scanDelay);
            // Only a non-null connection is stored, so a failed device.connect leaves no entry for
            // the address.
            if (deviceConnection != null) {
                mConnectedDevices.put(device.getAddress(), deviceConnection);
            }
        }

        return deviceConnection;
    }

    /**
     * @return a list of currently connected {@link Device}s
     */
    public List<Device> getConnectedDevices() {
        return getConnectedDevices(Device.class);
    }

    /**
     * List of currently connected {@link Device}s of a specified type
     */
    public <D extends Device> List<D> getConnectedDevices(Class<D> deviceClass) {
        List<D> devices = new ArrayList<>();

        // Iterates over a snapshot of the addresses rather than the live key set.
        List<String> connections = new ArrayList<>(mConnectedDevices.keySet());

        for (String address : connections) {

            DeviceConnection mConnection = mConnectedDevices.get(address);
            if (mConnection.isConnected() && deviceClass.isInstance(mConnection.getDevice())) {
                devices.add((D) mConnection.getDevice());
            }
        }

        // An empty result is the immutable Collections.emptyList, so callers must not add to it. A
        // non-empty result is a mutable ArrayList.
        if (devices.isEmpty()) {
            devices = Collections.<D>emptyList();
        }
        return devices;
    }


    /**
     * Is a {@link Device} currently connected.
     *
     * @return A valid {@see BluetoothProfile} connection state
     */
        public int getStatus(Device device) {
            return 0;
    }

    /**
     * Tells if the passed device is being remembered.
     *
     * @param device The device to check
     * @return True if the device was found and remembered, otherwise they are not known
     */
    public boolean isRememberedDevice(Device device) {
        // Only the in-memory known devices are checked, not the database. A device that is stored
        // but not yet loaded by getRememberedDevices counts as not remembered.
        boolean status=false;

        if (device == null) {
            DeviceLog.error(TAG + " isRememberedDevice: Device is NULL");
            status=false;
        }
        else {
            status= mKnownDevices.containsKey(device.getAddress());
        }
        return status;
    }

    /**
     * A convenience method that called {@link #rememberDevice(Device, List)} with
     * a null list of {@link DeviceService}.
     */
    public boolean rememberDevice(Device device) throws DatabaseNotInitializedException {
        return rememberDevice(device, null);
    }

    /**
     * Persists the device UUIDs to memory for fast lookup on start up. Also persists the details of the {@link DeviceService} associated with the {@link Device}.
     *
     * @param device the {@link Device} that should be added to the remembered for fast lookup
     * @throws DatabaseNotInitializedException in the case the database is not initialized
     */
    public boolean rememberDevice(Device device, List<DeviceService> deviceServices) throws DatabaseNotInitializedException {
        boolean status = false;

        if (device == null) {
            DeviceLog.error("%s1:%s2" , TAG , "rememberDevice: Device is NULL");
        } else {

            // The device row is written before any service rows.
            if (!deviceDao.insertDevice(device.getName(), device.getAddress(), device.getType(), device.getSerialNumber())) {
                DeviceLog.error("%s Unable to remember device %s", TAG, device.getAddress());
            } else {

                DeviceLog.debug("%s Device %s Persisted", TAG, device.getAddress());
                if ((deviceServices != null) && (deviceServices.size() > 0)) {

                    for (DeviceService deviceService : deviceServices) {
                        if (!deviceServiceDao.insertDeviceDetail(device.getAddress(), deviceService.getServiceName(), deviceService.getManufacturerId(),
                                deviceService.getServiceUuid(), deviceService.getOverflowServiceId(), deviceService.getSolicitedServiceUuid())) {
                            DeviceLog.error("%s Unable to remember Device Service %s", TAG, deviceService.getServiceName());
                            // Returns at the first failing service. The device row and any earlier
                            // service rows stay written, and the device is not added to the known
                            // devices.
                            return false;
                        } else {
                            DeviceLog.debug("%s Device Service %s Persisted", TAG, deviceService.getServiceName());
                        }
                    }
                }
                // The device joins the known devices only after its row and all given services are
                // stored.
                mKnownDevices.put(device.getAddress(), device);
                DeviceLog.info("%s1:%s2", TAG, "Added rememberDevice: " + device.getName() + " " + device.getAddress());
                status= true;
            }
        }
        return status;
    }

    /**
     * Persists the device UUIDs to memory for fast lookup on start up. Also persists the details of the {@link DeviceService} associated with the {@link Device}.
     *
     * @param device the {@link Device} that should be added to the remembered for fast lookup
     * @param deviceServices the {@link DeviceService}s that should be associated with the added device
     * @param callback the callback that will be called on success or failure
     */
    public void rememberDevice(final Device device, final List<DeviceService> deviceServices, final RememberDeviceCallback callback) {

        // With a null callback, nothing is written to the database.
        if (callback == null){
            DeviceLog.error("Callback sent to the method was null");
        } else {

            if (device == null) {
                // Even the null-device failure goes through the callback executor rather than
                // being reported synchronously.
                mCallbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        DeviceLog.error("%s1:%s2" , TAG , "rememberDevice: Device is NULL");
                        callback.onFail(device);
                    }
                });
                return;
            }

            //inserts device into database, the result is reported to the callback
            deviceDao.insertDevice(device.getName(), device.getAddress(), device.getType(), device.getSerialNumber(), new DeviceDao.DeviceAddedCallback() {
                @Override
                public void onDeviceInserted(boolean successful, String name, final String deviceAddress, int deviceType, String serialNumber) {
                    if (successful){
                        //inserts all available details to the device details table, the result is reported to the callback
                        deviceServiceDao.insertDeviceDetails(deviceAddress, deviceServices, new DeviceServiceDao.DeviceServiceInsertionCallback() {
                            @Override
                            public void onDeviceDetailInserted(boolean succesful, String deviceAddress, String serviceName, String manufacturerId, String serviceUuid, String overflowServiceId, String solicitedServiceUuid) {

                            }

                            @Override
                            public void onDeviceDetailsInserted(final boolean successful, String deviceAddress) {
                                mCallbackExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (successful){
                                            // This asynchronous path does not add the device to
                                            // the in-memory known devices.
                                            callback.onSuccess(device);
                                        } else {
                                            callback.onFail(device);
                                        }
                                    }
                                });

                            }
                        });

                    } else {
                        mCallbackExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(device);
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Return a copy of the list of all remembered UAs.
     *
     * @param deviceFilter the filter to apply to the remember devices
     * @return a list of  {@link Device} that has been previously remembered.
     */
    public List<Device> getRememberedDevices(DeviceFilter deviceFilter) {
        List<Device> filteredDevices = new ArrayList<>();

        // A null filter is replaced by a SimpleFilter.
        if (deviceFilter == null) {
            deviceFilter = new SimpleFilter();
        }

        //Get the devices from the database.
        List<DeviceSpec> deviceSpecs = deviceDao.getDevices();
        // Each call reloads every stored device and replaces the in-memory entry for its address
        // with a newly created Device. Entries that are no longer in the database are not removed
        // by this.
        createDevicesFromDatabase(deviceSpecs);

        for (Map.Entry<String, Device> device : mKnownDevices.entrySet()) {
            if (deviceFilter.isMatch(device.getValue())) {
                filteredDevices.add(device.getValue());
            }
        }
        // A new list is returned, so changing it does not change the known devices.
        return filteredDevices;
    }

    /**
     * Return a copy of the list of all remembered UAs.
     *
     * @return a list of  {@link Device} that has been previously remembered.
     */
    public List<Device> getRememberedDevices() {
        return getRememberedDevices(new SimpleFilter());
    }

    /**
     * Get all remembered devices from the DeviceConfig Database
     * @param rememberedDevicesCallback The callback that will contain the list of remembered
     *                                 devices from the database.
     * */
    public void getAllRememberedDevices(final RememberedDevicesCallback rememberedDevicesCallback) {
        getRememberedDevices(new SimpleFilter(), rememberedDevicesCallback);
    }

    /**
     * Get remembered devices from the device configuration database. You need to pass a callback.
     * @param filter A deviceFilter intended to filter the list of remembered devices
     * @param rememberedDevicesCallback The resulting list of remembered devices will come at onDevicesRetrieved
     *                       This call will be asynchronous, you must get the results using the callback.
     */
    public void getRememberedDevices(final DeviceFilter filter, final RememberedDevicesCallback rememberedDevicesCallback) {
        // A null filter or callback is only logged, and the callback is never invoked.
        if (filter != null && rememberedDevicesCallback != null) {
            //Get the devices from the database.
            deviceDao.getDevices(new DeviceDao.DeviceRetrievalCallback() {

                @Override
                public void onDeviceRetrieved(DeviceSpec deviceSpec) {
                    //We don't handle this case.
                }

                @Override
                public void onDevicesRetrieved(List<DeviceSpec> deviceSpecs) {
                    // getRememberedDevices(filter) reads the database again, synchronously, on
                    // whatever thread this callback runs. The list is handed over on that thread,
                    // not through the callback executor.
                    createDevicesFromDatabase(deviceSpecs);
                    rememberedDevicesCallback.onDevicesRetrieved(getRememberedDevices(filter));
                }
            });

        } else {
            DeviceLog.error("The Filter or Callback sent to the method was null");
        }
    }

    /**
     * Removed old device detail data from the database and removes the device from the database.
     *
     * @param device that should be deleted from the database.
     * @return boolean representing success or failure
     */
    public boolean forgetDevice(Device device) throws DatabaseNotInitializedException {
        boolean status = false;

        if (device == null) {
            DeviceLog.error(TAG + " forgetDevice: Device is NULL");
        }
        else {

            // Service rows are deleted first, then the device row. A -1 from either delete stops
            // the sequence, and the device stays in the known devices.
            if (deviceServiceDao.deleteDeviceDetailsForDeviceAddress(device.getAddress()) == -1) {
                DeviceLog.error("%s Unable to delete device services from database");
            } else if (deviceDao.deleteDevice(device.getAddress()) == -1) {
                DeviceLog.error("%s Unable to delete device %s from database", TAG, device.getAddress());
            } else {
                // Known devices are updated only when both deletes succeed.
                mKnownDevices.remove(device.getAddress());
                status = true;
            }
        }
        return status;
    }

    /**
     * Removed old device detail data from the database and removes the device from the database. See method above.
     *
     * @param device the device to be forgotten.
     * @param forgetDeviceCallback the callback that will notify the caller if the device was forgotten or not.
     */
    public void forgetDevice(final Device device, final ForgetDeviceCallback forgetDeviceCallback) {

        if (device == null || forgetDeviceCallback == null){
            DeviceLog.error("The Device or Callback sent to the method was null");
        } else {
            deviceServiceDao.deleteDeviceDetailsForDeviceAddress(device.getAddress(), new DeviceServiceDao.DeviceServiceDeletionCallback() {
                @Override
                public void onDeviceDetailDeleted(int rowDeleted, String deviceAddress, String serviceUuid) {

                }

                @Override
                public void onDeviceDetailDeletedFromAddress(int rowDeleted, final String deviceAddress) {
                    // A failed service delete (-1) reports the device as not forgotten and leaves
                    // its device row untouched. All outcomes here call the caller's callback
                    // directly on the DAO's thread.
                    if (rowDeleted == -1){
                        forgetDeviceCallback.onDeviceNotForgotten(device);
                    } else {
                        deviceDao.deleteDevice(deviceAddress, new DeviceDao.DeviceDeletedCallback() {
                            @Override
                            public void onDeviceDeleted(int rowDeleted, String deviceAddress) {
                                if (rowDeleted == 0){
                                    forgetDeviceCallback.onDeviceNotForgotten(device);
                                } else {
                                    mKnownDevices.remove(device.getAddress());
                                    forgetDeviceCallback.onDeviceForgotten(device);
                                }

                            }

                            @Override
                            public void onDevicesCleared(boolean successful) {

                            }
                        });
                    }
                }

                @Override
                public void onDeviceDetailsCleared(boolean successful) {

                }
            });
        }
    }

    /**
     * Clears the database of all remembered devices
     *
     * @return boolean representing success or failure
     * @throws DatabaseActionFailedException
     */
    public boolean forgetAllDevices() throws DatabaseActionFailedException {
        boolean status = true;
        // In-memory devices are cleared first, whatever the database results are.
        mKnownDevices.clear();

        int rowsRemoved =  deviceDao.clearDeviceTable();
        // -1 marks a failed clear. The details table is still cleared even if clearing the device
        // table failed.
        if (rowsRemoved == -1) {
            DeviceLog.error(TAG, "Unable to clear Device Database");
            status = false;
        }

        rowsRemoved = deviceServiceDao.clearDetailsTable();
        if (rowsRemoved == -1) {
            DeviceLog.error(TAG, "Unable to clear Details Database");
            status = false;
        }
        return status;
    }

    /**
     * Clears the database of all remembered devices
     *
     * @param forgetAllDevicesCallback the callback that will notify the caller if the devices were all forgotten or not.
     */
    public void forgetAllDevices(final ForgetAllDevicesCallback forgetAllDevicesCallback) {

        if (forgetAllDevicesCallback == null){
            DeviceLog.error("Callback sent to the method was null");
        } else {
            deviceDao.clearDeviceTable(new DeviceDao.DeviceDeletedCallback() {
                @Override
                public void onDeviceDeleted(int rowsDeleted, String deviceAddress) {

                }

                @Override
                public void onDevicesCleared(boolean successful) {
                    // Success is reported as soon as the device table clears. The details clear is
                    // started but its outcome is not awaited.
                    if (successful){
                        mKnownDevices.clear();
                        deviceServiceDao.clearDetailsTable(new DeviceServiceDao.DeviceServiceDeletionCallback() {
                            @Override
                            public void onDeviceDetailDeleted(int rowDeleted, String deviceAddress, String serviceUuid) {

                            }

                            @Override
                            public void onDeviceDetailDeletedFromAddress(int rowDeleted, String deviceAddress) {

                            }

                            @Override
                            public void onDeviceDetailsCleared(boolean successful) {

                            }
                        });

                        forgetAllDevicesCallback.onAllDevicesForgotten();

                    } else {
                        forgetAllDevicesCallback.onAllDevicesNotForgotten();
                    }
                }
            });
        }
    }

    /**
     * Updates a List of known devices, adding a new device
     * with the updated {@link DeviceModule}s or discarding a device that
     * no longer has any {@link DeviceModule}s.
     *
     * @param address The address of the device to get the matching modules for.
     *
     * @return the new {@link Device} created or {@code null} if a device could not be created for the given address.
     */
    public Device refreshDevice(String address) {
        if (address == null || address.isEmpty()) {
            DeviceLog.error("%s refreshDevice address is null", TAG);
            return null;
        }

        // Only addresses already in the known devices can be refreshed.
        Device oldDevice = mKnownDevices.get(address);
        if (oldDevice == null) {
            DeviceLog.error("%s refreshDevice %s is not a known device", TAG, address);
            return null;
        }

        final Device newDevice = refreshDevice(oldDevice);

        // A null result leaves the old device in place.
        if (newDevice != null) {
            mKnownDevices.put(address, newDevice);
        }

        return newDevice;
    }

    /**
     * Creates a new device with the updated {@link DeviceModule}s.
     *
     * @param oldDevice The old device.
     *
     * @return the new {@link Device} created or {@code null} if a device could not be created for the given address.
     */
    public Device refreshDevice(Device oldDevice) {

        if (oldDevice == null) {
            DeviceLog.error("%s refreshDevice device is null", TAG);
            return null;
        }

        // The serial number is carried over because createDevice does not set it. The known
        // devices are not changed here.
        Device newDevice =  createDevice(oldDevice.getAddress(), oldDevice.getName(),oldDevice.getType());
        if(newDevice != null) {
            newDevice.setSerialNumber(oldDevice.getSerialNumber());
        }
        return newDevice;
    }


    /**
     * Creates a {@link Device} with the first {@link DeviceModule} able to create one. Falls back
     * to the default BLE module for device types 2 and 3.
     */
    private Device createDevice(String deviceAddress, String deviceName, int deviceType) {
        Device device = null;

        // Modules are tried in the order they were added, and the first non-null device wins.
        for (DeviceModule module : mModules) {
            device = module.createDeviceFromIdentifier(deviceAddress, deviceName, deviceType, mCallbackExecutor);
            if (device != null) {
                return device;
            }
        }
        // defaultBleModule is used only for types 2 and 3, and only after every added module
        // returned null.
        if ((device == null) && ((deviceType == 2) || (deviceType == 3))) {
            device = defaultBleModule.createDeviceFromIdentifier(deviceAddress, deviceName, deviceType, mCallbackExecutor);
        }
        return device;
    }

    /**
     * Creates a {@link Device} using the {@link DeviceModule}s required by the given filter.
     * Falls back to a plain {@link BleDevice} if no module can create one.
     */
    private Device createFilteredDevice(DeviceFilter deviceFilter, Device device) {
        List<Class<? extends DeviceModule>> moduleList = null;
        if (deviceFilter != null) {
            moduleList = deviceFilter.getRequiredModules();
        }
        Device returnDevice = null;

        BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
        // Without a BluetoothDevice, no device is built and null is returned.
        if (bluetoothDevice == null) {
            DeviceLog.error("Bluetooth Device is Null, Can't create device");
        } else if (moduleList != null && !moduleList.isEmpty()) {
            // Modules are tried in the filter's order. A required type with no matching added
            // module is skipped.
            for (Class<? extends DeviceModule> moduleClass : moduleList) {
                DeviceModule deviceModule = getMatchingModule(moduleClass);
                if (deviceModule == null) {
                    continue;
                }
                returnDevice = deviceModule.createDeviceFromIdentifier(device.getAddress(), device.getName(), device.getType(), mCallbackExecutor);
                if (returnDevice != null) {
                    break;
                }
            }
            // Falls back to a plain BleDevice. If that throws DeviceTypeNotSupportedException, the
            // result stays null.
            if (returnDevice == null) {
                DeviceLog.warn("Modules could not create a device, Creating BLE device");
                try {
                    returnDevice = new BleDevice(bluetoothDevice);
                } catch (DeviceTypeNotSupportedException e) {
                    DeviceLog.error(e.getMessage());
                }
            }
        } else {
            DeviceLog.warn("ModuleList contains no modules, Creating BLE device");
            try {
                returnDevice = new BleDevice(bluetoothDevice);
            } catch (DeviceTypeNotSupportedException e) {
                DeviceLog.error(e.getMessage());
            }
        }
        return returnDevice;
    }

    /**
     * Find a matching module for the given class. If one cannot be found return null.
     */
    private DeviceModule getMatchingModule(Class<? extends DeviceModule> moduleClass) {
        // Returns the first added module that is an instance of the class, subclasses included.
        for (DeviceModule deviceModule : mModules) {
            if (moduleClass.isInstance(deviceModule)) {
                return deviceModule;
            }
        }
        return null;
    }

    /**
     * Checks to see if the passed in Device is Connected
     */
    public boolean isConnected(Device mDevice) {
        BluetoothManager btman;
        boolean isConnected = false;

        // Asks the system Bluetooth service for the GATT state, independent of the connections
        // this manager tracks. Returns false when BLE is not supported or the service is
        // unavailable.
        if (BleUtil.isBleSupported(mContext)) {
            BluetoothDevice btdevice = mDevice.getBluetoothDevice();
            btman = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (btman != null) {
                int state = btman.getConnectionState(btdevice, BluetoothGatt.GATT);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    isConnected = true;
                }
            }
        }
        return isConnected;
    }

    /**
     * Returns the platform that the device was identified as when remembered. This method requires
     * database interaction and is considered blocking.
     *
     * @param device The device we want to retrieve the platform for.
     * @return The stored device type, or 0 if the device is not in the database.
     */
    private int getDevicePlatform(Device device) {

        // Blocking database read; returns 0 when the address is not stored.
        DeviceSpec deviceSpec = deviceDao.getDevice(device.getAddress());

        if (deviceSpec != null) {
            return deviceSpec.getType();
        }

        return 0;
    }

    /**
     * Returns the platform that the device was identified as when remembered. This method requires
     * database interaction and is therefore asynchronous.
     *
     * @param device The device we want to retrieve the platform for.
     * @param devicePlatformCallback The callback that will notify the caller that the device platform
     *                               has been identified, or not.
     */
    public void getDevicePlatform(Device device, final DevicePlatformCallback devicePlatformCallback) {
        // The result is delivered on the DAO's callback thread, not through the callback executor.
        deviceDao.getDevice(device.getAddress(), new DeviceDao.DeviceRetrievalCallback() {
            @Override
            public void onDeviceRetrieved(DeviceSpec deviceSpec) {

                if (deviceSpec != null){
                    devicePlatformCallback.onDevicePlatformRetrieved(deviceSpec.getType());
                } else {
                    devicePlatformCallback.onDevicePlatformNotRetrieved();
                }

            }

            @Override
            public void onDevicesRetrieved(List<DeviceSpec> deviceSpecs) {

            }
        });
    }

    // DeviceScanCallback Methods

    /**
     * Called when the scanner finds a device
     *
     * @param discoveryResult Contains the Bluetooth Device that was found during the scan
     */
    @Override
    public void onDeviceFound(DiscoveryResult discoveryResult, DeviceFilter deviceFilter) {
        // Created lazily on the first result. discoverDevice only clears it, so the same map is
        // reused across scans.
        if (mFoundDevices == null) {
            mFoundDevices = new HashMap<>();
        }

        final Device device = discoveryResult.getDevice();

        if (device.getBluetoothDevice() == null) {
            return;
        }
        // A filtered device is created for every sighting, including repeats of the same address.
        final DiscoveryResult filteredDiscoveryResult = getFilteredDiscoveryResult(discoveryResult, device, deviceFilter);
        // The accepted RSSI range is -127 to 20 inclusive, so a reading of -130 fails, -60 passes
        // and a missing RSSI always passes. When an already reported device drops out of range, it
        // gets an update with a null RSSI. A device not yet reported is ignored.
        if (!rssiIsInRange(filteredDiscoveryResult)) {
            if (mFoundDevices.containsKey(device.getAddress())) {
                // This result is built from the unfiltered device, unlike the discovered and
                // updated results below.
                final DiscoveryResult outOfRangeDiscoveryResult = new DiscoveryResult(discoveryResult.getDevice(), null);

                if (mDiscoveryCallback != null) {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again when the task runs, because stopDiscovery may clear
                            // mDiscoveryCallback between posting and running.
                            if (mDiscoveryCallback != null) {
                                mDiscoveryCallback.onDeviceUpdated(outOfRangeDiscoveryResult);
                            }
                        }
                    });
                }
            }
            return;
        }
        // The first in-range sighting of an address reports onDeviceDiscovered. Every later
        // sighting reports onDeviceUpdated, until the next discoverDevice clears the found set.
        if (!mFoundDevices.containsKey(device.getAddress())) {

            mFoundDevices.put(device.getAddress(), device);

            if (mDiscoveryCallback != null) {
                mCallbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (mDiscoveryCallback != null) {
                            mDiscoveryCallback.onDeviceDiscovered(filteredDiscoveryResult);
                        }
                    }
                });
            }
        } else {
            DeviceLog.debug("DEVICE UPDATED: " + device.getName() + " address: " + device.getAddress() + " rssi: " + discoveryResult.getRssi());

            if (mDiscoveryCallback != null) {
                mCallbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (mDiscoveryCallback != null) {
                            mDiscoveryCallback.onDeviceUpdated(filteredDiscoveryResult);
                        }
                    }
                });
            }
        }
    }

    @NonNull
    DiscoveryResult getFilteredDiscoveryResult(final DiscoveryResult discoveryResult, Device device, DeviceFilter deviceFilter) {
        // The returned result is never null, but its device is null when createFilteredDevice
        // cannot build one.
        final Device filteredDevice = createFilteredDevice(deviceFilter, device);
        return new DiscoveryResult(filteredDevice, discoveryResult.getRssi());
    }

    /**
     * Called when the scan fails
     *
     * @param failure represents the failure
     */
    @Override
    public void onScanFailed(ScanFailure failure) {
        // Marks the scan as stopped, so the next discoverDevice starts without trying to stop it
        // first.
        mScanStarted = false;
        mDiscoveryCallback.onScanFailed(failure);
    }
    // End DeviceScanCallback Methods

    // Device Discovery Stop Method
    /**
     * Stops the current scanning run.
     *
     * @return true if the scan call to stop was successful.
     */
    public synchronized boolean stopDiscovery() {
        // With no scan running, this returns true without touching the scanner.
        if (!mScanStarted) {
            return true;
        }
        // The pending timeout is cancelled even if the stop that follows fails.
        cancelScanTimeout();

        boolean stopped = (mBleScanner != null) ? mBleScanner.stopScan() : mBtScanner.stopScan();
        if (stopped) {
            mScanStarted = false;

            // The callback is cleared only after a successful stop. Results posted afterwards are
            // then dropped by the null checks in onDeviceFound.
            if (mDiscoveryCallback != null) {
                mDiscoveryCallback.onScanStopped();
                mDiscoveryCallback = null;
            }

        }
        return stopped;
    }
    // End Device Discovery Stop Method

    //Utility Methods

    /**
     * @param result The DiscoveryResult to check if within range
     *               Check if the RSSI is within reasonable connectable range.
     */
    private boolean rssiIsInRange(DiscoveryResult result) {
        // A missing RSSI counts as in range.
        return result.getRssi() == null ||
                (result.getRssi() <= 20 && result.getRssi() >= -127);
    }

    /**
     * Returns the List of DeviceActionItems based on the Device
     *
     * @param device The device we want to find the DeviceActionItems for.
     * @return A list of DeviceActionItems
     */
    public List<DeviceActionItem> getDeviceActionItems(Device device){

        if (device == null){
            DeviceLog.error("Device was null");
            return Collections.emptyList();
        }

        // A new DAO is made per call over the shared database instance.
        DeviceActionDao deviceActionDao = new DeviceActionDao(mDeviceConfigDatabase);
        return deviceActionDao.getActionItemsForDevice(device.getAddress());
    }

    /**
     * Retrieves the DeviceActionItems stored in the database for a specific device
     *
     * @param device The device whose action items should be retrieved.
     * @param getDeviceActionItemCallback Callback that will notify the caller when the device action
     *                                    items have been retrieved.
     */
    public void getDeviceActionItems(final Device device, final DeviceActionItemCallback getDeviceActionItemCallback){
        if (device == null || getDeviceActionItemCallback == null){
            DeviceLog.error("One of the parameters is null");
            return;
        }
        DeviceActionDao deviceActionDao = new DeviceActionDao(mDeviceConfigDatabase);
        deviceActionDao.getActionItemsForDevice(device.getAddress(), new DeviceActionDao.GetActionItemsCallback() {
            @Override
            public void onActionItemsRetrievedForDevice(List<DeviceActionItem> deviceActionItems) {
                // Passed on the DAO's callback thread, not through the callback executor.
                getDeviceActionItemCallback.onActionItemsRetrievedForDevice(deviceActionItems);
            }
        });
    }

    /**
     * Removes the specific action item from associated devices in the database
     *
     * @param device The device you want the actions removed from
     * @param deviceActionItem The actionItem that you want to remove, this guy is for one row action item, if you have a list you will have to iterate and call this individually
     * @return The number of rows that were affected (could be more than one if multiple device addresseses trigger the same function), or -1 if a parameter is null
     */
    public int removeActionItemFromDevice(Device device, DeviceActionItem deviceActionItem){
        if (device == null || deviceActionItem == null){
            DeviceLog.error("One of the parameters is null");
            return -1;
        }

        DeviceActionDao deviceActionDao = new DeviceActionDao(mDeviceConfigDatabase);
        return deviceActionDao.deleteActionItem(device.getAddress(), deviceActionItem);
    }

    /**
     * Removes the specific action item from associated devices in the database
     *
     * @param device The device you want the actions removed from
     * @param deviceActionItem The actionItem that you want to remove, this guy is for one row action item, if you have a list you will have to iterate and call this individually
     * @param removeActionItemFromDeviceCallback Callback that receives the number of rows that were affected
     */
    public void removeActionItemFromDevice(Device device, DeviceActionItem deviceActionItem, final RemoveActionItemFromDeviceCallback removeActionItemFromDeviceCallback){
        if (device == null || deviceActionItem == null || removeActionItemFromDeviceCallback == null){
            DeviceLog.error("One of the parameters is null");
            return;
        }

        DeviceActionDao deviceActionDao = new DeviceActionDao(mDeviceConfigDatabase);
        deviceActionDao.deleteActionItem(device.getAddress(), deviceActionItem, new DeviceActionDao.ActionItemDeletedCallback() {
            @Override
            public void onActionItemDeletedForDevice(int numOfActionItemsDeleted) {
                removeActionItemFromDeviceCallback.onActionItemDeletedForDevice(numOfActionItemsDeleted);
            }
        });
    }

    /**
     * Removes all action items from associated devices in the database
     *
     * @param device The device you want the actions removed from
     * @return The number of rows that were affected (could be more than one if multiple device addresseses trigger the same function)
     */
    public int removeAllActionItemsFromDevice(Device device){
        if (device == null){
            DeviceLog.error("The device was null");
            return -1;
        }

        DeviceActionDao deviceActionDao = new DeviceActionDao(mDeviceConfigDatabase);
        return deviceActionDao.deleteAllActionItemsForDevice(device.getAddress());
    }

    /**
     * Removes all action items from associated devices in the database
     *
     * @param device The device you want the actions removed from
     */
    public void removeAllActionItemsFromDevice(Device device, final RemoveAllActionItemsFromDeviceCallback removeAllActionItemsFromDeviceCallback){
        if (device == null || removeAllActionItemsFromDeviceCallback == null){
            DeviceLog.error("The device or callback was null");
        } else {
            DeviceActionDao deviceActionDao = new DeviceActionDao(mDeviceConfigDatabase);
            deviceActionDao.deleteAllActionItemsForDevice(device.getAddress(), new DeviceActionDao.ActionItemDeletedCallback() {
                @Override
                public void onActionItemDeletedForDevice(int numOfActionItemsDeleted) {
                    removeAllActionItemsFromDeviceCallback.onAllActionItemsDeletedForDevice(numOfActionItemsDeleted);
                }
            });
        }
    }

    /**
     * Builder to help create an {@link DeviceManager}
     */
    public static class Builder {
        /**
         * A single-thread scheduler shared by every builder in the process. It is used only when
         * the provider supplies no timeout executor.
         */
        private static final ScheduledExecutorService DEFAULT_EXEC_SERVICE = new ScheduledThreadPoolExecutor(1);
        private final Context mContext;
        private ScheduledExecutorService mScanTimeoutExecutor;
        private Executor mExecutor;
        private Provider mProvider;
        private DeviceManagerCallback mCallback;
        protected BleModule defaultBleModule;
        protected DeviceConfigurationDatabase mDeviceConfigDatabase;
        protected DeviceDao mDeviceDao;
        protected DeviceServiceDao mDeviceServiceDao;
        protected BluetoothAdapter mBluetoothAdapter = null;
        List<DeviceModule> mModules = null;
        Map<String, Device> mKnownDevices;
        private UacfClientEventsCallback uacfClientEventsCallback;


        public Builder(Context context) {
            mContext = context;
            // The database instance and both DAOs are bound at construction, from the given
            // context.
            mDeviceConfigDatabase = DeviceConfigurationDatabase.getInstance(mContext);
            mDeviceDao = new DeviceDao(mDeviceConfigDatabase);
            mDeviceServiceDao = new DeviceServiceDao(mDeviceConfigDatabase);
        }

        /**
         * Accesses the databse instance that the device manager is using
         * @return my database instance
         * */
        protected DeviceConfigurationDatabase getDeviceConfigurationDatabase() {
            return mDeviceConfigDatabase;
        }

        /**
         * Add the {@link Executor} where results events will be given. Defaults to the main thread handler
         *
         * @param executor The {@link Executor} running on a known thread.
         */
        public Builder setExecutor(Executor executor) {
            mExecutor = executor;
            return this;
        }

        /**
         * Add the main thread {@link android.os.Handler} where results events will be dumped. Defaults to the main thread handler
         *
         * @param mainHandler The main thread handler.   You need to send it in yourself
         */
        @Deprecated
        public Builder setMainHandler(final Handler mainHandler) {
            // Wraps the handler so results are posted to its thread. A later setExecutor call
            // replaces it.
            mExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    mainHandler.post(command);
                }
            };
            return this;
        }

        /**
         * Adds the {@link DeviceModule} to a list. The list will be used
         * to create a {@link Device} that will contain all of the
         * {@link DeviceModule}(s).
         *
         * @param deviceModule used to create the {@link Device}.
         */
        public Builder addModule(DeviceModule deviceModule) {
            // The order of addition decides which module createDevice tries first. Adding any
            // module also stops build from installing the default BleModule list.
            if (mModules == null) {
                mModules = new ArrayList<>();
            }
            mModules.add(deviceModule);
            return this;
        }

        protected Provider getProvider() {
            return mProvider;
        }

        public Builder setProvider(Provider provider) {
            mProvider = provider;
            return this;
        }

        public Builder setCallback(DeviceManagerCallback callback) {
            mCallback = callback;
            return this;
        }
        
        public Builder setKnownDevices(Map<String, Device> knownDevices) {
            mKnownDevices = knownDevices;
            return this;
        }
        
        public Builder setClientEventsCallbacks(UacfClientEventsCallback uacfClientEventsCallback){
            this.uacfClientEventsCallback = uacfClientEventsCallback;
            return this;
        }

        /**
         * Returns a new instance of the {@link DeviceManager} with the provided parameters.
         */
        public DeviceManager build() {

            // A no-op callback is installed when none was set, so the static callback is non-null
            // after any build.
            if(uacfClientEventsCallback == null) {
                this.uacfClientEventsCallback = new UacfClientEventsCallback() {
                    public void reportEvent(String eventId, Object params) {

                    }

                    public void reportEvent(String eventId, Object params, Date date) {
                    }
                };
                DeviceLog.info("No UacfClientEventsCallback so we created a stub one to avoid NPEs");
            }

            // The adapter is resolved first because the provider and both default BLE modules are
            // built from it.
            if (mBluetoothAdapter == null) {
                mBluetoothAdapter = BleUtil.getBluetoothAdapter(mContext);
            }

            if (mProvider == null) {
                mProvider = new Provider(mContext, mBluetoothAdapter);
            }
            
            // When no executor was given, results go to the main thread executor.
            if (mExecutor == null) {
                mExecutor = new Provider.MainThreadExecutor();
            }

            if (mModules == null) {
                mModules = new ArrayList<>();
                mModules.add(new BleModule(mBluetoothAdapter));
            }

            // mProvider is non-null by this point. The provider's timeout executor takes
            // precedence over the shared default.
            if (mProvider != null) {
                mScanTimeoutExecutor = mProvider.getScanTimeoutExecutor();
            }

            if (mScanTimeoutExecutor == null) {
                mScanTimeoutExecutor = DEFAULT_EXEC_SERVICE;
            }

            if (defaultBleModule == null) {
                defaultBleModule = new BleModule(mBluetoothAdapter);
            }

            DeviceManager deviceManager = new DeviceManager(this);

            // The callback runs synchronously on the thread calling build, before build returns.
            if (mCallback != null) {
                mCallback.onDeviceManagerInitialized(deviceManager);
            }

            return deviceManager;
        }
    }
}
