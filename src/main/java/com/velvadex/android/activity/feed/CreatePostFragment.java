/*
 * Lets the user write a feed post, attach one photo, choose its privacy level and toggle Facebook
 * and Twitter sharing, then hands the post to CreatePostIntentService and closes. A single
 * CreatePostData model holds the text, the cached photo file and the feed settings; it is written
 * to the saved-state bundle and read back in onCreateSafe, and the whole model is sent as the
 * service's intent extra. Feed settings are read by a task started on start, and until it finishes
 * model.feedSettings may be null, so the privacy, sharing and save code relies on that load having
 * completed. A picked or captured photo is first copied to a file in the external cache directory
 * by MyPhotoLoaderTask and only then stored in the model and shown.
 */
package com.velvadex.android.activity.feed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.PrivacyDialog;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.feed.FeedSettingsDao;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.privacy.Privacy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

/**
 * UI for creating a new feed post
 */
public class CreatePostFragment extends BaseFragment {

    /**
     * Thumbnail edge in density-independent pixels; getMaxImageSize converts it, so at a density
     * of 2.0 the preview is loaded at up to 240 by 240 pixels.
     */
    private static final int MAX_IMAGE_SIZE = 120;
    /**
     * Together with FILE_PREFIX this frames the cached photo name as IMG_, then a yyyyMMdd_HHmmss
     * timestamp, then CreatePost.
     */
    public static final String FILE_FROM = "CreatePost";
    public static final String FILE_PREFIX = "IMG_";
    /**
     * Request codes tested in onActivityResultSafe to tell a gallery pick from a camera capture.
     */
    protected static final int ACTION_SELECT_PICTURE = 1;
    protected static final int ACTION_SELECT_CAMERA = 2;
    /**
     * Id given to the Post menu item in onCreateOptionsMenuSafe and matched in
     * onOptionsItemSelectedSafe.
     */
    private static final int POST =  100;

    private ImageView cameraButton;
    private View postImageContainer;
    private View privacyView;
    private TextView txtPrivacy;
    private TextView shareText;
    private ImageView twitterPost;
    private ImageView fbPost;

    private ImageView imgPost;
    private ImageView removeImagePost;

    private EditText postContent;

    /**
     * Restored from the bundle or created in onCreateSafe, so it is non-null from then on; its
     * feedSettings field is filled later by MyGetActivitySettingsTask.
     */
    private CreatePostData model;

    /**
     * Most recently shown attachment dialog and the source of the camera photo Uri; it is null
     * after the fragment is recreated, which is why restoredPhotoUri exists.
     */
    private AttachmentDialog attachmentDialog;

    private ProgressBar socialConnectProgress;
    /**
     * Non-null once a load has been started; nothing resets it, so settings are loaded at most
     * once per fragment instance.
     */
    private MyGetActivitySettingsTask getActivitySettingsTask;
    /**
     * Non-null once a save has been started; onStartSafe clears it so each start allows one more
     * save.
     */
    private MySaveActivitySettingsTask saveActivitySettingsTask;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it.
     */
    private Handler handler = new Handler();

    private SocialManager.SocialActivityRegistration socialActivityRegistration;

    /**
     * Photo Uri string read back from saved state, used when a camera result arrives after
     * recreation and no dialog reference remains.
     */
    private String restoredPhotoUri;

    @Inject
    ImageCache imageCache;

    @Inject
    InputMethodManager inputMethodManager;

    @Inject
    SocialManager socialManager;

    @Inject
    FeedSettingsDao feedSettingsDao;

    @Inject
    PermissionsManager permissionsManager;

