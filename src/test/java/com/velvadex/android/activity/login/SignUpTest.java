package com.velvadex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fennora.identity.sdk.UacfIdentitySdk;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.ShadowImageTypeBitmapFactory;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Sign-up as a new user does it on the login gate: an identity with no app user signs in,
 * completes the account (the app user is created on the API stand-in, linked to the identity and
 * signed in), personalizes height, weight and photo, passes Connections and reaches the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class,
        shadows = {ShadowGoogleApiAvailability.class, ShadowImageTypeBitmapFactory.class})
public class SignUpTest {

    @Test
    public void aNewUserSignsUpPersonalizesAndReachesTheHome() throws Exception {
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        UacfIdentitySdk sdk = app.getObjectGraph().get(UacfIdentitySdk.class);
        sdk.createAccount("nia@example.com", "s3cret", "Nia", "Newman");
        sdk.logout();

        // The start (splash, app load) opens the login gate.
        HostActivity start = Robolectric.buildActivity(HostActivity.class).setup().get();
        StandInAccounts.waitFor(() -> Shadows.shadowOf(start).peekNextStartedActivity() != null);
        HostActivity host = Robolectric.buildActivity(HostActivity.class,
                Shadows.shadowOf(start).getNextStartedActivity()).setup().get();
        // Views are looked up in the gate: the host's drawer has ids of its own (e.g. email).
        StandInAccounts.waitFor(() -> host.getRootFragment() != null && host.getRootFragment().getView() != null);
        View gate = host.getRootFragment().getView();
        StandInAccounts.waitFor(() -> gate.findViewById(R.id.login) != null);
        ((TextView) gate.findViewById(R.id.email)).setText("nia@example.com");
        ((TextView) gate.findViewById(R.id.password)).setText("s3cret");
        gate.findViewById(R.id.login).performClick();

        // Complete account, its names taken from the identity.
        StandInAccounts.waitFor(() -> gate.findViewById(R.id.next) != null);
        assertEquals("Newman", ((TextView) gate.findViewById(R.id.lName)).getText().toString());
        gate.findViewById(R.id.male).performClick();
        gate.findViewById(R.id.birthdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        gate.findViewById(R.id.next).performClick();

        // Personalize: height and weight as their pickers open (67 in, 150 lb).
        StandInAccounts.waitFor(() -> gate.findViewById(R.id.done) != null);
        gate.findViewById(R.id.height).performClick();
        pressOk();
        gate.findViewById(R.id.weight).performClick();
        pressOk();
        // The photo, picked in the gallery the host started.
        gate.findViewById(R.id.addProfileImage).performClick();
        ShadowLooper.idleMainLooper();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        File photo = new File(app.getCacheDir(), "me.png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        Shadows.shadowOf(host).receiveResult(Shadows.shadowOf(host).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StandInAccounts.waitFor(() -> gate.findViewById(R.id.profileImageButton).getVisibility() == View.VISIBLE);
        gate.findViewById(R.id.done).performClick();

        StandInAccounts.waitFor(() -> gate.findViewById(R.id.tour_done).getVisibility() == View.VISIBLE);
        gate.findViewById(R.id.tour_done).performClick();
        StandInAccounts.waitFor(() -> host.getContentFragment() instanceof NewRecordFragment);

        UserManager userManager = app.getObjectGraph().get(UserManager.class);
        assertTrue(userManager.isAuthenticated());
        User user = userManager.getCurrentUser();
        assertEquals("nia@example.com", user.getEmail());
        assertNotNull(user.getDateJoined());
        assertEquals(1.70, user.getHeight(), 0.01);
        assertEquals(68.0, user.getWeight(), 0.1);
        // The photo went up (as the app's image optimizer wrote it).
        assertNotNull(app.getApiServer().getUploadedFile("/v7.1/user_profile_photo/" + user.getId() + "/", "file"));
    }

    private static void pressOk() {
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
