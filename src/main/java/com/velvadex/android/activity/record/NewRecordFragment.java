/*
 * Runs the record screen: it hands the inflated views to the injected controllers, subscribes them
 * and itself to the event bus only between start and stop, and shows the start, pause, stop,
 * photo, save and discard buttons for the current state. That state comes from two sources:
 * RecordTimer says whether a workout is recording or paused, and the pendingWorkout field holds a
 * stopped workout awaiting save or discard. The not-ready callback fills pendingWorkout on start
 * and after a stop event, and save or discard clears it. Recorder events and that callback call
 * updateControls, which recomputes the buttons. Activity type reads and the type chooser run on
 * MyActivityTypeTask, which is created only while no task is held.
 */
package com.velvadex.android.activity.record;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteRef;
import com.velvadex.android.R;
import com.velvadex.android.activity.feed.ActivityFeedFragment;
import com.velvadex.android.activity.feed.AttachmentDialog;
import com.velvadex.android.activity.format.RouteNameFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.api.data.PhotoInfo;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.event.type.CountDownEvent;
import com.velvadex.android.event.type.CountDownStartEvent;
import com.velvadex.android.event.type.RecordDiscardEvent;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;
import com.velvadex.android.event.type.RecordSavedEvent;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.event.type.RecordStoppedEvent;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.map.MapController;
import com.velvadex.android.map.view.MapView;
import com.velvadex.android.record.RecordDevicesController;
import com.velvadex.android.record.RecordGearSettingController;
import com.velvadex.android.record.RecordHeaderController;
import com.velvadex.android.record.RecordManager;
import com.velvadex.android.record.WorkoutSettingsController;
import com.velvadex.android.remote.events.DialogActionEvent;
import com.velvadex.android.stats.record.RecordStatsController;
import com.velvadex.android.stats.record.RecordStatsView;
import com.velvadex.android.workout.MapDetailsController;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The record screen and the app's default home. It opens on the activity type and route it was
 * given, or on none, and keeps the callback a deep link asked to be told of when the workout ends.
 * Start goes through RecordManager (its checks and delay count-down), pause, resume and stop act on
 * the recording, and the stopped workout is then saved or discarded.
 */
public class NewRecordFragment extends BaseFragment {

    /**
     * Argument keys: onStartSafe removes the activity type after reading it, while the route and
     * both callback keys stay in the arguments for later reads.
     */
    public static final String EXTRA_ACTIVITY_TYPE = "activityType";
    public static final String EXTRA_ROUTE_REF = "routeRef";
    public static final String EXTRA_CALLBACK_NAME = "callbackName";
    public static final String EXTRA_CALLBACK_URL = "callbackUrl";

    /** Request codes the gear row and the workout settings open their screens with. */
    private static final int REQUEST_GEAR = 2;
    private static final int REQUEST_COACHING = 4;
    private static final int REQUEST_VOICE_FEEDBACK = 5;
    private static final int REQUEST_START_DELAY = 6;
    /** Request codes of the photo the attachment dialog has picked or taken. */
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final int REQUEST_CAMERA_PHOTO = 2;

    /**
     * Collaborators used from onCreateViewSafe on; the controllers below each own one region of
     * the layout.
     */
    @Inject RecordManager recordManager;
    @Inject PermissionsManager permissionsManager;
    @Inject RecordTimer recordTimer;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject ActivityTypeManager activityTypeManager;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject WorkoutNameFormat workoutNameFormat;
    @Inject RouteNameFormat routeNameFormat;
    @Inject WorkoutConverter workoutConverter;
    /**
     * Each controller gets its views in onCreateViewSafe and is registered only between
     * onStartSafe and onStopSafe.
     */
    @Inject RecordHeaderController recordHeaderController;
    @Inject RecordStatsController recordStatsController;
    @Inject MapController mapController;
    @Inject MapDetailsController mapDetailsController;
    @Inject RecordDevicesController recordDevicesController;
    @Inject RecordGearSettingController recordGearSettingController;
    @Inject WorkoutSettingsController workoutSettingsController;

    /**
     * Buttons whose visibility only updateControls sets, except that a count-down also hides
     * start.
     */
    private View startButton;
    private TextView pauseButton;
    private View stopButton;
    private View photoButton;
    /** Offers to take or pick a photo of the workout being recorded, or null. */
    private AttachmentDialog attachmentDialog;
    private View saveButton;
    private View discardButton;
    /**
     * Shows the whole seconds left of the start delay; hidden once recording starts or the time
     * left reaches zero.
     */
    private TextView countDownText;