    /**
     * The fragment reads no arguments, so an empty bundle is all it needs.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    public CreatePostFragment() {
        super();
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public void onCreateSafe(Bundle bundle) {
        // Enables the options menu callbacks, which add the Post item.
        setHasOptionsMenu(true);

        if (bundle != null) {
            // After recreation the model comes back with its text, photo file and settings; the
            // camera dialog's photo Uri is restored separately.
            model = bundle.getParcelable("createPostData");
            restoredPhotoUri = bundle.getString("photoUri");
        } else {
            model = new CreatePostData();
        }
    }

    @Override
    public void onActivityCreatedSafe(Bundle savedInstanceState) {
        super.onActivityCreatedSafe(savedInstanceState);

        // register this activity for social stuff
        socialActivityRegistration = socialManager.registerActivityForSocial(getHostActivity());
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater,
                                 ViewGroup viewGroup,
                                 Bundle bundle) {
        getHostActivity().setContentTitle(R.string.create_post);

        View v = inflater.inflate(R.layout.fragment_create_post, viewGroup, false);

        cameraButton = (ImageView) v.findViewById(R.id.camera_icon);
        privacyView = v.findViewById(R.id.layoutPrivacy);
        txtPrivacy = (TextView)v.findViewById(R.id.txtPrivacySetting);
        shareText = (TextView)v.findViewById(R.id.shareText);
        twitterPost = (ImageView)v.findViewById(R.id.shareTwitterPost);
        fbPost = (ImageView)v.findViewById(R.id.shareFbPost);
        postContent = (EditText)v.findViewById(R.id.txtPost);

        postImageContainer = v.findViewById(R.id.postImageContainer);
        imgPost = (ImageView)v.findViewById(R.id.imgPost);
        removeImagePost = (ImageView)v.findViewById(R.id.imgRemovePost);
        socialConnectProgress = (ProgressBar) v.findViewById(R.id.socialProgressBar);

        cameraButton.setOnClickListener(new MyOnCameraClickListener());
        privacyView.setOnClickListener(new MyOnPrivacyClickListener());
        removeImagePost.setOnClickListener(new MyOnImageCloseListener());
        twitterPost.setOnClickListener(new MyOnTwitterClickListener());
        fbPost.setOnClickListener(new MyOnFbClickListener());
        postContent.addTextChangedListener(new MyPostTextWatcher());

        // Views are repopulated only when restoring, since a fresh model has no photo or text.
        if (bundle != null) {
            // load our photo
            if (model.photoFile != null) {
                updateImageView();
            }

            if (model.post != null) {
                // setText fires MyPostTextWatcher, which writes the same text back into
                // model.post.
                postContent.setText(model.post);
            }
        }

        return v;
    }

    @Override
    public void onResumeSafe() {
        // Hides the spinner the sharing toggles show while a token is being acquired, whenever the
        // screen resumes.
        socialConnectProgress.setVisibility(View.GONE);

        // The keyboard is requested 200 ms after resume rather than at once, and focus then moves
        // to the post field.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                inputMethodManager.showSoftInput(postContent, InputMethodManager.SHOW_IMPLICIT);

                postContent.requestFocus();
            }
        }, 200);
    }

    @Override
    public void onStartSafe() {
        // Clearing the guard allows at most one settings save per start, from either posting or
        // onStopSafe.
        saveActivitySettingsTask = null;
        loadActivitySettings();
        // Registering here and unregistering in onStopSafe limits permission events to while the
        // fragment is started.
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        // If the load has not finished, feedSettings is still null and nothing is saved.
        if (model.feedSettings != null) {
            saveActivitySettings();
        }

        eventBus.unregister(this);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case POST: {
                // Posting needs a photo or non-empty text; text of only spaces passes, because
                // only isEmpty is tested.
                if ((model.post != null && !model.post.isEmpty()) || model.photoFile != null) {

                    // Saves settings before leaving; if a save already ran this start, the guard
                    // skips it.
                    saveActivitySettings();

                    analytics.trackGenericEvent(
                            AnalyticsManager.EventCategory.ACTIVITY_FEED,
                            "Status Post Submit",
                            model.photoFile == null ? "text only" : "with photo",
                            CreatePostFragment.class.getName());

                    // spawn service to upload
                    Intent uploadCreatePostRouteIntent = new Intent(getActivity(), CreatePostIntentService.class);
                    // The whole model, including photo file and sharing flags, goes to the service
                    // as a parcelable extra.
                    uploadCreatePostRouteIntent.putExtra("createPostData", model);
                    getActivity().startService(uploadCreatePostRouteIntent);

                    // go back
                    finish();
                } else {
                    showToast(R.string.post_no_content);
                }
                break;
            }

            // The Up button hides the keyboard and logs a cancel; the method still returns false.
            case android.R.id.home:
                if (getHostActivity() != null) {
                    getHostActivity().hideKeyboard();
                }
                createCancelAnalytics();
                break;

            default:
                break;
        }

        // Returns false for every item, including those handled above.
        return false;
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater menuInflater) {
        // SHOW_AS_ACTION_ALWAYS keeps Post in the action bar rather than the overflow menu.
        MenuItem postButton = menu.add(Menu.NONE, POST, Menu.NONE, R.string.post);
        MenuItemCompat.setShowAsAction(postButton, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {

        if(requestCode == ACTION_SELECT_CAMERA) {
            // This is for when the AttachDialog initially launches the camera
            if (resultCode == Activity.RESULT_OK) {
                // The previous photo is cleared before the new one loads, so if the copy fails the
                // post has no photo rather than the old one.
                removeImage();

                // The camera writes to the Uri the AttachmentDialog chose, so the result intent is
                // not read here; after recreation the Uri comes from the saved state.
                if (attachmentDialog != null) {
                    new MyPhotoLoaderTask().execute(attachmentDialog.getPhotoUri());
                } else if (restoredPhotoUri != null) {
                    // After recreation the dialog reference is null, so the Uri saved in
                    // onSaveInstanceStateSafe is used instead.
                    new MyPhotoLoaderTask().execute(Uri.parse(restoredPhotoUri));
                } else {
                    showToast(R.string.error_image);
                }
            }
        } else if (requestCode == ACTION_SELECT_PICTURE) {
            // The user chooses to select a picture from his/her device
            if (resultCode == Activity.RESULT_OK) {
                removeImage();

                if (data == null) {
                    showToast(R.string.error_image);
                } else {
                    // Handle selecting a picture

                    Uri uri = data.getData();

                    // The picked content Uri is copied to a local cache file before it is shown.
                    new MyPhotoLoaderTask().execute(uri);
                }
            }
        } else if (requestCode == 101) {

            // A result other than RESULT_OK leaves the Twitter flag as it was.
            if (resultCode == Activity.RESULT_OK) {
                // refresh the Twitter sharing state from the current token
                model.feedSettings.setHasTwitterShare(socialManager.hasPublishToken(SocialNetwork.TWITTER));
                updateTwitterButtons();
            }
        }

    }

    @Override
    public void onSaveInstanceStateSafe(Bundle bundle) {
        bundle.putParcelable("createPostData", model);
        // Prefers the live dialog's Uri and otherwise passes on the previously restored value, so
        // the Uri survives repeated recreations.
        bundle.putString("photoUri", attachmentDialog == null ? restoredPhotoUri : attachmentDialog.getPhotoUriString());
    }

    @Override
    public boolean onBackPressed() {
        if (getHostActivity() != null) {
            getHostActivity().hideKeyboard();
        }
        // Back is counted as a cancel before the superclass decides how to handle the press.
        createCancelAnalytics();
        return super.onBackPressed();
    }

    @Subscribe
    public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
        // Acts only when the permissions manager reports the results as granted; a denial does
        // nothing.
        if (permissionsManager.areResultsGranted(event.getGrantResults())) {
            int requestCode = event.getRequestCode();
            switch (requestCode) {
                // Request codes 1, 2 and 3 all lead to the same camera capture started through the
                // attachment dialog; any other code does nothing.
                case 1:
                case 2:
                case 3: {
                    attachmentDialog.startCameraCaptureIntentForResult();
                    break;
                }
                default:
                    // do nothing
                    break;
            }
        }
    }

    /**
     * Clears the preview and the model's photo, then updateImageView shows the camera button again
     * in place of the image container.
     */
    private void removeImage() {

        imgPost.setImageBitmap(null);
        model.photoFile = null;
        updateImageView();
    }

