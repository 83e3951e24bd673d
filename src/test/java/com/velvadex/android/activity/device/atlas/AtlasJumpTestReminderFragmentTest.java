/*
 * Connects a fake shoe through the inherited wrapper, then hosts the reminder fragment by hand in
 * a bare HostActivity and clicks Take test. The shoe has to be linked in this order: connect, idle
 * so the GATT is created, serve that GATT, link it up, and idle again. The fragment is added with
 * commitNow and only then given the wrapper. Its view therefore exists before the click reads that
 * member.
 */
package com.velvadex.android.activity.device.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.device.DeviceTestBase;
import com.velvadex.android.sensor.HwSensorEnum;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.ua.qualevel.common.AtlasDevice;
import com.ua.qualevel.common.FakeShoe;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.qualevel.ui.jumptest.carousel.AtlasJumpTestCarouselActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The reminder screen, hosted in HostActivity with the activity graph's members, shows its
 * type's message, and taking the test starts the jump test on the connected shoe and closes it.
 * The shoe wrapper is the test's, with a connected fake shoe.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class AtlasJumpTestReminderFragmentTest extends DeviceTestBase {

    @Test
    public void expiredReminderSaysSoAndTakingTheTestStartsTheJumpTest() throws Exception {
        BluetoothDevice shoe = FakeShoe.bluetoothDevice(adapter, FakeShoe.ADDRESS, FakeShoe.NAME);
        wrapper.connect(HwSensorEnum.ATLAS, new AtlasDevice(shoe));
        idle();
        // lastGatt is the GATT opened by the connect above, which is why idle has to run first.
        new FakeShoe().serve(FakeShoe.lastGatt(shoe));
        FakeShoe.linkUp(shoe, FakeShoe.lastGatt(shoe));
        idle();

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The arguments carry the EXPIRED type, and that type picks the message checked below.
        Fragment fragment = Fragment.instantiate(host, AtlasJumpTestReminderFragment.class.getName(),
                AtlasJumpTestReminderFragment.createArgs(AtlasJumpTestReminderFragment.Type.EXPIRED));
        // commitNow creates the view at once, so getView is not null on the following lines.
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitNow();
        set(fragment, "deviceManagerWrapper", wrapper);

        TextView message = fragment.getView().findViewById(R.id.atlas_reminder_message);
        assertEquals(host.getString(R.string.atlas_reminder_expired), message.getText().toString());

        // Taking the test is expected to start the carousel activity and finish the host.
        fragment.getView().findViewById(R.id.atlas_reminder_take_test).performClick();
        Intent started = null;
        // Drains every activity the host started and keeps the last carousel intent, so other
        // started activities don't fail the test.
        for (Intent next = shadowOf(host).getNextStartedActivity(); next != null; next = shadowOf(host).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(AtlasJumpTestCarouselActivity.class.getName())) {
                started = next;
            }
        }
        assertNotNull("the jump test was not started", started);
        // The jump test must be handed the connected fake shoe, identified by its address.
        assertEquals(FakeShoe.ADDRESS, AtlasUiManager.getJumpTestDevice().getAddress());
        assertTrue(host.isFinishing());
    }
}
