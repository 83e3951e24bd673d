package com.velvadex.android.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fennora.identity.sdk.UacfIdentitySdk;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.testsupport.HostScreens;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Sign-up as a new user does it on the login gate: an identity with no app user signs in,
 * completes the account (the app user is created on the API stand-in, linked to the identity and
 * signed in), personalizes height, weight and photo, passes Connections and reaches the home. A
 * camera photo still shows when the screen was recreated while the camera app was open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class,
        shadows = {ShadowGoogleApiAvailability.class, ShadowImageTypeBitmapFactory.class})
public class SignUpTest {

    /** A 1x1 PNG, as the user's photo. */
    private static final String PHOTO =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Test
    public void aNewUserSignsUpPersonalizesAndReachesTheHome() throws Exception {
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        HostActivity host = personalization(app).get();
        View gate = host.getRootFragment().getView();

        // Personalize: height and weight as their pickers open (67 in, 150 lb).
        gate.findViewById(R.id.height).performClick();
        pressOk();
        gate.findViewById(R.id.weight).performClick();
        pressOk();
        // The photo, picked in the gallery the host started.
        gate.findViewById(R.id.addProfileImage).performClick();
        ShadowLooper.idleMainLooper();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        File photo = new File(app.getCacheDir(), "me.png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(PHOTO));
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

    @Test
    public void theCameraPhotoShowsWhenTheScreenWasRecreatedMeanwhile() throws Exception {
        // Personalize's photo taken with the camera, the screen recreated while the camera app is open.
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HostScreens.freshFileProvider();
        ActivityController<HostActivity> screen = personalization(app);
        screen.get().getRootFragment().getView().findViewById(R.id.addProfileImage).performClick();
        ShadowLooper.idleMainLooper();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Uri output = Shadows.shadowOf(screen.get()).getNextStartedActivityForResult().intent
                .getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(Base64.getDecoder().decode(PHOTO));
        }
        screen.recreate();
        Shadows.shadowOf(screen.get()).callOnActivityResult(2, Activity.RESULT_OK, null);
        View gate = screen.get().getRootFragment().getView();
        StandInAccounts.waitFor(() -> gate.findViewById(R.id.profileImageButton).getVisibility() == View.VISIBLE);
    }

    /**
     * The login gate on Personalize, for a new user: an identity with no app user signs in and
     * completes the account (names from the identity, male, born 1990-05-17).
     */
    private static ActivityController<HostActivity> personalization(StandInServersApplication app) throws Exception {
        UacfIdentitySdk sdk = app.getObjectGraph().get(UacfIdentitySdk.class);
        sdk.createAccount("nia@example.com", "s3cret", "Nia", "Newman");
        sdk.logout();

        // The start (splash, app load) opens the login gate.
        HostActivity start = Robolectric.buildActivity(HostActivity.class).setup().get();
        StandInAccounts.waitFor(() -> Shadows.shadowOf(start).peekNextStartedActivity() != null);
        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class,
                Shadows.shadowOf(start).getNextStartedActivity()).setup();
        HostActivity host = screen.get();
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
        StandInAccounts.waitFor(() -> gate.findViewById(R.id.done) != null);
        return screen;
    }

    private static void pressOk() {
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