    private void loadActivitySettings() {
        if (getActivitySettingsTask == null) {
            getActivitySettingsTask = new MyGetActivitySettingsTask();
            getActivitySettingsTask.execute();
        }
    }

    private void saveActivitySettings() {
        // At most one save task is started per start of the fragment.
        if (saveActivitySettingsTask == null) {
            saveActivitySettingsTask = new MySaveActivitySettingsTask();
            saveActivitySettingsTask.execute();
        }
    }

    private void updateFbButtons() {
        // A private post hides the Facebook button and the shared caption; otherwise the logo is
        // blue when sharing is on and grey when off, with a matching content description for
        // accessibility.
        if (model.feedSettings.getPrivacy() == Privacy.Level.PRIVATE.id) {
            fbPost.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
        } else {
            fbPost.setVisibility(View.VISIBLE);
            shareText.setVisibility(View.VISIBLE);

            if (model.feedSettings.getHasFacebookShare()) {
                fbPost.setImageResource(R.drawable.fb_logo_blue);

                fbPost.setContentDescription(appContext.getString(R.string.socialSharingEnabledContentDescription));

            } else {
                fbPost.setImageResource(R.drawable.fb_logo_grey);

                fbPost.setContentDescription(appContext.getString(R.string.socialSharingDisabledContentDescription));
            }
        }
    }

