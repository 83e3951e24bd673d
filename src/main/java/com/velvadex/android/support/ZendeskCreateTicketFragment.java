/*
 * Builds the problem-report screen. It collects an email (only when nobody is signed in), a
 * category, a description and an optional picture, then either files a ticket through
 * ZendeskCreateTicketTask or, when the configured Zendesk auth is empty, sends an email with the
 * exported log attached. Creation arguments carry tags and extra diagnostics that end up in the
 * report, and a background lookup may add a country tag once location is known. Picked or captured
 * pictures come back through onActivityResultSafe and are copied into the external cache by
 * MyPhotoLoaderTask. The task fields track running work and are cleared in each task's onFinally.
 */
package com.velvadex.android.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.feed.AttachmentDialog;
import com.velvadex.android.activity.format.EmailFormat;
import com.velvadex.android.activity.login.CurrentLocationBuilder;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.Device;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

@SuppressWarnings({"LoopStatementThatDoesntLoop", "WeakerAccess"})
public class ZendeskCreateTicketFragment extends BaseFragment {

    // Public tag values for callers to pass into createArgs.
    public final static String REPORT_PROBLEM_TAG = "report_problem";
    public final static String RATE_IT_TAG = "rate_it_prompt";
    public final static String FORGOT_PASSWORD_TAG = "forgot_password";
    public final static String ATLAS_TAG = "android_atlas";
    // Bundle keys written by createArgs and read back in onCreateViewSafe and hasNavigationDrawer.
    private final static String EXTRA_INFO = "extraDiagnosticsInfo";
    private final static String TAGS_ARGS = "tagsArgs";
    private final static String NAV_DRAWER_ARGS = "navDrawerArgs";
    // Turns a country code into a tag, e.g. US becomes country_US.
    private static final String COUNTRY_CODE_FORMAT = "country_%s";

    // Request codes sent with the picture and camera intents and matched in onActivityResultSafe.
    private static final int ACTION_SELECT_PICTURE = 1;
    protected static final int ACTION_SELECT_CAMERA = 2;

    // The varargs are wrapped in an ArrayList because putStringArrayList takes that type; no extra
    // diagnostics are stored.
    public static Bundle createArgs(String... tagArgs) {
        ArrayList<String> tags = new ArrayList<>(Arrays.asList(tagArgs));
        return createArgs(null, tags);
    }

    // Does the same as the varargs overload but also stores the drawer flag; without this key,
    // hasNavigationDrawer returns true whenever arguments exist.
    public static Bundle createArgs(boolean hasNavDrawer, String... tagArgs) {
        ArrayList<String> tags = new ArrayList<>(Arrays.asList(tagArgs));
        Bundle bundle = createArgs(null, tags);
        bundle.putBoolean(NAV_DRAWER_ARGS, hasNavDrawer);
        return bundle;
    }

    public static Bundle createArgs(HashMap<String, String> extraDiagnosticsInfo, ArrayList<String> tags) {
        Bundle args = new Bundle();
        // A null map is allowed, and getZendeskBodyText then adds no extra lines.
        args.putSerializable(EXTRA_INFO, extraDiagnosticsInfo);
        args.putStringArrayList(TAGS_ARGS, tags);
        return args;
    }

    public static Bundle createArgs(HashMap<String, String> extraDiagnosticsInfo, String... tagArgs) {
        ArrayList<String> tags = new ArrayList<>(Arrays.asList(tagArgs));
        return createArgs(extraDiagnosticsInfo, tags);
    }

    private static final String FILE_FROM = "Zendesk";
    private static final String FILE_PREFIX = "IMG_";
    private static final String FILE_KEY = "file_key";

    @Inject
    UserManager userManager;

    @Inject
    PermissionsManager permissionsManager;

    @Inject
    ImageCache imageCache;

    @Inject
    EmailFormat emailFormat;