    /** The stopped workout waiting to be saved or discarded, or null. */
    private PendingWorkout pendingWorkout;
    /**
     * The activity type task in flight, or null; loadActivityType and chooseActivityType create a
     * new one only while this is null, and onFinally or onStopSafe sets it back to null.
     */
    private MyActivityTypeTask activityTypeTask;

    /**
     * Arguments that open the record screen as the user left it.
     */
    public static Bundle createArgs() {
        // With no activity type argument, onStartSafe selects nothing and only shows the type
        // already selected.
        return new Bundle();
    }

    /**
     * Arguments that open the record screen on the given activity type and route; either may be
     * null.
     */
    public static Bundle createArgs(ActivityType activityType, EntityRef<Route> routeRef) {
        // A null type or route is stored as a null value, which later reads return as null, the
        // same as an absent key.
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ACTIVITY_TYPE, activityType);
        args.putParcelable(EXTRA_ROUTE_REF, routeRef);
        return args;
    }

    /**
     * Arguments that open the record screen with the name and URL of the deep link's caller.
     */
    public static Bundle createArgs(String callbackName, String callbackUrl) {
        // A non-null name relabels the save button in onCreateViewSafe; a non-null URL makes
        // saveWorkout open that URL instead of the feed.
        Bundle args = new Bundle();
        args.putString(EXTRA_CALLBACK_NAME, callbackName);
        args.putString(EXTRA_CALLBACK_URL, callbackUrl);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "record";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.recordWorkoutNav);
        View view = inflater.inflate(R.layout.fragment_new_record, container, false);
        // Falls back to an empty bundle so every optional key reads as null when the fragment has
        // no arguments.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        EntityRef<Route> routeRef = args.getParcelable(EXTRA_ROUTE_REF);

        // The map controller gets the map view and the saved state here; the resume, pause,
        // destroy, low-memory and save-state methods below forward the rest of the lifecycle to
        // it.
        mapController.setMapView((MapView) view.findViewById(R.id.map_view)).onCreate(savedInstanceState);
        // Only the route's id is carried into a new RouteRef; with no route argument the map
        // details get null.
        mapDetailsController.setMapController(mapController)
                .setRouteRef(routeRef == null ? null : RouteRef.getBuilder().setId(routeRef.getId()).build());

        recordHeaderController.setView(view.findViewById(R.id.record_header))
                .setHeaderTitle((com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.record_activity_type))
                .setSettingIcon((ImageView) view.findViewById(R.id.record_activity_type_icon))
                .setHeaderClickListener(v -> chooseActivityType());

        recordStatsController.setStatsView((RecordStatsView) view.findViewById(R.id.record_stats));
        recordStatsController.setSensorsView((LinearLayout) view.findViewById(R.id.record_sensors))
                .setRecordEquippedBanner(view.findViewById(R.id.record_equipped_banner))
                .setFullStatBackground(view.findViewById(R.id.record_full_stat_background),
                        view.findViewById(R.id.record_top_stat_background))
                .setCollapseButton(view.findViewById(R.id.record_stats_collapse));

        recordGearSettingController.setView(view.findViewById(R.id.record_gear))
                .setGearImageView((ImageView) view.findViewById(R.id.record_gear_image))
                .setEmptyGearImageView((ImageView) view.findViewById(R.id.record_gear_empty_image))
                .setGearBrandTextView((com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.record_gear_brand))
                .setGearDescriptionTextView((com.velvadex.android.ui.widget.TextView) view.findViewById(R.id.record_gear_description))
                .setRecordEquippedImageView((ImageView) view.findViewById(R.id.record_gear_equipped));

        recordDevicesController.setView((LinearLayout) view.findViewById(R.id.record_devices));

        workoutSettingsController.setView(view.findViewById(R.id.record_settings))
                .setIconSettingsContainer((LinearLayout) view.findViewById(R.id.record_icon_settings))
                .setListSettingsContainer((LinearLayout) view.findViewById(R.id.record_list_settings));

        countDownText = (TextView) view.findViewById(R.id.record_count_down);
        startButton = view.findViewById(R.id.record_start);
        pauseButton = (TextView) view.findViewById(R.id.record_pause);
        stopButton = view.findViewById(R.id.record_stop);
        photoButton = view.findViewById(R.id.record_photo);
        saveButton = view.findViewById(R.id.record_save);
        discardButton = view.findViewById(R.id.record_discard);
        // With a deep link caller, the save label is built from a format string with the caller's
        // name as its argument.
        if (args.getString(EXTRA_CALLBACK_NAME) != null) {
            ((TextView) saveButton).setText(getString(R.string.recordSaveAndReturn, args.getString(EXTRA_CALLBACK_NAME)));
        }
        // Passes false here; the start-anyway button in onDialogActionEvent passes true instead.
        startButton.setOnClickListener(v -> recordManager.startRecording(false));
        pauseButton.setOnClickListener(v -> pauseOrResume());
        // None of these listeners calls updateControls; the buttons change when bus events or the
        // not-ready callback arrive.
        stopButton.setOnClickListener(v -> recordManager.stopRecording());
        photoButton.setOnClickListener(v -> addPhoto());
        saveButton.setOnClickListener(v -> saveWorkout());
        discardButton.setOnClickListener(v -> discardWorkout());
        return view;
    }

    @Override
    public void onStartSafe() {
        // Registering here and unregistering in onStopSafe means bus events, and the view updates
        // they cause, reach the fragment only while it is started.
        eventBus.register(this);
        mapController.register();
        mapDetailsController.register();
        recordHeaderController.register();
        recordStatsController.register();
        recordGearSettingController.register();
        recordDevicesController.register();
        workoutSettingsController.register();

        Bundle args = getArguments();
        // The given type is applied once: removing it afterwards stops a later start, for example
        // after returning from another screen, from selecting it again over a type the user has
        // since chosen.
        loadActivityType(args == null ? null : (ActivityType) args.getParcelable(EXTRA_ACTIVITY_TYPE));
        if (args != null) {
            args.remove(EXTRA_ACTIVITY_TYPE);
        }
        if (!permissionsManager.areLocationPermissionsGranted()) {
            // The map starts location updates when this request (code 0) is granted.
            ActivityCompat.requestPermissions(getActivity(), new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
        if (!recordTimer.isRecordingWorkout()) {
            // Location and sensors warm up for the start; a stopped workout not yet saved is offered.
            recordManager.prepareRecord();
            pendingWorkoutManager.getNotReadyPendingWorkout(new MyNotReadyPendingWorkoutCallback());
        }
        // Runs with whatever pendingWorkout already holds; the not-ready callback runs it again
        // when its result arrives.
        updateControls();
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
        mapController.unregister();
        mapDetailsController.unregister();
        recordHeaderController.unregister();
        recordStatsController.unregister();
        recordGearSettingController.unregister();
        recordDevicesController.unregister();
        workoutSettingsController.unregister();
        // The task is cancelled and set to null so the next start can create a new one.
        if (activityTypeTask != null) {
            activityTypeTask.cancel();
            activityTypeTask = null;
        }
    }

    @Override
    public void onResumeSafe() {
        mapController.onResume();
        recordStatsController.onResume();
    }

    @Override
    public void onPauseSafe() {
        mapController.onPause();
    }

    @Override
    public void onDestroySafe() {
        mapController.onDestroy();
    }

    @Override
    public void onLowMemorySafe() {
        mapController.onLowMemory();
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        mapController.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // Example: the camera returns with code 2 while the dialog holds a photo uri, so this is
        // true and the gear branch is skipped; a gear result with code 2 and no dialog uri gives
        // false and reaches the gear controller.
        boolean cameraResult = requestCode == REQUEST_CAMERA_PHOTO
                && attachmentDialog != null && attachmentDialog.getPhotoUri() != null;
        if (requestCode == REQUEST_GEAR && !cameraResult) {
            recordGearSettingController.onActivityResult();
        } else if (requestCode == REQUEST_COACHING || requestCode == REQUEST_VOICE_FEEDBACK) {
            workoutSettingsController.onCoachingActivityResult();
        } else if (requestCode == REQUEST_START_DELAY) {
            workoutSettingsController.onRequestDelayActivityResult();
        }
        // The camera shares its request code with the gear screen; only it leaves a photo uri.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_PHOTO && data != null && data.getData() != null) {
            PhotoInfo.addPhoto(data.getData().toString());
        } else if (cameraResult) {
            if (resultCode == Activity.RESULT_OK) {
                PhotoInfo.addPhoto(attachmentDialog.getPhotoUriString());
            }
            // The dialog is dropped after any camera return, kept or cancelled, so the next photo
            // tap builds a new one.
            attachmentDialog = null;
        }
    }

    /** Offers to take or pick a photo, which the saved workout uploads. */
    private void addPhoto() {
        // A new dialog is made only when there is none or the last one is no longer added, so
        // repeated taps do not stack dialogs.
        if (attachmentDialog == null || !attachmentDialog.isAdded()) {
            attachmentDialog = new AttachmentDialog();
            attachmentDialog.show(getFragmentManager(), "AttachmentDialog");
        }
    }

    @Subscribe
    public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
        // The attachment dialog asked for the camera (1) or camera and storage (3).
        int requestCode = event.getRequestCode();
        // Other request codes, or results that arrive when no dialog exists, are ignored; capture
        // starts only when permissionsManager reports the grant results as granted.
        if (attachmentDialog != null && (requestCode == 1 || requestCode == 3)
                && permissionsManager.areResultsGranted(event.getGrantResults())) {
            attachmentDialog.startCameraCaptureIntentForResult();
        }
    }

    /**
     * Start while idle; pause and stop while recording (resume while paused); save and discard
     * once stopped.
     */
    private void updateControls() {
        // Three states: recording (paused included), stopped (not recording but holding a pending
        // workout) and idle. For example, recording false with pendingWorkout set shows only save
        // and discard.
        boolean recording = recordTimer.isRecordingWorkout();
        boolean stopped = !recording && pendingWorkout != null;
        startButton.setVisibility(!recording && !stopped ? View.VISIBLE : View.GONE);
        pauseButton.setVisibility(recording ? View.VISIBLE : View.GONE);
        // The label is set even while the button is hidden, so it is right as soon as recording
        // shows it.
        pauseButton.setText(recordTimer.isPaused() ? R.string.recordResume : R.string.recordPause);
        stopButton.setVisibility(recording ? View.VISIBLE : View.GONE);
        photoButton.setVisibility(recording ? View.VISIBLE : View.GONE);
        saveButton.setVisibility(stopped ? View.VISIBLE : View.GONE);
        discardButton.setVisibility(stopped ? View.VISIBLE : View.GONE);
    }

    private void pauseOrResume() {
        // Three cases: a running workout is paused by the user; an auto-pause is overridden rather
        // than resumed; a user pause is resumed.
        if (!recordTimer.isPaused()) {
            recordTimer.pauseByUser();
        } else if (recordTimer.isPausedByAutoPaused()) {
            recordTimer.autoPauseOverride();
        } else {
            recordTimer.resumeByUser();
        }
    }

    /**
     * Names the stopped workout and marks it ready, so it is uploaded, as the remote's save does;
     * then opens the feed headed by it (with the record-finish ad), or the deep link's caller when
     * it gave a callback.
     */
    private void saveWorkout() {
        // Needs a held pendingWorkout; the save button is visible only while one is held.
        WorkoutInfo workoutInfo = pendingWorkout.getWorkoutInfo();
        workoutInfo.setName(workoutNameFormat.getNamePastTense(workoutInfo));
        workoutInfo.setRouteName(routeNameFormat.getNamePresentTense(workoutInfo));
        pendingWorkout.setReady(true);
        pendingWorkoutManager.createPendingWorkout(pendingWorkout, workoutInfo, null);
        eventBus.post(new RecordSavedEvent(false));
        // Cleared before updateControls so the buttons return to the idle start button.
        pendingWorkout = null;
        updateControls();

        // Read from the arguments on each save, since the callback keys are never removed from
        // them.
        String callbackUrl = getArguments() == null ? null : getArguments().getString(EXTRA_CALLBACK_URL);
        if (callbackUrl != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(callbackUrl)));
        } else {
            // The feed gets a workout converted from the same, now named, workout info.
            getHostActivity().show(ActivityFeedFragment.class, ActivityFeedFragment.createArgs(false,
                    workoutConverter.toUaSdkWorkout(workoutInfo, null, null), ActivityFeedFragment.AdType.RECORD_INTERSTITIAL));
        }
    }

    private void discardWorkout() {
        // Deletes the stopped workout, posts the discard, then clears the field so updateControls
        // returns the buttons to idle.
        pendingWorkoutManager.deletePendingSave(pendingWorkout, null);
        eventBus.post(new RecordDiscardEvent());
        pendingWorkout = null;
        updateControls();
    }

    /** Selects the given type (if any), then shows the selected one on the header and stats. */
    private void loadActivityType(ActivityType activityType) {
        // A call made while a task is held is dropped, not queued, so a selection made then is
        // lost.
        if (activityTypeTask == null) {
            activityTypeTask = new MyActivityTypeTask(activityType, false);
            activityTypeTask.execute();
        }
    }

    /** Lists the activity types; the one picked becomes the record activity type. */
    private void chooseActivityType() {
        if (activityTypeTask == null) {
            activityTypeTask = new MyActivityTypeTask(null, true);
            activityTypeTask.execute();
        }
    }

    private void showActivityTypes(final List<ActivityType> types) {
        // Names are built in list order, so the dialog's index picks the same element of types.
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = activityTypeManagerHelper.getNameLocale(types.get(i));
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.recordChooseActivityType)
                .setItems(names, (dialog, which) -> loadActivityType(types.get(which)))
                .show();
    }

    @Subscribe
    public void onRecordStartedEvent(RecordStartedEvent event) {
        countDownText.setVisibility(View.GONE);
        updateControls();
    }

    @Subscribe
    public void onRecordPausedEvent(RecordPausedEvent event) {
        updateControls();
    }

    @Subscribe
    public void onRecordResumedEvent(RecordResumedEvent event) {
        updateControls();
    }

    @Subscribe
    public void onRecordStoppedEvent(RecordStoppedEvent event) {
        // The header shows again for the next workout.
        loadActivityType(null);
        // The callback stores the stopped workout, and its updateControls call switches the
        // buttons to save and discard.
        pendingWorkoutManager.getNotReadyPendingWorkout(new MyNotReadyPendingWorkoutCallback());
    }

    @Subscribe
    public void onCountDownStartEvent(CountDownStartEvent event) {
        // Shows the first count-down value at once from RecordManager's time left, without waiting
        // for the first CountDownEvent.
        onCountDownEvent(new CountDownEvent(recordManager.getCountDownTimeLeft()));
    }

    @Subscribe
    public void onCountDownEvent(CountDownEvent event) {
        countDownText.setVisibility(event.getMillisLeft() > 0 ? View.VISIBLE : View.GONE);
        // Rounds milliseconds up to whole seconds: 2001 ms gives (2001 + 999) / 1000 = 3 and 1000
        // ms gives 1, so 0 appears only at zero, when the text is hidden.
        countDownText.setText(getString(R.string.recordCountDown, (event.getMillisLeft() + 999) / 1000));
        // Start stays hidden during the count-down; the started event then restores the buttons
        // through updateControls.
        startButton.setVisibility(View.GONE);
    }

    /** A start check failed: says which, and offers to start anyway. */
    @Subscribe
    public void onDialogActionEvent(DialogActionEvent event) {
        // Any action other than the two named ones falls through to the wrong-clock message.
        int message = event.getAction() == DialogActionEvent.Action.SHOW_NO_LOC_SERVICE ? R.string.recordNoLocationService
                : event.getAction() == DialogActionEvent.Action.POWER_SAVE_MODE ? R.string.recordPowerSaveMode
                : R.string.recordClockWrong;
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.recordStartAnyway, (dialog, which) -> recordManager.startRecording(true))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Selects the given type, then reads the selected one (both may block on the network), or
     * reads the list of types to choose from.
     */
    private class MyActivityTypeTask extends ExecutorTask<Void, Void, Void> {
        /**
         * The type to select first, or null to only read the type already selected.
         */
        private final ActivityType select;
        /**
         * True to fetch the full type list for the chooser; select is then ignored.
         */
        private final boolean list;
        private ActivityType selected;
        /**
         * Starts empty, so a failed fetch shows the chooser with no items.
         */
        private List<ActivityType> types = new ArrayList<>();

        MyActivityTypeTask(ActivityType select, boolean list) {
            this.select = select;
            this.list = list;
        }

        @Override
        protected Void onExecute(Void... params) {
            if (list) {
                try {
                    types = activityTypeManager.fetchActivityTypeList().getAll();
                } catch (UaException e) {
                    MmfLogger.error("NewRecordFragment: could not read the activity types", e);
                }
                return null;
            }
            if (select != null) {
                // The gear controller is told of the type before it becomes the selected record
                // type.
                recordGearSettingController.onActivityTypeSelected(select);
                activityTypeManagerHelper.select(select);
            }
            // Read even when nothing was selected, so loadActivityType(null) refreshes the header
            // with the current type.
            selected = activityTypeManagerHelper.getSelectedRecordActivityType();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (list) {
                showActivityTypes(types);
            } else if (selected != null) {
                recordHeaderController.setActivityType(selected);
                recordStatsController.setActivityType(selected);
            }
        }

        @Override
        protected void onFinally() {
            // Set back to null here, so the next load or chooser call can create a task.
            activityTypeTask = null;
        }
    }

    private class MyNotReadyPendingWorkoutCallback implements PendingWorkoutManager.GetNotReadyPendingWorkoutCallback {
        @Override
        public void onDataReceived(PendingWorkout data) {
            // A null result counts as no stopped workout, so updateControls falls back to idle or
            // recording.
            pendingWorkout = data;
            updateControls();
        }

        @Override
        public void onDataError(int errorCode) {
            // On error the held workout and the buttons stay as they were.
            MmfLogger.error("NewRecordFragment: could not read the stopped workout. code=" + errorCode);
        }
    }
}
