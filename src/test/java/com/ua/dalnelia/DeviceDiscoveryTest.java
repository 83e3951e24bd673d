/*
 * Tests device discovery through the DeviceManager and its Provider. Scan results are fed straight
 * into the callbacks that the scanners register on Robolectric's shadow adapter and shadow LE
 * scanner. The Provider picks a Lollipop or JellyBeanMR2 scanner from the API level given to
 * BleScanUtil, or none below 18, and tests override it to supply a timer or a classic scanner. A
 * Recorder collects discovered and updated results, counts starts and opens a latch on stop. The
 * covered behaviour is filtering, first and repeat sightings, the RSSI range, timeout defaults,
 * stopping and failed starts.
 */
package com.ua.dalnelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import com.ua.dalnelia.ble.BleScanUtil;
import com.ua.dalnelia.ble.scan.JellyBeanMR2BleScan;
import com.ua.dalnelia.ble.scan.LollipopBleScan;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.common.AtlasDeviceFilter;
import com.ua.qualevel.common.FakeShoe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Discovering devices through the DeviceManager with a filter and a timeout, both scanners. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDiscoveryTest {

    private BluetoothAdapter adapter;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        adapter = FakeShoe.bluetoothOn();
    }

    @Test
    public void lollipopScanFindsShoesByFilterAndStopsAtTimeout() throws Exception {
        DeviceManager manager = FakeShoe.manager(adapter);
        // true means the scan started; 200 is the timeout that later stops it.
        assertTrue(manager.discoverDevice(new AtlasDeviceFilter(), recorder, 200));

        // The manager starts its LE scan in low-latency mode.
        ScanCallback scan = onlyScanCallback();
        assertEquals(ScanSettings.SCAN_MODE_LOW_LATENCY,
                shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().get(0).scanSettings().getScanMode());
        BluetoothDevice shoe = FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME);
        BluetoothDevice other = FakeShoe.bluetoothDevice(adapter, "00:11:22:33:44:66", "Kettle");
        // The shoe is seen at -60, another device at -40 and the shoe again at -50. The filter
        // drops the other device, the first shoe sighting is a discovery, and the repeat is an
        // update carrying -50.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(shoe, null, -60, 0));
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(other, null, -40, 0));
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(shoe, null, -50, 0));

        assertEquals(1, recorder.discovered.size());
        DiscoveryResult found = recorder.discovered.get(0);
        assertTrue(found.getDevice() instanceof AtlasDevice);
        assertEquals(FakeShoe.ADDRESS, found.getDevice().getAddress());
        assertEquals(Integer.valueOf(-60), found.getRssi());
        assertEquals(Integer.valueOf(-50), recorder.updated.get(0).getRssi());

        // Once the 200 timeout passes, onScanStopped fires within 5 seconds and the scan callback
        // is unregistered.
        assertTrue(recorder.stopped.await(5, TimeUnit.SECONDS));
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void jellyBeanScanReportsUntilStopped() {
        // API level 19 gives the JellyBeanMR2 scanner, so results come through the adapter's
        // LeScanCallback; the DIRECT executor delivers them on the calling thread.
        DeviceManager manager = new DeviceManager.Builder(FakeShoe.context())
                .setExecutor(FakeShoe.DIRECT)
                .setProvider(new Provider(FakeShoe.context(), adapter, new BleScanUtil(19)))
                .build();
        // A null filter accepts any device, and with no timeout argument the scan runs until
        // stopped.
        assertTrue(manager.discoverDevice(null, recorder));

        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        scan.onLeScan(FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME), -70, new byte[0]);
        assertEquals(1, recorder.discovered.size());
        assertEquals(1, recorder.started);

        // Stopping reports onScanStopped before stopDiscovery returns, as the latch count is
        // already 0.
        assertTrue(manager.stopDiscovery());
        assertEquals(0, recorder.stopped.getCount());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // A result arriving on the old callback after stop is ignored.
        scan.onLeScan(FakeShoe.bluetoothDevice(adapter, "00:11:22:33:44:77", "Late"), -70, new byte[0]);
        assertEquals(1, recorder.discovered.size());
    }

    @Test
    public void providerPicksTheScannerOfTheAndroidVersion() {
        // 21 selects the Lollipop scanner, 18 the JellyBeanMR2 one, and 17 no BLE scanner at all.
        assertTrue(new Provider(FakeShoe.context(), adapter, new BleScanUtil(21)).getBleScanner() instanceof LollipopBleScan);
        assertTrue(new Provider(FakeShoe.context(), adapter, new BleScanUtil(18)).getBleScanner() instanceof JellyBeanMR2BleScan);
        assertNull(new Provider(FakeShoe.context(), adapter, new BleScanUtil(17)).getBleScanner());
    }

    @Test
    public void signalMustLieBetweenMinus127And20() {
        DeviceManager manager = FakeShoe.manager(adapter);
        // Timeout -1 keeps the scan running for the whole test.
        manager.discoverDevice(new AtlasDeviceFilter(), recorder, -1);
        ScanCallback scan = onlyScanCallback();
        BluetoothDevice shoe = FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME);

        // -128 and 21 lie just outside the accepted range and are dropped before any callback.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(shoe, null, -128, 0));
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(shoe, null, 21, 0));
        assertTrue(recorder.discovered.isEmpty());
        assertTrue(recorder.updated.isEmpty());

        // -127 is the first sighting, so it is a discovery; 20 is then an update.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(shoe, null, -127, 0));
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(shoe, null, 20, 0));
        assertEquals(1, recorder.discovered.size());
        assertEquals(Integer.valueOf(20), recorder.updated.get(0).getRssi());

        // A known device whose reading leaves the range is reported again without a signal.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(shoe, null, -128, 0));
        assertEquals(2, recorder.updated.size());
        assertNull(recorder.updated.get(1).getRssi());
    }

    @Test
    public void timeoutDefaultsTo12SecondsAndMinusOneMeansNone() {
        final List<Long> delays = new ArrayList<>();
        final ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1) {
            @Override
            public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
                // Records each requested delay in milliseconds, then reschedules the command a day
                // out so no scan is stopped during the test.
                delays.add(unit.toMillis(delay));
                return super.schedule(command, 1, TimeUnit.DAYS);
            }
        };
        // The overridden Provider hands the manager this timer for scan timeouts.
        Provider provider = new Provider(FakeShoe.context(), adapter) {
            @Override
            public java.util.concurrent.ScheduledExecutorService getScanTimeoutExecutor() {
                return timer;
            }
        };
        DeviceManager manager = new DeviceManager.Builder(FakeShoe.context())
                .setExecutor(FakeShoe.DIRECT).setProvider(provider).build();

        // No timeout, 0 and -5 each schedule the 12000 ms default, -1 schedules nothing and 3000
        // is kept, which gives four delays for five calls.
        manager.discoverDevice(null, recorder);
        manager.discoverDevice(null, recorder, 0);
        manager.discoverDevice(null, recorder, -5);
        manager.discoverDevice(null, recorder, -1);
        manager.discoverDevice(null, recorder, 3000);
        timer.shutdownNow();

        assertEquals(java.util.Arrays.asList(12000L, 12000L, 12000L, 3000L), delays);
    }

    @Test
    public void aClassicScannerAloneStopsWithoutABleScanner() {
        // A one-element array lets the anonymous scanner record whether it is scanning.
        final boolean[] scanning = new boolean[1];
        final DeviceScanner classic = new DeviceScanner() {
            @Override
            public void setDeviceScanCallback(DeviceScanCallback deviceScanCallback) {
            }

            @Override
            public boolean startScan(DeviceFilter filter) {
                // The overload without a power level delegates with null.
                return startScan(filter, null);
            }

            @Override
            public boolean startScan(DeviceFilter filter, ScanPower scanPower) {
                return scanning[0] = true;
            }

            @Override
            public boolean stopScan() {
                scanning[0] = false;
                return true;
            }

            @Override
            public void getConnectedDevices(DeviceFilter deviceFilter) {
            }
        };
        // API level 17 gives no BLE scanner, so discovery runs on this classic scanner alone.
        Provider provider = new Provider(FakeShoe.context(), adapter, new BleScanUtil(17)) {
            @Override
            public DeviceScanner getBtScanner() {
                return classic;
            }
        };
        DeviceManager manager = new DeviceManager.Builder(FakeShoe.context())
                .setExecutor(FakeShoe.DIRECT).setProvider(provider).build();
        // Discovery starts with only the classic scanner, and stopping it reports onScanStopped
        // before stopDiscovery returns.
        assertTrue(manager.discoverDevice(null, recorder));
        assertTrue(scanning[0]);

        assertTrue(manager.stopDiscovery());
        assertFalse(scanning[0]);
        assertEquals(0, recorder.stopped.getCount());
    }

    @Test
    public void aScanThePlatformFailsToStartIsReportedAndMayStartAgain() {
        // The platform reports the failed start on the registered callback: the caller hears it,
        // and the scan no longer counts as running.
        DeviceScanner scanner = new Provider(FakeShoe.context(), adapter, new BleScanUtil(21)).getBleScanner();
        final List<ScanFailure> failures = new ArrayList<>();
        scanner.setDeviceScanCallback(new DeviceScanCallback() {
            @Override
            public void onDeviceFound(DiscoveryResult discoveryResult, DeviceFilter deviceFilter) {
            }

            @Override
            public void onScanFailed(ScanFailure failure) {
                failures.add(failure);
            }
        });
        assertTrue(scanner.startScan(new AtlasDeviceFilter()));

        // The platform's internal-error code reaches the caller as ScanFailure.UNKNOWN.
        onlyScanCallback().onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        assertEquals(java.util.Arrays.asList(ScanFailure.UNKNOWN), failures);

        // After the failure the scanner starts again and reports nothing new.
        assertTrue(scanner.startScan(new AtlasDeviceFilter()));
        assertEquals(java.util.Arrays.asList(ScanFailure.UNKNOWN), failures);
    }

    @Test(expected = IllegalArgumentException.class)
    public void filterNeedsItsModule() {
        // A manager built with only an executor rejects AtlasDeviceFilter with
        // IllegalArgumentException; the one from FakeShoe.manager accepts it.
        DeviceManager manager = new DeviceManager.Builder(FakeShoe.context())
                .setExecutor(FakeShoe.DIRECT).build();
        manager.discoverDevice(new AtlasDeviceFilter(), recorder);
    }

    private ScanCallback onlyScanCallback() {
        java.util.Set<ScanCallback> callbacks = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
        // Exactly one registered callback is required, so a stale or duplicate registration fails
        // the test.
        assertEquals(1, callbacks.size());
        return callbacks.iterator().next();
    }

    private static final class Recorder implements DiscoveryCallback {
        final List<DiscoveryResult> discovered = new ArrayList<>();
        final List<DiscoveryResult> updated = new ArrayList<>();
        /**
         * Opens when the scan reports that it stopped.
         */
        final CountDownLatch stopped = new CountDownLatch(1);
        int started;

        @Override
        public void onDeviceDiscovered(DiscoveryResult discoveryResult) {
            discovered.add(discoveryResult);
        }

        @Override
        public void onDeviceUpdated(DiscoveryResult discoveryResult) {
            updated.add(discoveryResult);
        }

        @Override
        public void onScanStarted() {
            started++;
        }

        @Override
        public void onScanFailed(ScanFailure scanFailure) {
        }

        @Override
        public void onScanStopped() {
            stopped.countDown();
        }
    }
}
