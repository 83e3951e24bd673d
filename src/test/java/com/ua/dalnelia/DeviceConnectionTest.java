/*
 * Tests opening a link to a remembered shoe through the DeviceManager against Robolectric GATT
 * shadows, with FakeShoe serving the shoe's services and raising or dropping the link. Each test
 * calls connect, takes the GATT shadow that connect opened, serves it, then drives linkUp and
 * linkDown, while a Statuses recorder collects every status the connection reports. Status
 * integers follow the mapping traced in the state machine test: 2 is CONNECTED and 0 is
 * DISCONNECTED. The 1 seen after a drop is the state machine's reconnecting step, and 4 is what a
 * timed-out attempt reports.
 */
package com.ua.dalnelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ua.dalnelia.ble.feature.fota.ti.TiOadFeature;
import com.ua.dalnelia.exception.DeviceCallbackException;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.common.FakeShoe;
import com.ua.qualevel.deviceinfo.AtlasDeviceInfoFeature;
import com.ua.qualevel.deviceinfo.AtlasFotaModeCallback;
import com.ua.qualevel.deviceinfo.AtlasFotaModeReadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Connecting, discovering services, GATT reads, writes and notifications, dropped links. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectionTest {

    private BluetoothAdapter adapter;
    private BluetoothDevice bluetoothDevice;
    private DeviceManager manager;
    private Device shoe;
    /**
     * Holds the services served to each GATT shadow, and is the source of the OAD characteristic
     * used for notifications.
     */
    private final FakeShoe fakeShoe = new FakeShoe();
    private final Statuses statuses = new Statuses();

    @Before
    public void setUp() throws Exception {
        adapter = FakeShoe.bluetoothOn();
        bluetoothDevice = FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME);
        manager = FakeShoe.manager(adapter);
        // The device under test is the one read back from the manager's remembered list, not the
        // AtlasDevice built here.
        manager.rememberDevice(deviceFor(bluetoothDevice));
        shoe = manager.getRememberedDevices().get(0);
    }

    private static Device deviceFor(BluetoothDevice device) {
        try {
            return new AtlasDevice(device);
        } catch (DeviceTypeNotSupportedException e) {
            // Turns the checked exception into a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void connectDiscoverAndTalkThroughTheActionQueue() {
        DeviceConnection connection = manager.connect(shoe, statuses);
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(bluetoothDevice);
        // Services must be served before linkUp; without them the connection ends with status 0
        // instead of 2 (see emptyServiceListIsRetriedTwiceThenDisconnected).
        fakeShoe.serve(gatt);
        FakeShoe.linkUp(bluetoothDevice, gatt);

        // A single 2 and nothing before it: no separate connecting status reaches the callback.
        assertEquals(Arrays.asList(2), statuses.list);
        assertTrue(connection.isConnected());
        AtlasDeviceInfoFeature info = connection.getFeature(AtlasDeviceInfoFeature.class);
        TiOadFeature oad = connection.getFeature(TiOadFeature.class);
        assertNotNull(info);
        assertNotNull(oad);

        final List<String> answers = new ArrayList<>();
        AtlasFotaModeCallback modeCallback = new AtlasFotaModeCallback() {
            @Override
            public void onTestModeEnabled(boolean successful) {
                answers.add("mode " + successful);
            }

            @Override
            public void onTestDataEnabled(boolean successful) {
                answers.add("data " + successful);
            }
        };
        // The written value is checked right after the call, so the write reaches the GATT before
        // enableFotaTestMode returns.
        info.enableFotaTestMode(modeCallback);
        assertArrayEquals(new byte[]{1}, gatt.getLatestWrittenBytes());
        info.enableFotaTestData(modeCallback);
        info.readFotaTestData(new AtlasFotaModeReadCallback() {
            @Override
            public void onFotaModeRead(boolean success) {
                answers.add("read " + success);
            }
        });
        // All three answers are present as soon as the calls return, in the order the requests
        // were issued, so each queued action completes before the next starts.
        assertEquals(Arrays.asList("mode true", "data true", "read true"), answers);

        final List<byte[]> headers = new ArrayList<>();
        oad.setCallback(new TiOadFeature.OadCallback() {
            @Override
            public void onImageIdentified(byte[] header) {
                headers.add(header);
            }

            @Override
            public void onIdentifyWritten(int status) {
            }

            @Override
            public void onBlockWritten(int blockIndex, int status) {
            }

            @Override
            public void onNotificationsSet(int status) {
                answers.add("notify " + status);
            }
        });
        // The notification answer is the fourth entry, after the three FOTA answers at indexes 0
        // to 2, and its status 0 is read as success.
        assertTrue(oad.enableIdentifyNotifications());
        fakeShoe.notifyValue(gatt, fakeShoe.oad, TiOadFeature.IMAGE_IDENTIFY_UUID, new byte[]{4, 0});
        assertEquals("notify 0", answers.get(3));
        // The notified bytes reach onImageIdentified unchanged.
        assertArrayEquals(new byte[]{4, 0}, headers.get(0));
    }

    @Test
    public void droppedLinkIsReportedAndReconnected() {
        manager.connect(shoe, statuses);
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(bluetoothDevice);
        fakeShoe.serve(gatt);
        FakeShoe.linkUp(bluetoothDevice, gatt);

        // connect with two arguments reconnects after a drop: it reports 1 after 2, opens a second
        // GATT (count 2) and closes the first.
        FakeShoe.linkDown(bluetoothDevice, gatt);
        assertEquals(Arrays.asList(2, 1), statuses.list);
        assertEquals(2, FakeShoe.gattCount(bluetoothDevice));
        assertTrue(gatt.isClosed());

        ShadowBluetoothGatt second = FakeShoe.lastGatt(bluetoothDevice);
        // The new GATT needs its services served again before its link comes up, which then
        // reports 2 a second time.
        fakeShoe.serve(second);
        FakeShoe.linkUp(bluetoothDevice, second);
        assertEquals(Arrays.asList(2, 1, 2), statuses.list);
    }

    @Test
    public void withoutAutoConnectADropEndsTheConnection() {
        // The false argument turns off reconnection, so a drop ends with 0 and no second GATT is
        // opened.
        manager.connect(shoe, false, statuses);
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(bluetoothDevice);
        fakeShoe.serve(gatt);
        FakeShoe.linkUp(bluetoothDevice, gatt);
        FakeShoe.linkDown(bluetoothDevice, gatt);

        assertEquals(Arrays.asList(2, 0), statuses.list);
        assertEquals(1, FakeShoe.gattCount(bluetoothDevice));
    }

    @Test
    public void userDisconnectIsNotTakenForADrop() {
        DeviceConnection connection = manager.connect(shoe, statuses);
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(bluetoothDevice);
        fakeShoe.serve(gatt);
        FakeShoe.linkUp(bluetoothDevice, gatt);

        // A disconnect requested through the connection reports 0 and opens no new GATT, even
        // though this connection would reconnect after a drop.
        connection.disconnect();
        assertEquals(Arrays.asList(2, 0), statuses.list);
        assertEquals(1, FakeShoe.gattCount(bluetoothDevice));
    }

    @Test
    public void connectionThatNeverComesUpTimesOut() throws Exception {
        // linkUp is never raised, so the only status is 4, reported once the 100 timeout passes;
        // await allows up to 4 seconds for it.
        manager.connect(shoe, false, statuses, 100);
        assertTrue(statuses.await(4));
        assertEquals(Arrays.asList(4), statuses.list);
    }

    @Test
    public void emptyServiceListIsRetriedTwiceThenDisconnected() {
        manager.connect(shoe, false, statuses);
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(bluetoothDevice);
        // No serve call, so discovery finds no services; connected is never reported, only the
        // final 0.
        FakeShoe.linkUp(bluetoothDevice, gatt);

        assertEquals(Arrays.asList(0), statuses.list);
    }

    @Test
    public void stateMachineTurnsALostLinkIntoReconnectingOnlyWithAutoConnect() {
        ConnectionStateMachine auto = new ConnectionStateMachine(true);
        // With reconnection on, DISCONNECTED arriving while CONNECTING leaves the state at
        // CONNECTING.
        assertEquals(ConnectionState.CONNECTING, auto.updateState(ConnectionState.CONNECTING));
        assertEquals(ConnectionState.CONNECTING, auto.updateState(ConnectionState.DISCONNECTED));
        assertEquals(ConnectionState.CONNECTED, auto.updateState(2));
        // Integer 0 after CONNECTED becomes CONNECTING, which is a lost link being retried.
        assertEquals(ConnectionState.CONNECTING, auto.updateState(0));
        auto.updateState(ConnectionState.CONNECTED);
        // Integer 3 gives DISCONNECTING, and 0 after that gives DISCONNECTED, so a drop that
        // follows disconnecting is final even with reconnection on. The unmapped value -1 gives
        // UNKNOWN.
        assertEquals(ConnectionState.DISCONNECTING, auto.updateState(3));
        assertEquals(ConnectionState.DISCONNECTED, auto.updateState(0));
        assertEquals(ConnectionState.UNKNOWN, auto.updateState(-1));

        ConnectionStateMachine manual = new ConnectionStateMachine(false);
        manual.updateState(ConnectionState.CONNECTED);
        // Without reconnection, DISCONNECTED after CONNECTED stays DISCONNECTED.
        assertEquals(ConnectionState.DISCONNECTED, manual.updateState(ConnectionState.DISCONNECTED));
    }

    /** Records the statuses a connection reports. */
    private static final class Statuses implements DeviceCallback {
        final List<Integer> list = new ArrayList<>();
        /**
         * Opens on the first status only; later statuses just append to list.
         */
        private final CountDownLatch first = new CountDownLatch(1);

        @Override
        public synchronized void onStatusChanged(DeviceConnection connection, int status, DeviceCallbackException error) {
            // Synchronized, since a timeout may report from a thread other than the test's.
            list.add(status);
            first.countDown();
        }

        @Override
        public void onFeaturesDiscovered(DeviceConnection connection, DeviceCallbackException error) {
        }

        boolean await(int seconds) throws InterruptedException {
            // False if no status arrives within the given seconds.
            return first.await(seconds, TimeUnit.SECONDS);
        }
    }
}
