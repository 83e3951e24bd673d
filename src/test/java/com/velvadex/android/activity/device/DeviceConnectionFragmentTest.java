package com.velvadex.android.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.auth.login.UserLoginProcess;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInIdentity;
import com.velvadex.android.testsupport.StandInServersApplication;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.remoteconnection.RemoteConnectionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A partner app's screen on the API stand-in: Connect links the signed-in user's account to the
 * app, Disconnect unlinks it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class DeviceConnectionFragmentTest {

    @Test
    public void connectLinksTheAppAndDisconnectUnlinksIt() throws Exception {
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        StandInIdentity.createAccount(app, "runner@example.com", "s3cret", "Rae", "Runner", true);
        assertTrue(app.getObjectGraph().get(UserLoginProcess.class).process("runner@example.com", "s3cret").isSuccess());
        RemoteConnectionType watch = GsonFactory.newInstance().fromJson("{\"type\":\"watchco\",\"name\":\"Watch Co\"}", RemoteConnectionType.class);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        for (int i = 0; i < 200 && host.getContentFragment() == null; i++) {
            idle();
        }
        host.show(DeviceConnectionFragment.class, DeviceConnectionFragment.createArgs(null, watch));
        HostActivity screen = Robolectric.buildActivity(HostActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        DeviceConnectionFragment fragment = (DeviceConnectionFragment) screen.getContentFragment();
        TextView state = fragment.getView().findViewById(R.id.device_intro_state);

        fragment.getView().findViewById(R.id.device_intro_button).performClick();
        awaitState(state, host.getString(R.string.connected));
        assertEquals("watchco", fragment.remoteConnectionManager.fetchRemoteConnectionList().getAll().get(0).getType());

        fragment.getView().findViewById(R.id.device_intro_button).performClick();
        awaitState(state, host.getString(R.string.disconnected));
        assertTrue(fragment.remoteConnectionManager.fetchRemoteConnectionList().getAll().isEmpty());
    }

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(50);
    }

    private static void awaitState(TextView state, String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.contentEquals(state.getText()); i++) {
            idle();
        }
        assertEquals(expected, state.getText().toString());
    }
}
