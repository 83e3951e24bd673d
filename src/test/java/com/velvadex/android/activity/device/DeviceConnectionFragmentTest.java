/*
 * Drives a partner-app connection end to end through real screens under Robolectric. It signs in,
 * registers the connection type with the application's API server over HTTP, then opens each
 * screen in HostActivity and clicks through it. The helpers open, idle and awaitState share one
 * pattern: run the main looper, sleep so background work can post back, and repeat until the
 * screen reaches the wanted state or a round limit passes. The order matters, since the sign-in
 * must cache the token before the POST, and the type must exist on the server before the first
 * screen opens.
 */
package com.velvadex.android.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.fennora.identity.sdk.UacfIdentitySdk;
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

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A partner app's screen on the API stand-in: Connect links the signed-in user's account to the
 * app; Manage devices then lists it, and from there Disconnect unlinks it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class DeviceConnectionFragmentTest {
    /**
     * The same JSON is posted to the server and parsed into the screen's arguments, so both sides
     * name the type "watchco".
     */
    private static final String WATCH = "{\"type\":\"watchco\",\"name\":\"Watch Co\"}";

    @Test
    public void connectLinksTheAppAndManageDevicesListsItToDisconnect() throws Exception {
        // The cast holds only because @Config makes StandInServersApplication the test
        // application.
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        StandInIdentity.createAccount(app, "runner@example.com", "s3cret", "Rae", "Runner", true);
        // Sign-in has to succeed here, because the POST below reads the cached user token for its
        // Bearer header.
        assertTrue(app.getObjectGraph().get(UserLoginProcess.class).process("runner@example.com", "s3cret").isSuccess());
        // The server offers the app.
        new OkHttpClient().newCall(new Request.Builder().url(app.getApiServer().getBaseUrl() + "/v7.1/remoteconnectiontype/")
                .header("Authorization", "Bearer " + app.getObjectGraph().get(UacfIdentitySdk.class).getCachedUserToken())
                .post(RequestBody.create(MediaType.parse("application/json"), WATCH)).build()).execute().close();

        // createArgs gets null first and then the type parsed from WATCH; open waits until
        // HostActivity has loaded the fragment.
        DeviceConnectionFragment connect = (DeviceConnectionFragment) open(HostActivity.createHostActivityIntent(app,
                DeviceConnectionFragment.class, DeviceConnectionFragment.createArgs(null,
                        GsonFactory.newInstance().fromJson(WATCH, RemoteConnectionType.class)), false));
        // The intro button connects on this screen; on the screen opened from Manage devices, the
        // same button id unlinks.
        connect.getView().findViewById(R.id.device_intro_button).performClick();
        awaitState(connect, R.string.connected);
        // The first remote connection in the manager's list must now have the type posted above.
        assertEquals("watchco", connect.remoteConnectionManager.fetchRemoteConnectionList().getAll().get(0).getType());

        // Manage devices takes an empty Bundle and loads its list in the background, hence the
        // polling below.
        Fragment manage = open(HostActivity.createHostActivityIntent(app, ConnectionPrioritiesFragment.class, new Bundle(), false));
        ListView list = manage.getView().findViewById(R.id.connection_priorities_list);
        // Up to 100 rounds of idle, about 5 s of sleeping, until the adapter has a row.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            idle();
        }
        // The row shows the type's display name "Watch Co", not its type string.
        assertEquals("Watch Co", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        // The item click starts another activity rather than swapping the fragment, so its intent
        // is taken from the manage activity's shadow and opened in a new HostActivity; the cast
        // requires that activity to host DeviceConnectionFragment.
        DeviceConnectionFragment disconnect = (DeviceConnectionFragment) open(shadowOf(manage.getActivity()).getNextStartedActivity());
        disconnect.getView().findViewById(R.id.device_intro_button).performClick();
        awaitState(disconnect, R.string.disconnected);
        assertTrue(disconnect.remoteConnectionManager.fetchRemoteConnectionList().getAll().isEmpty());
    }

    /** Starts HostActivity with the intent and answers its screen once the app has loaded. */
    private static Fragment open(Intent intent) throws InterruptedException {
        // setup() runs create, start and resume, but the content fragment can still be null at
        // that point, because the app loads first.
        HostActivity host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        // Up to 200 rounds, about 10 s; if no fragment appears, null is returned and the caller
        // fails on its first use.
        for (int i = 0; i < 200 && host.getContentFragment() == null; i++) {
            idle();
        }
        return host.getContentFragment();
    }

    /**
     * One round: run every task queued on the main looper, then sleep 50 ms so background threads
     * can post results for the next round.
     */
    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(50);
    }

    /**
     * Polls the intro state text until it reads the given string resource, for up to 100 rounds.
     */
    private static void awaitState(Fragment fragment, int text) throws InterruptedException {
        TextView state = fragment.getView().findViewById(R.id.device_intro_state);
        String expected = fragment.getString(text);
        // contentEquals compares against the CharSequence from getText without building a String
        // each round.
        for (int i = 0; i < 100 && !expected.contentEquals(state.getText()); i++) {
            idle();
        }
        // The check is repeated after the loop, so a timeout fails with both texts in the message.
        assertEquals(expected, state.getText().toString());
    }
}
