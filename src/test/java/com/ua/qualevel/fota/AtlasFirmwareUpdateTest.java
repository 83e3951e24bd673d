/*
 * Drives FotaManager against the FakeShoe rig and checks how AtlasFotaVersionSelector maps
 * firmware revisions to step lists. Each update test connects through the manager built in setUp,
 * gives the newest GATT the shoe's services and reports the link, then starts an update. The
 * update's callbacks go to a Progress recorder as step names, percents and a one-line end string.
 * Nothing answers the phone's writes, because the device is made with bluetoothDevice rather than
 * inRange, so the tests post the shoe's image identify notification themselves.
 */
package com.ua.qualevel.fota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaVersion;
import com.ua.dalnelia.ble.feature.fota.ti.TiOadFeature;
import com.ua.dalnelia.ble.feature.fota.ti.steps.ReconnectStep;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.common.FakeShoe;
import com.ua.qualevel.fota.version.AtlasFota0988;
import com.ua.qualevel.fota.version.AtlasFota111;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shoe's firmware update, its version choice and the order of its steps. */
@RunWith(RobolectricTestRunner.class)
public class AtlasFirmwareUpdateTest {

    /**
     * The retry steps are the last four of the 1.1.1 list, so a retry skips the test mode exchange
     * and the first disconnect.
     */
    private static final List<String> STEPS_111 = Arrays.asList("Write Test Mode", "Write Test Data", "Read Test Data",
            "Disconnect", "Reconnect", "Check Active Image", "Check Firmware Header", "Upload Firmware");
    private static final List<String> RETRY_STEPS = Arrays.asList("Reconnect", "Check Active Image",
            "Check Firmware Header", "Upload Firmware");

    private BluetoothDevice bluetoothDevice;
    private DeviceManager manager;
    private final FakeShoe fakeShoe = new FakeShoe();
    private final Progress progress = new Progress();