    /**
     * Same rules as updateFbButtons for Twitter; both methods set the shared caption from the same
     * privacy value, so their calls agree.
     */
    private void updateTwitterButtons() {
        if (model.feedSettings.getPrivacy() == Privacy.Level.PRIVATE.id) {
            twitterPost.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
        } else {
            twitterPost.setVisibility(View.VISIBLE);
            shareText.setVisibility(View.VISIBLE);

            if (model.feedSettings.getHasTwitterShare()) {
                twitterPost.setImageResource(R.drawable.twitter_icon_blue);

                twitterPost.setContentDescription(appContext.getString(R.string.socialSharingEnabledContentDescription));

            } else {
                twitterPost.setImageResource(R.drawable.twitter_icon_grey);

                twitterPost.setContentDescription(appContext.getString(R.string.socialSharingDisabledContentDescription));
            }
        }
    }

    private void showToast(int stringId) {
        Toast.makeText(getActivity(), stringId, Toast.LENGTH_SHORT).show();
    }

    /**
     * With a photo the camera button gives way to the preview, loaded through the image cache at
     * the converted maximum size; without one the preview container is hidden.
     */
    private void updateImageView() {
        if (model.photoFile != null) {
            cameraButton.setVisibility(View.GONE);
            postImageContainer.setVisibility(View.VISIBLE);

            int maxSize = getMaxImageSize();
            imageCache.loadImage(imgPost, model.photoFile, maxSize, maxSize);
        } else {
            cameraButton.setVisibility(View.VISIBLE);
            postImageContainer.setVisibility(View.GONE);
        }
    }

    private int getMaxImageSize() {
        // Converts dp to pixels for this screen, for example 120 dp at density 3.0 gives 360.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_IMAGE_SIZE, getResources().getDisplayMetrics());
    }

    private void updatePrivacyText() {

        // 0 = private, 1 = friends, 3 = public (default)
        int privacy = 3;

        // A null privacy falls back to 3 and shows Public; a value such as 2, which has no case,
        // shows an em dash.
        if (model.feedSettings.getPrivacy() != null) {
            privacy = model.feedSettings.getPrivacy().intValue();
        }
        switch (privacy) {
            case 0:
                txtPrivacy.setText(R.string.privacyPrivate);
                break;
            case 1:
                txtPrivacy.setText(R.string.privacyFriends);
                break;
            case 3:
                txtPrivacy.setText(R.string.privacyPublic);
                break;
            default:
                txtPrivacy.setText(R.string.emDash);
                break;
        }
    }

    /**
     * Called after settings load; a saved sharing flag whose network has no publish token is
     * switched off, and only that network's button is redrawn.
     */
    private void validateSocialTokens() {
        if (model.feedSettings.getHasTwitterShare() &&
                !socialManager.hasPublishToken(SocialNetwork.TWITTER)) {
            model.feedSettings.setHasTwitterShare(false);
            updateTwitterButtons();
        }

        if (model.feedSettings.getHasFacebookShare() &&
                !socialManager.hasPublishToken(SocialNetwork.FACEBOOK)) {
            model.feedSettings.setHasFacebookShare(false);
            updateFbButtons();
        }
    }

    /**
     * Shared by the Up button and back press paths.
     */
    private void createCancelAnalytics() {
        analytics.trackGenericEvent(
                AnalyticsManager.EventCategory.ACTIVITY_FEED,
                "Status Post Cancel",
                null,
                getClass().getName());
    }

