package com.velvadex.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceCallback;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.DeviceWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DeviceStateConnectionChangedEvent;
import com.velvadex.android.sensor.HwSensorController;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.sensor.HwSensorManager;
import com.velvadex.android.sensor.HwSensorManager.ConnectionState;
import com.velvadex.android.sensor.events.SensorBluetoothScanFinishEvent;
import com.velvadex.android.sensor.events.SensorConnectEvent;
import com.velvadex.android.sensor.events.SensorDataEvent;
import com.velvadex.android.sensor.events.SensorFoundBtleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Connects a sensor of the given kind (heart rate, cadence and the like) for recording. A
 * Bluetooth LE kind is searched for and picked from the devices found: a heart rate monitor is
 * remembered by the device manager, any other kind is connected for as long as the app runs. An
 * ANT+ kind is connected by the sensor manager, which takes the first one of its kind in range.
 * The screen shows the connection state and the readings, and forgets the sensor.
 */
public class SensorConnectFragment extends BaseFragment {

    private static final String EXTRA_SENSOR_ID = "sensorId";

    /** Connections of the Bluetooth LE kinds no device wrapper keeps, by kind id. */
    private static final Map<Integer, DeviceConnection> CONNECTIONS = new HashMap<>();

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;
    @Inject
    HwSensorController hwSensorController;
    @Inject
    HwSensorManager hwSensorManager;

    protected int sensorId;
    private TextView state;
    private TextView reading;
    private View progress;
    private ArrayAdapter<String> foundAdapter;
    private final List<Device> found = new ArrayList<>();
    private boolean scanning;
    private final EventListener eventListener = new EventListener();

