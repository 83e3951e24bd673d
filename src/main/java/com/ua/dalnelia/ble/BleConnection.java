/*
 * Manages one Bluetooth LE link through an Android BluetoothGatt. It creates the gatt, turns each
 * connection-state change into a ConnectionState and an integer status code sent to registered
 * DeviceCallbacks, builds features from discovered services, and runs reads, writes and
 * notification setup one at a time through an ActionQueue. Nearly all work is posted to the
 * callback executor instead of running on the caller's thread. createGatt must run before connect
 * does anything. A disconnect or close asked for before the gatt reports its first state change is
 * recorded under gattLock and replayed when that change arrives. Characteristic notifications go
 * to the feature that owns the characteristic's service.
 */
package com.ua.dalnelia.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.ua.dalnelia.ActionQueue;
import com.ua.dalnelia.ConnectionState;
import com.ua.dalnelia.ConnectionStateMachine;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceFeature;
import com.ua.dalnelia.DeviceLog;
import com.ua.dalnelia.ble.exception.DeviceCallbackExceptionUtil;
import com.ua.dalnelia.core.features.FeatureFactory;
import com.ua.dalnelia.exception.DeviceCallbackException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Acts both as the callback given to connectGatt and as the runner of queued BleActions. The queue
 * calls onNextActionReady when an action is due, and the read and write callbacks complete that
 * action and start the next.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleConnection extends BluetoothGattCallback implements DeviceConnection, ActionQueue.Callbacks<BleAction>
{
    private final static String TAG = BleConnection.class.getSimpleName();
	private final Context 	    mContext;
    private final BleDevice     mDevice;
	
	/**
	 * Written only through setGatt. It is null until createGatt's posted task runs, and again
	 * after close or reconnect release the gatt.
	 */
	private BluetoothGatt 		mGatt;
	/**
	 * Null until the first onServicesDiscovered. The same list object is cleared and refilled on
	 * every discovery, and emptied by close.
	 */
	protected List<DeviceFeature<?>> mFeatures;

	/**
	 * Keyed by each callback's toString(), so a callback whose string equals an existing key
	 * replaces it, and removal only works with a matching string.
	 */
	private ConcurrentHashMap<String, DeviceCallback> mCallbacks;
    /**
     * Runs the tasks posted by connect, disconnect, close, discovery, timeouts and every status
     * notification, so the order in which tasks are posted here is the order in which those steps
     * reach the gatt.
     */
    private final Executor mCallbackExecutor;
    /**
     * Holds gatt operations so that only one is in flight. Each completion callback finishes the
     * current action and starts the next one.
     */
    private ActionQueue<BleAction> mBleActionQueue;
    
    /**
     * Single-thread scheduler used only for connection timers. close shuts it down, and after that
     * it rejects new timers.
     */
    private ScheduledExecutorService mTimeoutExecutor;
    /**
     * Futures of pending connection timers, guarded by connectLock.
     */
    private List<Future> connectFutures;
    private final Object connectLock = new Object();

    /**
     * Zero means no self-disconnect is pending. logSelfDisconnection sets it and logAutoConnection
     * clears it.
     */
    private long autoDisconnect; //record of last time of disconnect
    private final Object autoDisconnectLock = new Object(); //lock for checking/setting time disconnect

    private int mRssi = 0;
    /**
     * Becomes true only when close actually releases an opened gatt, not when close is merely
     * recorded for later.
     */
    private boolean connectionClosed = false;

    /**
     * Raw status from the latest onConnectionStateChange. finishedPostConnectionValidation sends
     * it again with the connected code.
     */
    protected int lastConnectionStatus = -2;
    /**
     * Starts as success, so discoverFeatures reports no exception if it is called before any
     * discovery has finished.
     */
    protected int lastServiceDiscoveredStatus = BluetoothGatt.GATT_SUCCESS;
    
    /**
     * Integer code sent to callbacks as the new state. Its starting value is the same one the
     * unknown-state branch sets.
     */
    private int currentConnectionStatus = -2;
    private Object currentConnectionStatusLock = new Object();
    
    private ConnectionStateMachine stateMachine;

    /**
     * False from createGatt until the first onConnectionStateChange. While it is false, connect is
     * ignored, and disconnect and close only set the two request flags below.
     */
    private boolean gattOpened;
    private boolean gattDisconnectRequested;
    private boolean gattCloseRequested;
    /**
     * Guards the three flags above and the creation and release of mGatt.
     */
    private Object gattLock = new Object();

    /**
     * Milliseconds slept before service discovery is asked for again after it returned no
     * services.
     */
    private static final long SERVICE_DISCOVERY_RETRY_WAIT = 100;
    /**
     * Trace: empty results push serviceDiscoveryRetries to 1 and 2, and each triggers a retry. The
     * third empty result makes it 3, which exceeds 2, so the counter resets and the link
     * disconnects. That allows three attempts in all.
     */
    private static final int SERVICE_DISCOVERY_RETRY_COUNT = 2;

    private int serviceDiscoveryRetries = 0;

    /**
     * Returned whenever no feature callback can be found, so the forwarding methods never check
     * for null. It adds no behaviour of its own.
     */
    private static final BleConnectionCallback DUMMY_CALLBACK = new BleConnectionCallback()
    {
    };


    /**
     * The main constructor builds a queue bound to this object. This constructor then replaces
     * that queue with the one given.
     */
    protected BleConnection ( BleDevice device, Context context, DeviceCallback callback, Executor callbackExecutor,
                              ActionQueue<BleAction> actionQueue) {
        this(device, context, callback, callbackExecutor);
        mBleActionQueue = actionQueue;
    }

	/**
	 * Rejects a null device, context or executor. A null callback is simply not registered. The
	 * gatt is not created here; createGatt does that later.
	 */
	protected BleConnection ( BleDevice device, Context context, DeviceCallback callback, Executor callbackExecutor)
	{
		if ( device == null )
		{
			throw new IllegalArgumentException ( "device is null" );
		}
		
		if ( context == null )
		{
			throw new IllegalArgumentException ( "context is null" );
		}

        if ( callbackExecutor == null )
        {
            throw new IllegalArgumentException ( "callbackExecutor is null" );
        }

		mContext = context;
        mDevice  = device;
        
        mCallbacks = new ConcurrentHashMap<String, DeviceCallback>();
        if(callback != null) {
        	mCallbacks.put(callback.toString(), callback);
        }

        mCallbackExecutor = callbackExecutor;

        mBleActionQueue = new ActionQueue<BleAction>(this);
        mTimeoutExecutor = new ScheduledThreadPoolExecutor(1);
        connectFutures = new ArrayList<Future>();
		//This will automatically assume no autoconnect
        stateMachine = new ConnectionStateMachine(false);
	}

    @Override
    public void addCallback(DeviceCallback callback) {
        DeviceLog.debug("%s %s addCallback %s", TAG, getAddress(), callback);
        if(callback != null) {
            mCallbacks.put(callback.toString(), callback);
        } else {
            DeviceLog.error("Failed to add callback since it's null");
        }
    }

    @Override
    public boolean removeCallback(DeviceCallback callback) {
        DeviceLog.debug("%s %s removeCallback %s", TAG, getAddress(), callback);
        boolean success = true;
        if(callback != null) {
            if(mCallbacks.remove(callback.toString()) == null){
                success = false;
            }
        } else {
            DeviceLog.error("Failed to remove callback since it's null");
            success = false;
        }
        return success;
    }

    @Override
	public Device getDevice ()
	{
		return mDevice;
	}

    public String getAddress () {
        return mDevice.getAddress();
    }

	
	/**
	 * Asks the system BluetoothManager instead of stateMachine, so the answer reflects the
	 * platform's GATT link and can differ from the tracked ConnectionState.
	 */
	@Override
	public boolean isConnected ()
	{
		final BluetoothManager btman = ( BluetoothManager ) mContext.getSystemService ( Context.BLUETOOTH_SERVICE );
		return ( btman != null && btman.getConnectionState ( mDevice.getBluetoothDevice(), BluetoothProfile.GATT ) == BluetoothProfile.STATE_CONNECTED );
	}

    @Override
    public boolean isClosed() {
        return connectionClosed;
    }
	
	/**
	 * A zero timeout arms no connection timer.
	 */
	@Override
	public void connect ()
	{
        connect (0);
	}

    /**
     * Runs later on the executor. It does nothing until the gatt has reported its first state
     * change. If gatt.connect() succeeds, the state becomes CONNECTING and a timer is armed. If it
     * fails, code -1 with status 257 goes to every callback.
     */
    @Override
    public void connect (final long timeout)
    {

        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeviceLog.info ( "%s %s connect", TAG, getAddress () );
                synchronized (gattLock) {
                    if(!gattOpened){
                        DeviceLog.info("Gatt not yet opened.");
                        return;
                    }
                }
                if ( mGatt != null ) {
                    boolean success = mGatt.connect();
                    if(success) {
                        stateMachine.updateState(ConnectionState.CONNECTING);
                        scheduleConnectionTimeout(timeout);
                    } else {
                        DeviceLog.error("Failed to connect.");
                        setCurrentConnectionStatus(-1);
                        notifyCallbacks(257, getCurrentConnectionStatus());
                    }
                } else {
                    DeviceLog.error("%s: trying to connect but mGatt is null", TAG );
                }
            }
        });
    }
	
	/**
	 * The timer is cancelled first so that a pending timeout cannot also disconnect and report. If
	 * the gatt has not reported yet, the request is stored and replayed from
	 * onConnectionStateChange.
	 */
	@Override
	public void disconnect ()
	{
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeviceLog.info("%s %s disconnect", TAG, getAddress());


                cancelConnectionTimeout();

                synchronized (gattLock) {
                    if (mGatt != null) {
                        stateMachine.updateState(ConnectionState.DISCONNECTING);
                        if (gattOpened) {
                            mGatt.disconnect();
                        } else {
                            gattDisconnectRequested = true;
                        }
                    }
                }

            }
        });
	}

    /**
     * Only changes the state machine's flag. The autoConnect value handed to connectGatt comes
     * separately from createGatt's argument.
     */
    public void setAutoConnect(boolean autoConnect) {
        stateMachine.setAutoConnect(autoConnect);
    }

    /**
     * Starts no discovery. It sends each callback the outcome of the last discovery, turned into
     * an exception (or none) from lastServiceDiscoveredStatus.
     */
    @Override
    public void discoverFeatures ()
    {
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeviceLog.debug("%s %s discoverFeatures", TAG, getAddress());
                if(mCallbacks.isEmpty()){
                    DeviceLog.debug("%s %s callbacks empty", TAG, getAddress());
                }
                for ( DeviceCallback cbk : mCallbacks.values() ) {
                    final DeviceCallbackException exception = DeviceCallbackExceptionUtil.getDiscoveredCallbackException(lastServiceDiscoveredStatus);
                    cbk.onFeaturesDiscovered(BleConnection.this, exception);
                }
            }
        });
    }

    /**
     * Results arrive in onServicesDiscovered. If the gatt refuses the request, the link is
     * disconnected. With no gatt, nothing happens.
     */
    private void internalDiscoverFeatures ()
    {
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeviceLog.info ( "%s called discoverFeatures for %s", TAG, mDevice.getAddress () );

                if ( mGatt != null && ! mGatt.discoverServices () )
                {
                    DeviceLog.error ( "Failed to call BluetoothGatt.discoverServices()" );
                    disconnect ();
                }
            }
        });
    }

	/**
	 * With an opened gatt, it closes the gatt, drops it, marks the connection closed and stops the
	 * timer scheduler. Otherwise it records the request for the first state change. In both cases
	 * features lose their callbacks and all device callbacks are removed, so later notifications
	 * reach none of them.
	 */
	@Override
	public void close ()
	{
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeviceLog.info("%s %s close", TAG, getAddress());
                cancelConnectionTimeout();

                synchronized (gattLock) {
                    if (mGatt != null) {
                        if (gattOpened) {
                            try {
                                // Failures are only logged, so the remaining cleanup still runs.
                                mGatt.close();
                            } catch (Exception e) {
                                DeviceLog.error("Error when closing gatt.", e);
                            }

                            setGatt(null);
                            gattOpened = false;
                            connectionClosed = true;
                            mTimeoutExecutor.shutdown();
                        } else {
                            gattCloseRequested = true;
                        }
                    }
                }

                clearFeatureCallbacks();
                mCallbacks.clear();

            }
        });
	}

    /**
     * Returns the live list, not a copy, so a later discovery changes what the caller holds.
     * Before any discovery it returns an empty list.
     */
    @Override
    public List<DeviceFeature<?>> getFeatures()
    {
        return mFeatures == null ? Collections.<DeviceFeature<?>>emptyList() : mFeatures;
    }

    /**
     * Matches the exact class only, not subclasses, and returns the first match. Returns null when
     * nothing matches or no discovery has happened yet.
     */
    @Override
    public <F extends DeviceFeature> F getFeature(Class<F> clazz)
    {
        F result = null;
        if ( mFeatures != null )
        {
            for ( DeviceFeature<?> f : mFeatures )
            {
                if ( f.getClass().equals ( clazz ) )
                {
                    result = clazz.cast ( f );
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Detaches every feature's callback before emptying the list, so old features stop receiving
     * events.
     */
    private void clearFeatureCallbacks ()
    {
        if ( mFeatures != null )
        {
            for ( DeviceFeature<?> f : mFeatures )
            {
                f.unregisterCallback ();
            }
            
            mFeatures.clear ();            
        }
    }
    

    /**
     * Maps newState to a ConnectionState through BleUtil. It then switches on the state the state
     * machine returns, which can differ from the one requested, and reports an integer code with
     * the raw status.
     */
    @Override
    public void onConnectionStateChange ( BluetoothGatt gatt, final int status, final int newState )
    {
        DeviceLog.info ( "%s %s onConnectionStateChange, state %s, status %s", TAG, getAddress (), newState, status );

        // Recorded before the early return below, so even an event that only replays a deferred
        // request leaves its status.
        lastConnectionStatus = status;

        //First callback since the gatt was created: run any disconnect/close requested in the meantime.
        synchronized (gattLock) {
            // Only the first event after createGatt enters here. disconnect and close post tasks
            // that later find gattOpened true and act on the gatt.
            if (!gattOpened) {
                gattOpened = true;
                if (gattDisconnectRequested) {
                    disconnect();
                }
                if (gattCloseRequested) {
                    close();
                }

                //Nothing more to handle once a disconnect or close has been requested.
                if (gattDisconnectRequested || gattCloseRequested) {
                    return;
                }
            }
        }
            // Taken before the update so the CONNECTING branch can tell that a link dropped from
            // CONNECTED.
            ConnectionState previousState = stateMachine.getState();
            final ConnectionState connectionState = stateMachine.updateState(BleUtil.getDeviceStatusFromBluetoothProfileStatus ( newState ));
            switch ( connectionState )
            {
                // No status code is sent yet. The connected code goes out only after discovery,
                // when finishedPostConnectionValidation runs.
                case CONNECTED:
                    cancelConnectionTimeout ();
                    logAutoConnection ();
                    internalDiscoverFeatures ();
                    break;

                // Queued gatt actions are dropped, and code 0 is reported with the raw status.
                case DISCONNECTED:
                    cancelConnectionTimeout ();
                    mBleActionQueue.clearActions ();
                    setCurrentConnectionStatus(0);
                    notifyCallbacks(status, getCurrentConnectionStatus());
                    break;

                // When the state machine answers CONNECTING, a drop from CONNECTED records the
                // self-disconnect time and reports code 1. In every case the gatt is rebuilt
                // through reconnect.
                case CONNECTING:
                    if ( previousState == ConnectionState.CONNECTED)
                    {
                        logSelfDisconnection ();
                        setCurrentConnectionStatus(1);
                        notifyCallbacks ( status, getCurrentConnectionStatus());
                    }
                    reconnect ();
                    break;

                // Reports code 3 with the raw status.
                case DISCONNECTING:
                    setCurrentConnectionStatus(3);
                    notifyCallbacks ( status, getCurrentConnectionStatus () );
                    break;

                // Any other state reports the same code as the field's starting value.
                default:
                    DeviceLog.warn ( "%s %s Unknown State Status: %d State: %d", TAG, getAddress (), status, newState );
                    setCurrentConnectionStatus(-2);
                    notifyCallbacks ( status, getCurrentConnectionStatus () );
                    break;
            }
    }

    /**
     * Posts one executor task per callback registered at this moment. Each task turns the raw
     * status into an exception (or none) and passes newState as the integer code.
     */
    private void notifyCallbacks ( final int status, final int newState )
    {
        for ( final DeviceCallback callback : mCallbacks.values() )
        {
            mCallbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    DeviceCallbackException exception = DeviceCallbackExceptionUtil.getDiscoveredCallbackException(status);
                    callback.onStatusChanged ( BleConnection.this, newState, exception);

                }
            });
        }
    }

    /**
     * Declared final. Subclasses change its result only through createFeature,
     * shouldDoPostConnectValidation and postConnectionValidation.
     */
    @Override
    public final void onServicesDiscovered ( BluetoothGatt gatt, int status )
    {
        DeviceLog.info ( "%s %s onServicesDiscovered, status %s", TAG, getAddress (), status );
        
        lastServiceDiscoveredStatus = status;

        // The existing list is reused so that holders of getFeatures see the new features.
        if ( mFeatures == null )
        {
            mFeatures = new ArrayList<DeviceFeature<?>> ();
        }
        else
        {
            mFeatures.clear ();            
        }
        
        List<BluetoothGattService> services = gatt.getServices ();

        // An empty service list leaves mFeatures empty and either retries or disconnects; see
        // SERVICE_DISCOVERY_RETRY_COUNT.
        if(services.isEmpty()){
            DeviceLog.error("%s %s onServicesDiscovered discovered services empty. Status %s", TAG, getAddress(), status);
            serviceDiscoveryRetries++;

            if(serviceDiscoveryRetries > SERVICE_DISCOVERY_RETRY_COUNT){
                serviceDiscoveryRetries = 0;
                triggerDisconnect();
            } else {
                waitAndRetryDiscovery();
            }
        } else {
            serviceDiscoveryRetries = 0;
            BleFeature<?> feature;
            for(BluetoothGattService service : services)
            {
                // The subclass hook is tried first, then FeatureFactory. Services that neither
                // recognizes are skipped.
                feature = createFeature (service);
                if ( feature == null )
                {
                    feature = FeatureFactory.getFeature(service, this, mCallbackExecutor);
                }
                if ( feature != null )
                {
                    DeviceLog.info("%s-%s: UUID-> %s", TAG, "Services", service.getUuid().toString());
                    mFeatures.add(feature);
                }
            }

            // Without extra validation, callbacks hear about the connection right away. Otherwise
            // a subclass must call finishedPostConnectionValidation itself.
            if(!shouldDoPostConnectValidation()){
                //No additional validation required, so finish the connection now
                finishedPostConnectionValidation();
            } else {
                postConnectionValidation();
            }
        }
    }

    /**
     * The sleep runs inside an executor task, and internalDiscoverFeatures then posts another
     * task. An interrupted sleep disconnects instead of retrying.
     */
    void waitAndRetryDiscovery(){
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(SERVICE_DISCOVERY_RETRY_WAIT);
                    internalDiscoverFeatures();
                } catch (InterruptedException e) {
                    DeviceLog.error("Service Discovery wait interrupted", e);
                    triggerDisconnect();
                }
            }
        });
    }

    /**
     * Posts a task that calls disconnect, which posts again, so the actual disconnect runs two
     * executor hops later.
     */
    void triggerDisconnect(){
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                disconnect();
            }
        });
    }

    /**
     * Starts a timer that disconnects if the device is not connected once it expires.
     *
     * @param timeout {@code long} that defines how long to wait before terminating
     */
    void scheduleConnectionTimeout ( final long timeout )
    {
        // A zero or negative timeout arms nothing. Earlier timers are cancelled first. Example:
        // connect(5000) arms a timer. If the link is still down 5000 ms later, the executor task
        // disconnects and reports code 4 with status 257. If the link is up by then, nothing
        // happens.
        if ( timeout > 0 )
        {
            cancelConnectionTimeout ();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mCallbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            DeviceLog.debug("Connection Timeout Triggered");
                            if (!isConnected()) {

                                // disconnect
                                disconnect();
                                setCurrentConnectionStatus(4);
                                notifyCallbacks(257, getCurrentConnectionStatus());
                            }
                        }
                    });
                    }
            };
            DeviceLog.debug("Scheduling timeout");
            synchronized (connectLock){
                connectFutures.add(mTimeoutExecutor.schedule ( runnable, timeout, TimeUnit.MILLISECONDS ));
            }
        }
    }
    
    /**
     * Cancels every stored future and empties the list. Timers that have already fired have posted
     * their task, and cancelling them does not stop it.
     */
    void cancelConnectionTimeout ()
    {
        synchronized (connectLock){
            for(Future future : connectFutures){
                future.cancel ( true);
            }
            connectFutures.clear();
        }
    	
    }

    /**
     * The state becomes CONNECTING at once, on the caller's thread. The posted task resets the
     * three request flags, picks the connectGatt overload by SDK level, arms the timer and stores
     * the gatt, all under gattLock. A first onConnectionStateChange that arrives early therefore
     * waits on that lock until mGatt is set.
     */
    protected void createGatt ( final Context context, final boolean autoConnect, final long timeout ) {
        DeviceLog.debug("%s %s Creating new Gatt", TAG, getAddress());
        stateMachine.updateState(ConnectionState.CONNECTING);

        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (gattLock) {
                    gattOpened = false;
                    gattDisconnectRequested = false;
                    gattCloseRequested = false;
                    BluetoothGatt gatt;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        gatt = createGattPostMarshmallow(context, autoConnect);
                    } else {
                        gatt = createGattPreMarshmallow(context, autoConnect);
                    }
                    scheduleConnectionTimeout(timeout);
                    setGatt(gatt);
                }
            }
        });
    }

    /**
     * The only writer of mGatt.
     */
    private void setGatt(BluetoothGatt gatt){
        mGatt = gatt;
    }

    /**
     * Asks for the LE transport explicitly, which needs API level M or later.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private BluetoothGatt createGattPostMarshmallow(Context context, boolean autoConnect){
        return mDevice.getBluetoothDevice().connectGatt(context, autoConnect, this, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Uses the overload without a transport argument, for API levels before M.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private BluetoothGatt createGattPreMarshmallow(Context context, boolean autoConnect){
        return mDevice.getBluetoothDevice().connectGatt(context, autoConnect, this);
    }
    /*
     * Feature factory
     */    
    protected BleFeature createFeature ( BluetoothGattService service )
    {
        // Returning null here leaves every feature to FeatureFactory. Subclasses override it to
        // supply their own feature for a service.
        return null;
    }   

    /**
     * Returns the callback of the feature that owns the descriptor's characteristic.
     * @param descriptor
     * @return
     */
    private BleConnectionCallback getCallback(BluetoothGattDescriptor descriptor)
    {
        // A descriptor is routed through the characteristic it belongs to. A null descriptor gets
        // the dummy callback.
        return descriptor != null ? getCallback(descriptor.getCharacteristic() ) : DUMMY_CALLBACK;
    }

    //Callbacks belong to features, so look up the feature owning the characteristic's service
    private BleConnectionCallback getCallback(BluetoothGattCharacteristic ch)
    {
        // Falls back to the dummy callback when ch is null, when no feature owns ch's service
        // UUID, or when that feature has no callback.
        BleConnectionCallback result = DUMMY_CALLBACK;

        if(ch!=null)
        {
            BluetoothGattService svc = ch.getService();
            BleFeature<?> f = getFeatureForUuid(svc.getUuid());
            if(null != f)
            {
                result = f.getCallback();
                if(null == result)
                {
                    result = DUMMY_CALLBACK;
                }
            }
        }
        return result;
    }

    /**
     * Linear search that returns the first feature with an equal service UUID. It needs mFeatures
     * to be built, and it casts every entry to BleFeature.
     */
    private BleFeature<?> getFeatureForUuid(UUID id)
    {
        if(id != null) {
            for (DeviceFeature<?> untyped : mFeatures) {
                BleFeature<?> f = (BleFeature<?>) untyped;
                if (f.getServiceUuid().equals(id)) {
                    return f;
                }
            }
        }
        return null;
    }

    /*
     * Callback Forwarding
     */
	@Override
	public void onCharacteristicChanged ( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic )
	{
        // Notifications bypass the action queue and go straight to the owning feature's callback.
        getCallback (characteristic).onChanged(characteristic.getUuid(), characteristic.getValue());
	}

	@Override
	public void onCharacteristicRead ( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status )
	{
        // The queue is advanced before this action's callback runs, so the next gatt operation is
        // already started while the result is delivered.
        BleAction action = mBleActionQueue.getCurrentAction();

        mBleActionQueue.completeCurrentAction(action.getName(), characteristic.getUuid().toString());
        mBleActionQueue.processNextAction();
        action.getCallback().onRead(characteristic.getUuid(), characteristic.getValue(), status);
	}

	@Override
	public void onCharacteristicWrite ( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status )
	{
        BleAction action = mBleActionQueue.getCurrentAction();

        mBleActionQueue.completeCurrentAction(action.getName(), characteristic.getUuid().toString());
        mBleActionQueue.processNextAction();
        action.getCallback().onWrite(characteristic.getUuid(), characteristic.getValue(), status);
	}

	@Override
	public void onMtuChanged ( BluetoothGatt gatt, int mtu, int status )
	{
	}

    /**
     * Only stores the value. Nothing here requests an RSSI read.
     */
    @Override
    public void onReadRemoteRssi ( BluetoothGatt gatt, int rssi, int status )
    {
        DeviceLog.debug("%s-%s", TAG, "onReadRemoteRssi");
        mRssi =  rssi;
    }

    @Override
    public void onReliableWriteCompleted ( BluetoothGatt gatt, int status )
    {
    }

    /**
     * Same completion pattern as characteristic reads, keyed by the descriptor's UUID.
     */
    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                    int status) {
        DeviceLog.debug("%s-%s UUID:%s", TAG, "onDescriptorRead", descriptor.getUuid().toString());

        BleAction action = mBleActionQueue.getCurrentAction();

        mBleActionQueue.completeCurrentAction(action.getName(), descriptor.getUuid().toString());
        mBleActionQueue.processNextAction();
        action.getCallback().onRead(descriptor.getUuid(), descriptor.getValue(), status);

    }

    /**
     * Notification actions that write a descriptor finish here, which is what lets the queue move
     * on after them.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        DeviceLog.debug("%s-%s UUID:%s", TAG, "onDescriptorWrite", descriptor.getUuid().toString());
        BleAction action = mBleActionQueue.getCurrentAction();

        mBleActionQueue.completeCurrentAction(action.getName(), descriptor.getUuid().toString());
        mBleActionQueue.processNextAction();
        action.getCallback().onWrite(descriptor.getUuid(), descriptor.getValue(), status);
    }

    /**
     * Called by the queue when an action is due. Type 1 writes, type 2 reads, and type 3 toggles
     * notifications and then writes the descriptor if there is one. Returns false when the gatt
     * refuses the operation or the type is unknown.
     */
    @Override
    public boolean onNextActionReady(BleAction action) {
        BluetoothGattCharacteristic characteristic = action.getCharacteristic();

        boolean result = true;
        switch(action.getType()){
            case 1: { // write
                characteristic.setValue(action.getValue());
                result = mGatt.writeCharacteristic(characteristic );
                break;
            }
            case 2: { // read
                characteristic.setValue(action.getValue());
                result = mGatt.readCharacteristic(characteristic);
                break;
            }
            case 3: { // notification
                result = mGatt.setCharacteristicNotification(characteristic, action.isNotificationsEnabled());
                if (result && action.getDescriptor() != null) {
                    result = mGatt.writeDescriptor(action.getDescriptor());
                }
                break;
            }
            default: {
                DeviceLog.error("Unknown action type %s", action.getType());
                result = false;
                break;
            }

        }

        if(!result){
            DeviceLog.error("%s Failed to execute action", TAG);
        }

        return result;
    }

    /**
     * Whether the queue was empty is checked before queueing. If it was, processing starts now.
     * Otherwise the in-flight action's completion callback starts this one in turn.
     */
    public boolean sendBleAction(BleAction action){
        boolean executeNow = mBleActionQueue.getNextAction() == null;
        boolean result = mBleActionQueue.queueAction(action);

        if(executeNow) {
            mBleActionQueue.processNextAction();
        }

        return result;
    }

    /**
     * May return null before createGatt's task runs, or after close or reconnect.
     */
    protected BluetoothGatt getGatt(){
        return mGatt;
    }

    //Triggers a refresh of the BluetoothGatt -- Removes any cached items on the phone
    private void refreshGatt(){
        // refresh() is not public on BluetoothGatt, so it is looked up and called by reflection. A
        // false or null result and any reflection failure are only logged.
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if(mGatt != null) {
                    try {
                        //BluetoothGatt.refresh() is called through reflection
                        Method localMethod = mGatt.getClass().getMethod(
                                "refresh");
                        Boolean success = ((Boolean) localMethod.invoke(mGatt));
                        if(success != null && success){
                            DeviceLog.debug("Successfully refreshed Gatt.");
                        } else {
                            DeviceLog.error("Failed to refresh gatt, returned false.");
                        }
                    } catch (Exception e) {
                        DeviceLog.error("Failed to refresh gatt.", e);
                    }
                } else {
                    DeviceLog.error("%s %s refreshGatt gatt is null", TAG, getAddress());
                }
            }
        });

    }

    //Disconnects and closes current gatt. Deletes gatt, and recreates it.
    protected void reconnect(){
        // Runs only when a gatt exists. It disconnects first only if the system reports a
        // connection, closes the gatt, drops it, then calls createGatt with autoConnect true and
        // no timer, which posts yet another task.
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if(mGatt != null) {
                    DeviceLog.debug("%s Disconnecting and closing previous Gatt", TAG);

                    if(mGatt != null) {
                        DeviceLog.debug("%s Disconnecting and closing previous Gatt", TAG);

                        if(isConnected()) {
                            mGatt.disconnect();
                        }

                        try {
                            mGatt.close();
                        } catch (Exception e) {
                            DeviceLog.error("Error when closing gatt.", e);
                        }

                        setGatt(null);
                    }

                    createGatt(mContext, true, 0);
                }
            }
        });
    }
    
    /**
     * Keeps the first drop time until logAutoConnection clears it, so repeated drops do not move
     * it forward.
     */
    private void logSelfDisconnection ()
    {
        synchronized ( autoDisconnectLock )
        {
            if ( autoDisconnect == 0 )
            {
                autoDisconnect = new Date ().getTime ();
                DeviceLog.debug ( "%s self-disconnect at %s", TAG, String.valueOf ( autoDisconnect ) );
            }
        }
    }

	@Override
	public void refreshCaches() {
		// Clears the phone's cached gatt data so that the next read goes to the device.
		DeviceLog.debug("%s %s refreshCaches", TAG, getAddress());

		//Force fresh read. There might be a cache.
		refreshGatt();
	}

    /**
     * Default false, which makes onServicesDiscovered finish the connection at once.
     */
    protected boolean shouldDoPostConnectValidation(){ return false; }

    /**
     *
     * Implement additional connection/service discovery logic here -- you must call
     * finishedPostConnectionValidation() to finish the connection
     */
    public void postConnectionValidation() {}
    /**
     * To finish the connection process, run the code for postConnectionValidation, and then call this method.
     * The connection process is not completed until this method is called!
     */
    public void finishedPostConnectionValidation(){
        // Sets code 2 only while the state machine is CONNECTED. Otherwise it resends whatever
        // code was last set, together with lastConnectionStatus.
        ConnectionState previousState = stateMachine.getState();
        if ( previousState == ConnectionState.CONNECTED)
        {
            setCurrentConnectionStatus(2);
        }
        notifyCallbacks ( lastConnectionStatus, getCurrentConnectionStatus () );
    }

    /**
     * Example: a self-disconnect logged at 1000 and a reconnect at 4500 log 3500 ms, then the mark
     * is cleared. With no mark, nothing is logged.
     */
    private void logAutoConnection ()
    {
        synchronized ( autoDisconnectLock )
        {
            if ( autoDisconnect != 0 )
            {
                long autoConnectMoment = new Date ().getTime ();
                long deltaTime = autoConnectMoment - autoDisconnect;
                DeviceLog.debug ( "%s Auto connected after %s ms", TAG, String.valueOf ( deltaTime ) );
                autoDisconnect = 0;
            }
        }
    }

    /**
     * Reads and writes of the status code go through this lock because timers, executor tasks and
     * gatt callbacks all set it.
     */
    private void setCurrentConnectionStatus(int status){
        synchronized (currentConnectionStatusLock){
            currentConnectionStatus = status;
        }
    }

    private  int getCurrentConnectionStatus(){
        int status;
        synchronized (currentConnectionStatusLock){
            status = currentConnectionStatus;
        }
        return status;
    }
}
