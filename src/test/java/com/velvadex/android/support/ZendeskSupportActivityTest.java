/*
 * Exercises the support screens under Robolectric. The first test selects an article and checks
 * that the started intent targets ZendeskArticleActivity, then builds that activity from the
 * intent. The two attachment tests open the report-problem ticket fragment inside HostActivity
 * with openReportProblem, pick an entry from the attachment dialog with chooseAttachment (0 leads
 * to the camera intent carrying EXTRA_OUTPUT, 1 to the gallery), hand back an activity result, and
 * poll with StandInAccounts.waitFor until the screen reacts, because loading the image finishes
 * asynchronously.
 */
package com.velvadex.android.support;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.HostScreens;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;
import com.zendesk.sdk.model.helpcenter.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The support screens: an article opens from the list, and a photo attached to a problem report.
 */
@RunWith(RobolectricTestRunner.class)
public class ZendeskSupportActivityTest {

    @Test
    public void selectedArticleOpensTheArticleScreen() {
        // setup runs the activity through create, start and resume before the selection is made.
        ZendeskSupportActivity activity = Robolectric.buildActivity(ZendeskSupportActivity.class).setup().get();
        // An empty article is enough here because only the target of the started intent is
        // checked.
        Article article = new Article();

        activity.onArticleSelected(article);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZendeskArticleActivity.class.getName(), started.getComponent().getClassName());
        // Building the article screen from the very intent that was started checks that it can
        // start with what the support screen put into it.
        Robolectric.buildActivity(ZendeskArticleActivity.class, started).setup();
    }

    @Test
    @Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
    public void aPickedPhotoThatCannotBeOpenedShowsTheErrorToast() throws Exception {
        // Report a problem: the gallery answers with a photo that is not there.
        HostActivity host = openReportProblem().get();
        chooseAttachment(host, 1);
        // This file is never written, so the picked photo cannot be opened.
        Uri missing = Uri.fromFile(new File(host.getCacheDir(), "missing.jpg"));
        // Answering with the picker's own intent matches the result to the request the fragment
        // started.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(missing));
        StandInAccounts.waitFor(() -> host.getString(R.string.error_image).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
    public void theCameraPhotoIsAttachedWhenTheScreenWasRecreatedMeanwhile() throws Exception {
        // The screen is recreated while the camera app is open; the camera's OK still loads its photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Prepared before the screen opens so the camera intent's output URI can be created.
        HostScreens.freshFileProvider();
        ActivityController<HostActivity> screen = openReportProblem();
        chooseAttachment(screen.get(), 0);
        // The camera intent carries the URI to write to; the test writes a 40 by 30 JPEG there
        // itself.
        Uri output = shadowOf(screen.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = screen.get().getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Recreation destroys the activity and builds a new one, so the camera result reaches an
        // instance that never started the camera.
        screen.recreate();
        // The result has no data intent, so the new instance has to find the photo through the
        // output URI kept across recreation.
        shadowOf(screen.get()).callOnActivityResult(2, Activity.RESULT_OK, null);
        ImageView attachment = screen.get().getContentFragment().getView().findViewById(R.id.attachment_image);
        // The loaded photo replaces the camera icon, and the copy to attach holds the photo.
        StandInAccounts.waitFor(() -> attachment.getDrawable() instanceof GlideDrawable);
        // The copy to attach lives in the external cache under the same last path segment as the
        // camera's output URI and must not be empty.
        assertTrue(new File(screen.get().getExternalCacheDir(), output.getLastPathSegment()).length() > 0);
    }

    /**
     * Setup alone does not guarantee the ticket fragment is attached with its view, so the helper
     * polls until both hold before returning.
     */
    private static ActivityController<HostActivity> openReportProblem() throws Exception {
        Intent intent = HostActivity.createHostActivityIntent(RuntimeEnvironment.getApplication(),
                ZendeskCreateTicketFragment.class, ZendeskCreateTicketFragment.createArgs("report_problem"), true);
        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class, intent).setup();
        StandInAccounts.waitFor(() -> screen.get().getContentFragment() instanceof ZendeskCreateTicketFragment
                && screen.get().getContentFragment().getView() != null);
        return screen;
    }

    /**
     * Clicking the attachment image opens a list dialog; idling shows it, and the item click
     * selects the option at that position.
     */
    private static void chooseAttachment(HostActivity host, int option) {
        host.getContentFragment().getView().findViewById(R.id.attachment_image).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
    }
}