    /**
     * Arguments for the sensor of the given HwSensorEnum id.
     */
    public static Bundle createArgs(int sensorId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_SENSOR_ID, sensorId);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "sensor_connect";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sensorId = getArguments().getInt(EXTRA_SENSOR_ID);
        View view = inflater.inflate(R.layout.fragment_sensor_connect, container, false);
        getHostActivity().setContentTitle(getKindName());
        state = (TextView) view.findViewById(R.id.sensor_connect_state);
        reading = (TextView) view.findViewById(R.id.sensor_connect_reading);
        progress = view.findViewById(R.id.sensor_connect_progress);
        foundAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        ListView list = (ListView) view.findViewById(R.id.sensor_connect_found);
        list.setAdapter(foundAdapter);
        list.setOnItemClickListener((parent, row, position, id) -> connect(found.get(position)));
        Button search = (Button) view.findViewById(R.id.sensor_connect_search);
        search.setText(isBle() ? R.string.sensor_connect_search : R.string.sensor_connect_connect);
        search.setOnClickListener(v -> search());
        view.findViewById(R.id.sensor_connect_forget).setOnClickListener(v -> forget());
        boolean connected = isBle() && hasWrapper() ? deviceManagerWrapper.isConnected(HwSensorEnum.HEART_RATE)
                : hwSensorController.isSensorActive(sensorId);
        showState(connected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED);
        return view;
    }

    @Override
    public void onResumeSafe() {
        eventBus.register(eventListener);
    }

    @Override
    public void onPauseSafe() {
        eventBus.unregister(eventListener);
        if (scanning) {
            deviceManagerWrapper.stopDeviceScan();
            scanning = false;
        }
    }

    /** The name of the kind, the screen's title. */
    protected String getKindName() {
        return HwSensorEnum.getHwSensorEnum(sensorId).getName();
    }

    /** Whether the kind is searched for over Bluetooth LE; otherwise it is an ANT+ sensor. */
    protected boolean isBle() {
        return (HwSensorEnum.getHwSensorEnum(sensorId).getSensorTypeMask() & HwSensorEnum.BTLE_MASK) != 0
                && hwSensorController.hasBTLESupport();
    }

    /** Starts the Bluetooth LE search for devices of the kind. */
    protected void beginScan() {
        deviceManagerWrapper.beginDeviceScan(sensorId);
    }

    /** A heart rate monitor is remembered and connected through its device wrapper. */
    private boolean hasWrapper() {
        return sensorId == HwSensorEnum.SENSOR_HEART_RATE;
    }

    private void search() {
        if (!isBle()) {
            showState(ConnectionState.CONNECTING);
            hwSensorManager.connectSensor(sensorId);
            return;
        }
        found.clear();
        foundAdapter.clear();
        progress.setVisibility(View.VISIBLE);
        scanning = true;
        beginScan();
    }

    private void connect(Device device) {
        if (scanning) {
            deviceManagerWrapper.stopDeviceScan();
        }
        showState(ConnectionState.CONNECTING);
        if (hasWrapper()) {
            deviceManagerWrapper.connect(HwSensorEnum.HEART_RATE, device);
        } else {
            DeviceConnection previous = CONNECTIONS.remove(sensorId);
            if (previous != null) {
                previous.disconnect();
            }
            CONNECTIONS.put(sensorId, deviceManagerWrapper.getBaseDeviceManager().connect(device, true,
                    new KindConnectionCallback(sensorId, hwSensorController, eventBus)));
        }
    }

    private void forget() {
        if (!isBle()) {
            hwSensorManager.forgetSensor(sensorId);
        } else if (hasWrapper()) {
            for (DeviceWrapper deviceWrapper : deviceManagerWrapper.getRememberedDevices(HwSensorEnum.HEART_RATE).values()) {
                deviceWrapper.disconnect();
                deviceManagerWrapper.forgetRememberedDevice(deviceWrapper.getDevice());
            }
        } else {
            DeviceConnection connection = CONNECTIONS.remove(sensorId);
            if (connection != null) {
                connection.disconnect();
            }
            hwSensorController.setSensorState(sensorId, HwSensorController.SensorState.SENSOR_DISCONNECTED);
        }
        reading.setVisibility(View.GONE);
        showState(ConnectionState.DISCONNECTED);
    }

    private void showState(ConnectionState connectionState) {
        state.setText(connectionState == ConnectionState.CONNECTED ? R.string.connected
                : connectionState == ConnectionState.CONNECTING ? R.string.connecting : R.string.disconnected);
    }

    /** The state a device connection status stands for (see DeviceWrapper). */
    static ConnectionState stateOf(int status) {
        return status == 2 ? ConnectionState.CONNECTED : status == 1 ? ConnectionState.CONNECTING
                : status == 3 ? ConnectionState.DISCONNECTING : ConnectionState.DISCONNECTED;
    }

    /**
     * Hears the scan and connection events; a member of its own, as the event bus finds only the
     * subscribers a class itself declares, not those of a screen's superclass.
     */
    private class EventListener {
        @Subscribe
        public void onSensorFoundBtleDevice(SensorFoundBtleDevice event) {
            Device device = event.getDescriptor().getDevice();
            found.add(device);
            foundAdapter.add(event.getDescriptor().getName() != null ? event.getDescriptor().getName() : device.getAddress());
        }

        @Subscribe
        public void onSensorBluetoothScanFinishEvent(SensorBluetoothScanFinishEvent event) {
            scanning = false;
            progress.setVisibility(View.GONE);
            if (found.isEmpty()) {
                state.setText(R.string.sensor_connect_none_found);
            }
        }

        @Subscribe
        public void onDeviceStateConnectionChangedEvent(DeviceStateConnectionChangedEvent event) {
            if (hasWrapper() && event.getSensorType() == HwSensorEnum.HEART_RATE) {
                showState(stateOf(event.getStatus()));
            }
        }

        @Subscribe
        public void onSensorConnectEvent(SensorConnectEvent event) {
            if (event.getSensorId() == sensorId) {
                showState(event.getConnectionState());
            }
        }

        @Subscribe
        public void onSensorDataEvent(SensorDataEvent event) {
            if (event.getSensorType() == sensorId) {
                StringBuilder text = new StringBuilder();
                String left = event.getDataLeftCellUnits() != null ? event.getDataLeftCell() + " " + event.getDataLeftCellUnits() : event.getDataLeftCell();
                for (String cell : new String[]{left, event.getDataMiddleCell(), event.getDataRightCell()}) {
                    if (cell != null) {
                        text.append(text.length() > 0 ? "   " : "").append(cell);
                    }
                }
                reading.setText(text);
                reading.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps the state of a kind's connection in the sensor controller, where the connections list
     * reads it, and tells the screens with SensorConnectEvent as the sensor manager does.
     */
    private static class KindConnectionCallback implements DeviceCallback {
        private final int kindId;
        private final HwSensorController hwSensorController;
        private final EventBus eventBus;

        KindConnectionCallback(int kindId, HwSensorController hwSensorController, EventBus eventBus) {
            this.kindId = kindId;
            this.hwSensorController = hwSensorController;
            this.eventBus = eventBus;
        }

        @Override
        public void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException error) {
            ConnectionState connectionState = stateOf(status);
            hwSensorController.setSensorState(kindId, connectionState == ConnectionState.CONNECTED
                    ? HwSensorController.SensorState.SENSOR_CONNECTED : HwSensorController.SensorState.SENSOR_DISCONNECTED);
            eventBus.post(new SensorConnectEvent(kindId, connectionState));
        }

        @Override
        public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException error) {
        }
    }
}