    @Before
    public void setUp() {
        // Bluetooth LE switched on, with async tasks run at once on the calling thread.
        BluetoothAdapter adapter = FakeShoe.bluetoothOn();
        bluetoothDevice = FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME);
        manager = FakeShoe.manager(adapter);
    }

    @Test
    public void updateRunsTheStepsOfTheShoesVersionInOrder() throws Exception {
        DeviceConnection connection = manager.connect(new AtlasDevice(bluetoothDevice), null);
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(bluetoothDevice);
        // Services go in before the link is reported, so they are present when the connection is
        // announced.
        fakeShoe.serve(gatt);
        FakeShoe.linkUp(bluetoothDevice, gatt);

        // Image for slot B (version 1), 64 bytes: 4 blocks.
        byte[] firmware = new byte[64];
        firmware[4] = 1;
        // Bytes 4 and 5 hold the version word (1), and bytes 6 and 7 hold 16, which fits a length
        // counted in four-byte words: 16 words are the 64 bytes, sent as 4 blocks of 16.
        firmware[6] = 16;
        firmware[63] = 0x55;
        FotaManager fota = new FotaManager(connection, AtlasFotaVersionSelector.getVersion("1.1.1 b7"), firmware,
                FakeShoe.DIRECT, progress);
        fota.setPacketBurst(2, 0);
        assertTrue(fota.start());

        // The shoe restarted and waits to be asked for its running image: slot A, version 0.
        assertEquals(STEPS_111.subList(0, 6), progress.started);
        // Bytes 0 and 1 give version 0 and bytes 4 to 7 the slot letters; the test sends this
        // itself because no Answer is attached to this GATT.
        fakeShoe.notifyValue(gatt, fakeShoe.oad, TiOadFeature.IMAGE_IDENTIFY_UUID, new byte[]{0, 0, 16, 0, 'A', 'A', 'A', 'A'});

        assertEquals(STEPS_111, progress.started);
        assertEquals(STEPS_111, progress.completed);
        assertEquals("finished true", progress.end);
        // The final progress report is 100 percent.
        assertEquals(Integer.valueOf(100), progress.percents.get(progress.percents.size() - 1));
        byte[] lastBlock = new byte[18];
        // The last write is block 3: a two-byte little-endian index (3, then 0) followed by the
        // image's last 16 bytes, which end in the 0x55 put at firmware[63].
        lastBlock[0] = 3;
        lastBlock[17] = 0x55;
        assertArrayEquals(lastBlock, gatt.getLatestWrittenBytes());
        connection.close();
    }

    @Test
    public void retryResumesAtReconnect() throws Exception {
        DeviceConnection connection = manager.connect(new AtlasDevice(bluetoothDevice), null);
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(bluetoothDevice);
        fakeShoe.serve(gatt);
        FakeShoe.linkUp(bluetoothDevice, gatt);
        // A 32-byte image at version 1, whose length field in bytes 6 and 7 is left at 0.
        byte[] firmware = new byte[32];
        firmware[4] = 1;
        FotaManager fota = new FotaManager(connection, AtlasFotaVersionSelector.getVersion("1.1.1"), firmware,
                FakeShoe.DIRECT, progress);

        // The shoe never tells its running image; the user gives up.
        fota.start();
        // No identify reply comes, so the update still waits at Check Active Image when cancel
        // ends it as failed there.
        fota.cancel();
        assertEquals("finished false at Check Active Image", progress.end);

        // Clearing started lets the next assert show only the steps the retry runs.
        progress.started.clear();
        assertTrue(fota.retry());
        // A four-byte reply for version 0 is enough for the retry to finish.
        fakeShoe.notifyValue(gatt, fakeShoe.oad, TiOadFeature.IMAGE_IDENTIFY_UUID, new byte[]{0, 0, 8, 0});
        assertEquals(RETRY_STEPS, progress.started);
        assertEquals("finished true", progress.end);
        connection.close();
    }

    @Test
    public void updateStopsAtTheFirstFailedStep() throws Exception {
        DeviceConnection connection = manager.connect(new AtlasDevice(bluetoothDevice), null);
        ShadowBluetoothGatt gatt = FakeShoe.lastGatt(bluetoothDevice);
        // Only the download service is served. The test mode characteristic belongs to the info
        // service, which this GATT lacks, so the first step fails and nothing after it starts.
        gatt.addDiscoverableService(fakeShoe.oad);
        FakeShoe.linkUp(bluetoothDevice, gatt);

        FotaManager fota = new FotaManager(connection, AtlasFotaVersionSelector.getVersion("0.9.8.8"), new byte[64],
                FakeShoe.DIRECT, progress);
        fota.start();

        assertEquals(Arrays.asList("Write Test Mode"), progress.started);
        assertEquals("finished false at Write Test Mode", progress.end);
        connection.close();
    }

    @Test
    public void revisionChoosesTheStepsAndRetriesStartAtAShortReconnect() {
        FotaVersion old = AtlasFotaVersionSelector.getVersion("1.0.9 build 12");
        assertTrue(old instanceof AtlasFota0988);
        // The version string is kept whole, build suffix included.
        assertEquals("1.0.9 build 12", old.getVersionString());
        // The older list has no Read Test Data step.
        assertEquals(Arrays.asList("Write Test Mode", "Write Test Data", "Disconnect", "Reconnect",
                "Check Active Image", "Check Firmware Header", "Upload Firmware"), names(old.getSteps()));
        assertTrue(AtlasFotaVersionSelector.getVersion("0.9") instanceof AtlasFota0988);

        // 1.10 counts as above 1.1 because parts compare as numbers, and trailing text, as in
        // 2.0.1 rc, does not stop a match.
        for (String revision : new String[]{"1.1", "1.1.1", "1.10", "2.0.1 rc"}) {
            FotaVersion version = AtlasFotaVersionSelector.getVersion(revision);
            assertTrue(revision, version instanceof AtlasFota111);
            assertEquals(STEPS_111, names(version.getSteps()));
        }
        for (FotaVersion version : new FotaVersion[]{old, AtlasFotaVersionSelector.getVersion("1.1.1")}) {
            assertEquals(RETRY_STEPS, names(version.getRetrySteps()));
            // Both versions start a retry with a 1000 ms reconnect, against 6000 ms for the
            // reconnect inside the full 0988 list.
            assertEquals(1000L, ((ReconnectStep) version.getRetrySteps().get(0)).getTimeout());
        }
        assertEquals(6000L, ((ReconnectStep) old.getSteps().get(3)).getTimeout());

        // No revision, an empty one, a bare major number, a non-numeric part, a leading space or a
        // letter prefix each give null.
        for (String revision : new String[]{null, "", "1", "1.a", " 1.1", "v1.1"}) {
            assertNull(revision, AtlasFotaVersionSelector.getVersion(revision));
        }
        // 2 against 10 compares as numbers; with equal leading parts, the version with more parts
        // is the greater.
        assertTrue(AtlasFirmwareUtil.compareVersions("1.2", "1.10") < 0);
        assertTrue(AtlasFirmwareUtil.compareVersions("1.1.2", "1.1") > 0);
    }

    private static List<String> names(List<? extends FotaStep> steps) {
        List<String> names = new ArrayList<>();
        for (FotaStep step : steps) {
            names.add(step.getName());
        }
        return names;
    }

    /** Records how an update goes. */
    private static final class Progress implements FotaManager.FotaCallback {
        final List<String> started = new ArrayList<>();
        final List<String> completed = new ArrayList<>();
        final List<Integer> percents = new ArrayList<>();
        String end;

        @Override
        public void onStepStarted(FotaStep step) {
            started.add(step.getName());
        }

        @Override
        public void onStepComplete(FotaStep step) {
            completed.add(step.getName());
        }

        @Override
        public void onProgress(int percent) {
            percents.add(percent);
        }

        @Override
        public void onFotaFinished(boolean successful, FotaStep failedStep, String message) {
            // Builds the end string the tests compare, such as finished false at Write Test Mode;
            // a null failedStep leaves only finished true or finished false.
            end = "finished " + successful + (failedStep != null ? " at " + failedStep.getName() : "");
        }
    }
}