    // ----------------------------------------------------
    // -------------------------------------------- Handlers
    // ----------------------------------------------------

    private class MyOnCameraClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            analytics.trackGenericEvent(
                    AnalyticsManager.EventCategory.ACTIVITY_FEED,
                    "Status Post Add Picture",
                    null,
                    getClass().getName());

            // A new dialog is shown only when none is currently added, so repeated taps do not
            // stack dialogs; the field then points at the newest dialog, whose Uri a camera result
            // reads.
            if (attachmentDialog == null || !attachmentDialog.isAdded()) {
                attachmentDialog = new AttachmentDialog();
                attachmentDialog.show(getFragmentManager(), "AttachmentDialog");
            }
        }
    }

    private class MyOnPrivacyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            analytics.trackGenericEvent(
                    AnalyticsManager.EventCategory.ACTIVITY_FEED,
                    "Status Post Edit Privacy",
                    null,
                    getClass().getName());

            PrivacyDialog dialog = PrivacyDialog.newInstance();

            dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
                @Override
                public void onResult(Privacy.Level level) {

                    analytics.trackGenericEvent(
                            AnalyticsManager.EventCategory.ACTIVITY_FEED,
                            "Status Post Select Privacy",
                            level.name(),
                            getClass().getName());

                    // The level id is stored as a long in the settings, where updatePrivacyText
                    // and the button methods read it back.
                    model.feedSettings.setPrivacy((long) level.id);

                    updatePrivacyText();

                    if (level == Privacy.Level.PRIVATE) {
                        // When feed content is private, social services are disabled
                        model.feedSettings.setHasFacebookShare(false);
                        model.feedSettings.setHasTwitterShare(false);
                    }

                    // Both buttons are redrawn for every level, so leaving Private makes them
                    // visible again, still switched off.
                    updateFbButtons();
                    updateTwitterButtons();
                }
            });

            dialog.show(getFragmentManager(), "PrivacyDialog");
        }
    }

    private class MyOnImageCloseListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            analytics.trackGenericEvent(
                    AnalyticsManager.EventCategory.ACTIVITY_FEED,
                    "Status Post Remove Picture",
                    null,
                    getClass().getName());

            removeImage();
        }
    }

    private class MyOnTwitterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Turning sharing off is immediate; turning it on needs a publish token, and without
            // one the spinner is shown and acquisition is handed to the social manager with this
            // fragment.
            if (model.feedSettings.getHasTwitterShare()) {

                analytics.trackGenericEvent(
                        AnalyticsManager.EventCategory.ACTIVITY_FEED,
                        "Status Post Toggle Twitter",
                        "Off",
                        getClass().getName());

                model.feedSettings.setHasTwitterShare(false);
                updateTwitterButtons();
            } else {

                analytics.trackGenericEvent(
                        AnalyticsManager.EventCategory.ACTIVITY_FEED,
                        "Status Post Toggle Twitter",
                        "On",
                        getClass().getName());

                if (socialManager.hasPublishToken(SocialNetwork.TWITTER)) {
                    model.feedSettings.setHasTwitterShare(true);
                    updateTwitterButtons();
                } else {
                    socialConnectProgress.setVisibility(View.VISIBLE);

                    // try to acquire a token
                    socialManager.ensurePublishToken(SocialNetwork.TWITTER, CreatePostFragment.this);
                }
            }
        }
    }

    private class MyOnFbClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (model.feedSettings.getHasFacebookShare()) {

                analytics.trackGenericEvent(
                        AnalyticsManager.EventCategory.ACTIVITY_FEED,
                        "Status Post Toggle Facebook",
                        "Off",
                        getClass().getName());

                model.feedSettings.setHasFacebookShare(false);
                updateFbButtons();
            } else {

                analytics.trackGenericEvent(
                        AnalyticsManager.EventCategory.ACTIVITY_FEED,
                        "Status Post Toggle Facebook",
                        "On",
                        getClass().getName());

                // Without a token the request goes through the activity registration, and
                // MySocialEnsureHandler turns the flag on when it succeeds.
                if (socialManager.hasPublishToken(SocialNetwork.FACEBOOK)) {
                    model.feedSettings.setHasFacebookShare(true);
                    updateFbButtons();
                } else {
                    socialConnectProgress.setVisibility(View.VISIBLE);

                    // try to acquire a token
                    socialManager.ensurePublishToken(SocialNetwork.FACEBOOK,
                            socialActivityRegistration,
                            new MySocialEnsureHandler());
                }
            }
        }
    }

    private class MyPostTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Copies the text on every edit, so the saved state and the Post action always see the
            // current text.
            model.post = postContent.getText().toString();
        }
    }

    // ----------------------------------------------------
    // -------------------------------------------- Callbacks
    // ----------------------------------------------------

    private class MySocialEnsureHandler implements SocialManager.SocialEnsurePublishHandler {

        @Override
        public void onSuccess() {

            // The flag is set even if the fragment is gone; views are touched only while it is
            // added.
            model.feedSettings.setHasFacebookShare(true);

            if (isAdded()) {
                socialConnectProgress.setVisibility(View.GONE);
                updateFbButtons();
            }
        }

        @Override
        public void onFailed(String reason) {
            // A failed connection is only logged, and the Facebook flag stays off.
            MmfLogger.warn("CreatePostFragment MySocialEnsureHandler - onFailed - " + reason);
        }

        @Override
        public void onRetry() {
            // noop
        }
    }

    // ----------------------------------------------------
    // -------------------------------------------- AsyncTasks
    // ----------------------------------------------------

    private class MyGetActivitySettingsTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {
            // Replaces the model's settings, including any restored from saved state, with the
            // stored ones.
            model.feedSettings = feedSettingsDao.getActivitySettings();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The fragment may be detached when the load finishes, so views are updated only while
            // it is added.
            if (isAdded()) {
                updatePrivacyText();
                updateFbButtons();
                updateTwitterButtons();

                // turn off sharing for networks without a publish token
                validateSocialTokens();
            }
        }
    }

    private class MySaveActivitySettingsTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            // Writes whatever settings the model holds at the time the task runs.
            feedSettingsDao.save(model.feedSettings);
            return null;
        }
    }

    private class MyPhotoLoaderTask extends ExecutorTask<Uri, Void, File> {

        @Override
        protected File onExecute(Uri... params) {
            // Copies the chosen Uri's content into a new cache file and returns it, or returns
            // null if the source cannot be opened or the file cannot be created or written.
            InputStream is;

            try {
                is = getContext().getContentResolver().openInputStream(params[0]);
            } catch (FileNotFoundException e) {
                MmfLogger.error("CreatePostFragment - Photo file not found.", e);
                return null;
            }

            // The name has one-second resolution, so two photos copied within the same second get
            // the same file name and the second overwrites the first.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            final String fileName = FILE_PREFIX + timeStamp + FILE_FROM;
            File localFile = new File(getContext().getExternalCacheDir(), fileName);

            OutputStream os;
            try {
                os = new FileOutputStream(localFile);

                try {
                    // Copies in 1024-byte chunks until read returns -1; a 2500-byte image takes
                    // reads of 1024, 1024 and 452 bytes.
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = is.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                    os.flush();
                } catch (IOException e) {
                    MmfLogger.error("Photo was not able to be cached", e);
                    // A null result makes onPostExecute show the image error toast.
                    localFile = null;
                } finally {
                    try {
                        // The output stream is closed in this inner finally and the input stream
                        // in the outer one, so each is closed on every path once opened.
                        os.close();
                    } catch (IOException e) {
                        MmfLogger.error("Photo was not able to be cached", e);
                    }
                }
            } catch (FileNotFoundException e) {
                localFile = null;
                MmfLogger.error("Photo file not found.", e);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    MmfLogger.error("Photo was not able to be cached", e);
                }
            }

            return localFile;
        }

        @Override
        protected void onPostExecute(File result) {
            // fragment may be gone or closed at this point
            if (isAdded()) {

                // A null file means the copy failed; otherwise the file becomes the post's photo
                // and the preview is refreshed.
                if (result == null) {
                    showToast(R.string.error_image);
                } else {
                    model.photoFile = result;
                    updateImageView();
                }
            }
        }
    }
}