    // Non-null only while a ticket upload is running; it is cleared in the task's onFinally or
    // when the screen stops.
    private MyZendeskCreateTicketTask createTicketTask;
    // Cached copy of the chosen picture, kept across recreation under FILE_KEY and passed as the
    // ticket's screenshot path.
    private File photoFile;
    // Set in the upload's onPreExecute and cleared in its onFinally; while it is true,
    // validateAndSend returns at once, so a second tap cannot start a second upload.
    private boolean inProgress;
    private EditText emailText;
    private EditText problemText;
    private Button submitButton;
    private ImageView attachmentImage;
    private AttachmentDialog attachmentDialog;
    private Spinner categoryDropdown;
    private HashMap<String, String> extraDiagnosticsInfo;
    // Tags from the arguments, possibly null; the country lookup creates the list when it is
    // needed and appends to it.
    private ArrayList<String> tags;

    @Override
    public String getAnalyticsKey() {
        return "Settings_Report_Problem";
    }

    @Override
    public boolean isAuthRequired() {
        return false;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean hasNavigationDrawer() {
        // Arguments without the drawer flag, such as those from createArgs(String...), give true,
        // while no arguments at all give false.
        Bundle args = getArguments();
        if (args != null) {
            return args.getBoolean(NAV_DRAWER_ARGS, true);
        }
        return false;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zendesk_create_ticket, container, false);

        getHostActivity().setContentTitle(R.string.reportIssueTitle);

        TextView directions = (TextView) view.findViewById(R.id.issueDirections);
        directions.setText(getString(R.string.reportIssueDirections, getString(R.string.app_name)));

        emailText = (EditText) view.findViewById(R.id.email);
        // The email field appears only for signed-out users, because sendZendeskTicket then uses
        // the typed email as both the name and the address.
        if (userManager.getCurrentUser() == null) {
            emailText.setVisibility(View.VISIBLE);
        }

        categoryDropdown = (Spinner) view.findViewById(R.id.categoryDropdown);
        // The adapter puts a prompt at position 0 ahead of the categories, so each spinner
        // position is one more than its index in ZendeskCategory.values().
        categoryDropdown.setAdapter(createCategoryAdapter());
        categoryDropdown.setOnItemSelectedListener(new MyOnItemSelectedListener());

        problemText = (EditText) view.findViewById(R.id.issueText);

        attachmentImage = (ImageView) view.findViewById(R.id.attachment_image);
        attachmentImage.setOnClickListener(new ScreenshotClickListener());
        attachmentDialog = new AttachmentDialog();

        submitButton = (Button) view.findViewById(R.id.sendEmail);
        submitButton.setOnClickListener(new SubmitOnClickListener());

        if (getArguments() != null) {
            // The cast matches what createArgs stores under this key, which is a HashMap or null.
            extraDiagnosticsInfo = (HashMap<String, String>) getArguments().get(EXTRA_INFO);
            tags = getArguments().getStringArrayList(TAGS_ARGS);
        }

        // Restores the cached picture and the camera output URI, so a capture that returns after
        // recreation can still be loaded.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable(FILE_KEY);
            attachmentDialog.setPhotoUriString(savedInstanceState.getString("photoUri"));
        }

        // Runs on each view creation; executeFetchCountryCodeTask cancels any earlier lookup
        // first.
        executeFetchCountryCodeTask();

