/*
 * Runs the heart rate strap path end to end inside Robolectric. The test registers a fake strap
 * with HardwareConnector and builds HwSensorService. It makes the shadow application answer
 * bindService with the service's own binder, then binds through HwSensorServiceBinder, whose
 * onServiceBound starts discovery. The discovery listener collects announced params ids. The
 * connection listener records state changes and, once the Heartrate capability is detected, heart
 * rate values. The main looper is idled before each assertion that depends on binding, discovery
 * or connecting. tearDown stops the discovery listener and clears HardwareConnector's sensors so
 * nothing leaks into another test.
 */
package com.velvadex.android.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.os.Looper;

import com.wahoofitness.common.datatypes.Rate;
import com.wahoofitness.connector.HardwareConnector;
import com.wahoofitness.connector.HardwareConnectorEnums;
import com.wahoofitness.connector.HardwareConnectorTypes;
import com.wahoofitness.connector.capabilities.Capability;
import com.wahoofitness.connector.capabilities.Heartrate;
import com.wahoofitness.connector.conn.connections.SensorConnection;
import com.wahoofitness.connector.conn.connections.params.ConnectionParams;
import com.wahoofitness.connector.conn.connections.params.ProductType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * The ANT+ path the sensors use: bound through HwSensorServiceBinder, the service discovers a
 * heart rate strap, announces it to a discovery listener, connects it, and the strap's readings
 * reach the connection's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class HwSensorServiceTest {

    /**
     * The listeners below fill these lists, and the assertions read them in arrival order.
     */
    private final List<String> discoveredIds = new ArrayList<>();
    private final List<HardwareConnectorEnums.SensorConnectionState> states = new ArrayList<>();
    private final List<Double> heartRates = new ArrayList<>();

    /**
     * Records each announced connection params id. It is started on the application before binding
     * and stopped in tearDown.
     */
    private final HwSensorService.DiscoveryIntentListener discoveryListener = new HwSensorService.DiscoveryIntentListener() {
        @Override
        protected void onDeviceDiscovered(String connectionParamsId) {
            discoveredIds.add(connectionParamsId);
        }
    };

    /** Listens to a connection as an ANT sensor does: heart rate once the capability shows. */
    private final SensorConnection.Listener connectionListener = new SensorConnection.Listener() {
        @Override
        public void onSensorConnectionStateChanged(SensorConnection connection,
                                                   HardwareConnectorEnums.SensorConnectionState state) {
            states.add(state);
        }

        @Override
        public void onSensorConnectionError(SensorConnection connection, HardwareConnectorEnums.SensorConnectionError error) {
        }

        @Override
        public void onNewCapabilityDetected(SensorConnection connection, Capability.CapabilityType type) {
            // Only the Heartrate capability gets a data listener and other capability types are
            // ignored, so heartRates only ever holds strap readings.
            if (type == Capability.CapabilityType.Heartrate) {
                ((Heartrate) connection.getCurrentCapability(type)).addListener(new Heartrate.Listener() {
                    @Override
                    public void onHeartrateData(Heartrate.Data data) {
                        // The rate is stored in events per minute, which is the unit the assertion
                        // uses when it compares against 142.
                        heartRates.add(data.getHeartrate().asEventsPerMinute());
                    }

                    @Override
                    public void onHeartrateDataReset() {
                    }
                });
            }
        }

        @Override
        public void onFirmwareUpdateRequired(SensorConnection connection, String btle, String ant) {
        }
    };

    @After
    public void tearDown() {
        // Stopping the receiver and clearing the registered sensors keeps this test's strap and
        // listener from reaching later tests.
        discoveryListener.stop();
        HardwareConnector.clearSensors();
    }

    @Test
    public void discoveredStrapIsAnnouncedConnectedAndDeliversHeartRate() {
        Heartrate heartrate = new Heartrate();
        ConnectionParams strap = new ConnectionParams("ant-hr-1", "HR strap",
                HardwareConnectorTypes.NetworkType.ANT, ProductType.GENERIC_HEARTRATE, -60);
        // Registering the params together with this Heartrate instance is what lets discovery find
        // the strap. Later readings must be delivered on this same instance.
        HardwareConnector.registerSensor(strap, heartrate);

        // Bind as the ANT sensors do, through the app's binder helper.
        ServiceController<HwSensorService> controller = Robolectric.buildService(HwSensorService.class).create();
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric does not resolve service bindings by itself. This maps the service's
        // component to the binder its onBind returns, so bindService reaches the created service.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, HwSensorService.class), controller.get().onBind(null));
        final List<Service> bound = new ArrayList<>();
        HwSensorServiceBinder binder = new HwSensorServiceBinder("test") {
            @Override
            public void onServiceBound(Service ser) {
                // Discovery starts from inside the bound callback, so binding and the first
                // discovery both run during one looper idle.
                bound.add(ser);
                ((HwSensorService) ser).startDiscovery();
            }
        };
        discoveryListener.start(application);
        binder.bind(application, HwSensorService.class);
        // The bind callback is delivered only when the main looper runs, so bound stays empty
        // until this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bound.size());
        HwSensorService service = (HwSensorService) binder.getService();

        // Discovery again announces nothing new.
        service.startDiscovery();
        shadowOf(Looper.getMainLooper()).idle();
        // Two discovery runs give one announcement and one discovered params entry, so the same
        // strap is never counted twice.
        assertEquals(1, discoveredIds.size());
        assertEquals("ant-hr-1", discoveredIds.get(0));
        assertEquals(1, service.getDiscoveredConnectionParams().size());

        // connectSensor returns the connection at once, but CONNECTED reaches the listener only
        // after the looper idles.
        SensorConnection connection = service.connectSensor(strap, connectionListener);
        assertNotNull(connection);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HardwareConnectorEnums.SensorConnectionState.CONNECTED, states.get(0));

        // The assertion expects getHeartrate to give the first rate passed, 142, read back in
        // events per minute.
        heartrate.deliver(new Heartrate.Data(Rate.fromEventsPerMinute(142), Rate.fromEventsPerMinute(130)));
        assertEquals(142d, heartRates.get(0), 0d);

        // Disconnecting all reports the disconnect and forgets the discovery.
        service.disconnectAllSensors();
        // The last recorded state is checked, not a fixed index, because the list already holds
        // CONNECTED and possibly other states before the disconnect.
        assertEquals(HardwareConnectorEnums.SensorConnectionState.DISCONNECTED, states.get(states.size() - 1));
        assertTrue(service.getDiscoveredConnectionParams().isEmpty());
        // After unbind the binder holds no service. The service controller is destroyed last,
        // after every call on the service.
        binder.unbind();
        assertNull(binder.getService());
        controller.destroy();
    }
}