        return view;
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // A successful capture is loaded from the URI held by attachmentDialog rather than from
        // data.
        if (requestCode == ACTION_SELECT_CAMERA && resultCode == Activity.RESULT_OK) {
            Uri photoOutputUri = attachmentDialog.getPhotoUri();
            executePhotoLoaderTask(photoOutputUri);
        } else if (requestCode == ACTION_SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            // A successful pick that returns no data clears photoFile, so no screenshot is sent
            // with the ticket.
            if (data == null) {
                photoFile = null;
                updateScreenshotView();
            } else {
                executePhotoLoaderTask(data.getData());
            }
        } else if (requestCode == ACTION_SELECT_CAMERA) {
            if (resultCode != Activity.RESULT_OK) {
                photoFile = null;
            }
            updateScreenshotView();
        }
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        // File is Serializable, so the picture path survives recreation; null is stored when
        // nothing is attached.
        outState.putSerializable(FILE_KEY, photoFile);
        outState.putString("photoUri",
                attachmentDialog == null ? null : attachmentDialog.getPhotoUriString());
    }

    private void updateScreenshotView() {
        if (photoFile != null) {
            // Converts 80dp to pixels for the current display, e.g. 160px at density 2.0, and uses
            // that value for both width and height.
            int thumbnailSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            imageCache.loadImage(attachmentImage, photoFile, thumbnailSize, thumbnailSize);
        }
    }

    private SpinnerAdapter createCategoryAdapter() {
        List<CharSequence> list = new ArrayList<>();
        list.add(getString(R.string.support_category_title));
        // Categories are listed in enum declaration order, and getSelectedCategoryTag depends on
        // that order.
        for (ZendeskCategory zendeskCategory : ZendeskCategory.values()) {
            list.add(getString(zendeskCategory.titleRes));
        }

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_text, list);
        adapter.setDropDownViewResource(R.layout.spinner_text_dropdown);
        return adapter;
    }

    /**
     * The first value is used for "Select category..." so we need to make sure we subtract 1
     *
     * @return the tag associated to the selected category
     */
    private String getSelectedCategoryTag() {
        // Position 3 maps to values()[2]. Callers reach this only after position 0 is ruled out,
        // either by the alert in validateAndSend or by the check in the spinner listener.
        return ZendeskCategory.values()[categoryDropdown.getSelectedItemPosition() - 1].tag;
    }

    @Override
    public void onStartSafe() {
        // Registering lets onRequestPermissionsEvent receive permission results; onStopSafe undoes
        // it.
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
        // Running work is cancelled and its references are dropped when the screen stops, and a
        // later start does not resume it.
        if (createTicketTask != null) {
            createTicketTask.cancel(true);
            createTicketTask = null;
        }
        if (fetchCountryCodeTask != null) {
            fetchCountryCodeTask.cancel();
            fetchCountryCodeTask = null;
        }
    }

    @Subscribe
    public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
        // Nothing happens unless the results are granted.
        if (permissionsManager.areResultsGranted(event.getGrantResults())) {
            int requestCode = event.getRequestCode();
            switch (requestCode) {
                // camera permission requests
                case 1:
                case 3:
                    attachmentDialog.startCameraCaptureIntentForResult();
                    break;
                // storage permission request
                case 2:
                    // Runs validation again, so the email path can go ahead once storage access
                    // has been granted.
                    validateAndSend();
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Records a dismiss event on every back press and returns false.
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.REPORT_PROBLEM, "Dismiss",
                null, getClass().getName());
        return false;
    }

    private void validateAndSend() {
        if (inProgress) {
            return;
        }

        // The typed email is formatted before the empty check, and it matters only when nobody is
        // signed in.
        final String userEmail = emailFormat.format(emailText.getText().toString());

        // The checks run in order and stop at the first failure: missing email, the prompt still
        // selected, then a description under 5 characters; for example, "help" (4 characters)
        // triggers the length alert.
        if (userManager.getCurrentUser() == null && TextUtils.isEmpty(userEmail)) {
            showEmailMissingAlert();
        } else if (categoryDropdown.getSelectedItemPosition() == 0) {
            showCategoryNoneAlert();
        } else if (problemText.getText().length() < 5) {
            showDescriptionLengthAlert();
        } else if (appConfig.getZendeskAuth().length() == 0) {
            if (!permissionsManager.areStoragePermissionsGranted()) {
                permissionsManager.requestStoragePermissions(getHostActivity());
            } else {
                sendEmail();
            }
        } else {
            sendZendeskTicket();
        }
    }

    private void sendEmail() {
        String bodyText = getZendeskBodyText();

        // The subject is the log-file label followed by the version name and the code in
        // parentheses, e.g. 1.2.3(456).
        String subject = getString(R.string.emailLogFile) +
                appConfig.getVersionName() + "(" + appConfig.getVersionCode() + ")";
        // Empty strings fill the three middle parameters, and the exported log is passed as the
        // attachment.
        Utils.sendEmailWithAttachment(
                getActivity(),
                subject,
                bodyText,
                "",
                "",
                "",
                MmfLogger.getInstance().exportLogForEmail());

        // The screen closes right after handing off to the email intent, without waiting for any
        // result.
        finish();
    }

    private void sendZendeskTicket() {
        String userName;
        String userEmail;

        // Signed-in users supply their name and email from the profile; otherwise the trimmed
        // typed email fills both values.
        if (userManager.getCurrentUser() != null) {
            User user = userManager.getCurrentUser();
            userName = user.getFirstName() + " " + user.getLastName();
            userEmail = user.getEmail();
        } else {
            userName = userEmail = emailText.getText().toString().trim();
        }

        String bodyText = getZendeskBodyText();
        String categoryTag = getSelectedCategoryTag();
        String subject = problemText.getText().toString();

        // The BETA: prefix is added before the length checks, so its 6 characters count toward the
        // 80-character limit.
        if (!appConfig.isRelease()) {
            subject = "BETA: " + subject;
        }

        // An empty subject falls back to the log-file label. A subject over 80 characters keeps
        // the first 80 and adds "...", so a 100-character description becomes 83 characters.
        if (subject.length() == 0) {
            subject = getString(R.string.emailLogFile);
        } else if (subject.length() > 80) {
            subject = subject.substring(0, 80) + "...";
        }

        String photoFilePath = photoFile == null ? null : photoFile.getAbsolutePath();

        // Tags may be null here, or may already hold the country tag if the lookup finished first.
        createTicketTask = new MyZendeskCreateTicketTask(
                userName,
                userEmail,
                tags,
                categoryTag,
                subject,
                bodyText,
                MmfLogger.getInstance().getLatestLogFilePath(),
                photoFilePath
        );
        createTicketTask.execute();
    }

    // Both the email path and the ticket path use this method, and it requires a real category to
    // be selected, not the prompt.
    private String getZendeskBodyText() {
        User user = userManager.getCurrentUser();
        String problem = problemText.getText().toString();

        StringBuilder entireBodyText = new StringBuilder()
                .append("Problem:\n")
                .append(problem)
                .append("\n\n\n")
                .append("App: ")
                .append(appConfig.getAppName())
                .append(" ")
                .append(appConfig.getVersionName())
                .append("(")
                .append(appConfig.getVersionCode())
                .append(")");

        entireBodyText
                .append("\nCategory: ")
                .append(getSelectedCategoryTag())
                .append("\nBuild: ")
                .append(appConfig.getBuildInfo())
                .append("\nUser: ")
                .append(user != null ? user.getUsername() : "")
                .append(" - ")
                .append(user != null ? user.getId() : "")
                .append("\nDevice: ")
                .append(Device.getManufacturer())
                .append(" ")
                .append(Device.getModel())
                .append("\nCarrier: ")
                .append(Device.getCarrier(getContext()))
                .append("\nAndroid Vers: ")
                .append(Build.VERSION.RELEASE)
                .append(" (")
                .append(Build.VERSION.SDK_INT)
                .append(")");

        entireBodyText
                .append("\nLocale: ")
                .append(Device.getLocale())
                .append(" - ")
                .append(Device.getLocaleName());

        // Each extra diagnostics entry from the arguments becomes one "key: value" line, in the
        // map's iteration order.
        if (extraDiagnosticsInfo != null) {
            for (Map.Entry<String, String> item : extraDiagnosticsInfo.entrySet()) {
                entireBodyText.append("\n").append(item.getKey()).append(": ").append(item.getValue());
            }
        }

        String bodyText = entireBodyText.toString();
        // The body is also written to the app log before it is returned.
        MmfLogger.info("==ReportIssue== \n" + bodyText);
        return bodyText;
    }

    private void showDescriptionLengthAlert() {
        AlertDialog warningWindow = Utils.getAlertWindow(null, getString(R.string.reportIssueLengthError), getHostActivity());
        warningWindow.show();
    }

    private void showCategoryNoneAlert() {
        AlertDialog warningWindow = Utils.getAlertWindow(null, getString(R.string.support_category_none_error), getHostActivity());
        warningWindow.show();
    }

    private void showEmailMissingAlert() {
        AlertDialog warningWindow = Utils.getAlertWindow(null, getString(R.string.support_email_missing_error), getHostActivity());
        warningWindow.show();
    }

    protected final class SubmitOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            ZendeskCreateTicketFragment.this.validateAndSend();
        }
    }

    // Copies a picked or captured image from its URI into the external cache on a background
    // thread, and returns the cached File or null on failure.
    private class MyPhotoLoaderTask extends ExecutorTask<Uri, Void, File> {
        @Override
        protected File onExecute(Uri... params) {
            InputStream input;
            try {
                // A missing source shows a toast; the Handler posts it to the main thread, and the
                // application context is captured for the posted action.
                input = getContext().getContentResolver().openInputStream(params[0]);
            } catch (FileNotFoundException e) {
                MmfLogger.error("Photo file not found.", e);
                final Context context = getContext().getApplicationContext();
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.error_image, Toast.LENGTH_SHORT).show());
                return null;
            }

            // getName strips any directory parts from a display name or path, so the copy lands
            // directly in the cache directory.
            String fileName = new File(getFileName(params[0])).getName();
            File outputFile = new File(getContext().getExternalCacheDir(), fileName);
            // The camera's photo is that very file: the copy is written beside it, then takes its name.
            File copyFile = new File(outputFile.getPath() + ".copy");
            OutputStream output = null;
            try {
                output = new FileOutputStream(copyFile);
                // Copies in 1 KB chunks until read returns -1.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
                output.flush();
            } catch (FileNotFoundException e) {
                MmfLogger.error("Photo file not found.", e);
            } catch (IOException e) {
                MmfLogger.error("Photo was not able to be cached", e);
                return null;
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        MmfLogger.error("Photo was not able to be cached", e);
                    }
                }
            }

            // The rename runs after the stream has been closed in finally, so the name is moved
            // onto a completely written copy.
            copyFile.renameTo(outputFile);
            return outputFile;
        }

        public String getFileName(Uri uri) {
            String result = null;
            // Content URIs are asked for their display name. Other schemes, or a missing name,
            // fall back to the last path segment, e.g. /a/b/photo.jpg gives photo.jpg.
            if (uri.getScheme().equals("content")) {
                Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (result == null) {
                result = uri.getPath();
                int cut = result.lastIndexOf('/');
                if (cut != -1) {
                    result = result.substring(cut + 1);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(File result) {
            // The result is ignored once the fragment is no longer attached.
            if (isAdded()) {
                photoFile = result;
                updateScreenshotView();
            }
        }

        @Override
        protected void onFinally() {
            // Clearing the field tells executePhotoLoaderTask that no load is running.
            photoLoaderTask = null;
        }
    }

    private MyPhotoLoaderTask photoLoaderTask;

    // A running load is cancelled only when a picture is already attached; in either case a new
    // load starts for the given URI.
    private void executePhotoLoaderTask(Uri photoUri) {
        if (photoLoaderTask != null) {
            if (photoFile != null) {
                photoLoaderTask.cancel();
                photoLoaderTask = null;
            }
        }

        photoLoaderTask = new MyPhotoLoaderTask();
        photoLoaderTask.execute(photoUri);
    }

    // The upload task drives the progress dialog, the inProgress flag and the result dialogs of
    // this screen.
    protected class MyZendeskCreateTicketTask extends ZendeskCreateTicketTask {
        private ProgressDialog uploadProgress;
        private String subject;

        public MyZendeskCreateTicketTask(
                String userName,
                String userEmail,
                ArrayList<String> tags,
                String categoryTag,
                String subject,
                String body,
                String logFilePath,
                String screenshotPath) {
            super(ZendeskCreateTicketFragment.this.appConfig, userName, userEmail, tags, categoryTag, subject, body, logFilePath, screenshotPath);
            // The subject is kept for the analytics call made on success.
            this.subject = subject;
        }

        @Override
        protected void onPreExecute() {
            // The flag is set before the dialog appears, so repeat submits during the upload are
            // ignored.
            inProgress = true;
            uploadProgress = new ProgressDialog(getActivity());
            uploadProgress.setMessage(getString(R.string.support_upload_progress));
            uploadProgress.setIndeterminate(false);
            uploadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            uploadProgress.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On success the bar is forced to full, and the confirmation closes the screen whether
            // it is dismissed with OK or cancelled.
            if (result) {
                analytics.trackException("Report Issue", subject, false, getClass().getName());
                if (isAdded()) {
                    uploadProgress.setMax(1);
                    uploadProgress.setProgress(1);
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.reportIssueSuccess)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create();
                    dialog.show();
                }

                analytics.trackGenericEvent(AnalyticsManager.EventCategory.REPORT_PROBLEM, "Send Report",
                        "Success", getClass().getName());
            } else {
                // On failure the form stays in place so the user can retry, and the alert only
                // offers an OK button that closes it.
                if (isAdded()) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.reportIssueFailed)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                }

                analytics.trackGenericEvent(AnalyticsManager.EventCategory.REPORT_PROBLEM, "Send Report",
                        "Failed", getClass().getName());
            }
        }

        @Override
        protected void onProgressUpdate(Long... progress) {
            // Expects the current value and the total. The max is padded by 10% so the bar stops
            // short of full until success fills it; e.g. a total of 1000 gives a max of 1100, and
            // 1000 of 1100 shows about 91%.
            if (progress.length >= 2) {
                int current = progress[0].intValue();
                int total = progress[1].intValue();
                int addedTotal = (int) (total * 0.1f);
                uploadProgress.setMax(total + addedTotal);
                uploadProgress.setProgress(current);
            }
        }

        @Override
        protected void onFinally() {
            // Resets the submit guard and the task reference, and closes the progress dialog on
            // both success and failure.
            inProgress = false;
            createTicketTask = null;
            uploadProgress.dismiss();
        }
    }

    private FetchCountryFromLocationTask fetchCountryCodeTask;

    // Looks up the country of the current location off the main thread, and only when location
    // permission is already granted; a null result adds no tag.
    private class FetchCountryFromLocationTask extends ExecutorTask<Void, Void, String> {
        @Override
        protected String onExecute(Void... voids) {
            if (permissionsManager.areLocationPermissionsGranted()) {
                CurrentLocationBuilder locationBuilder = new CurrentLocationBuilder(getContext());
                Location currentLocation = locationBuilder.build();
                if (currentLocation != null) {
                    return currentLocation.getCountry();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String countryCode) {
            if (countryCode != null) {
                if (tags == null) {
                    tags = new ArrayList<>();
                }
                // Appends to the list that a later ticket will send, e.g. US becomes country_US.
                tags.add(String.format(Locale.getDefault(), COUNTRY_CODE_FORMAT, countryCode));
            }
        }

        @Override
        protected void onFinally() {
            fetchCountryCodeTask = null;
        }
    }

    private void executeFetchCountryCodeTask() {
        if (fetchCountryCodeTask != null) {
            fetchCountryCodeTask.cancel();
            fetchCountryCodeTask = null;
        }

        fetchCountryCodeTask = new FetchCountryFromLocationTask();
        fetchCountryCodeTask.execute();
    }

    private class MyOnItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Position 0 is the prompt and has no tag, so it is not tracked.
            if (pos != 0) {
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.REPORT_PROBLEM, "Select Category",
                        getSelectedCategoryTag(), ZendeskCreateTicketFragment.class.getName());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private class ScreenshotClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The dialog is shown only when it is not already added, so repeated taps do not stack
            // copies.
            if (attachmentDialog == null || !attachmentDialog.isAdded()) {
                attachmentDialog.show(getFragmentManager(), "AttachmentDialog");
            }
        }
    }
}
