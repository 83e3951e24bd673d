/*
 * Shows the details of one training-plan session and lets the user start it, log or pair a
 * workout, skip it, undo a skip or completion, edit it, and open its notes. On every resume the
 * session is read from the cache through MyFetchSessionCallBack, which then loads the owning plan
 * (a dynamic plan and its program, or a recurring plan) and fills the screen through initView.
 * Status changes start as dialogs inside a BlurredDialogFragment; their answers arrive as
 * event-bus events in the @Subscribe handlers, which patch the session, and MyPatchSessionCallback
 * redraws the status and the actual-workout figures. Flags such as isUnpair, sessionPaired,
 * sessionPatched and allLoaded carry state between these asynchronous steps.
 */
package com.velvadex.android.activity.trainingplan.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.dashboard.DashboardFragment;
import com.velvadex.android.activity.dashboard.TabView;
import com.velvadex.android.activity.dialog.BlurredDialogFragment;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.activity.trainingplan.SessionRepetitionsView;
import com.velvadex.android.activity.trainingplan.dialog.TrainingPlanAlertDialogFragment;
import com.velvadex.android.activity.trainingplan.dialog.TrainingPlanSessionSkipFragment;
import com.velvadex.android.activity.trainingplan.dialog.TrainingPlanSessionStatusFragment;
import com.velvadex.android.activity.trainingplan.dynamic.DynamicPlanSchedulerFragment;
import com.velvadex.android.activity.trainingplan.recurring.RecurringPlanEditFragment;
import com.velvadex.android.activity.trainingplan.recurring.SessionEditFragment;
import com.velvadex.android.activity.trainingplan.view.TrainingPlanCreateCellView;
import com.velvadex.android.activity.trainingplan.view.TrainingPlanProgressBar;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.ads.AdPosition;
import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.event.type.SponsorCampaignEvent;
import com.velvadex.android.event.type.TrainingPlanpatchSessionWithWorkoutCompletedEvent;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.velvadex.android.storage.model.WorkoutActivityTypeGroup;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.velvadex.android.trainingplan.TrainingPlanSettings;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamic;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicImpl;
import com.ua.zenvenix.internal.trainingplan.dynamic.TrainingPlanDynamicManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanGoalType;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgram;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramManager;
import com.ua.zenvenix.internal.trainingplan.dynamic.program.TrainingPlanProgramRef;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExercise;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurring;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringImpl;
import com.ua.zenvenix.internal.trainingplan.recurring.TrainingPlanRecurringManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionBuilderImpl;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionImpl;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutRef;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Implements BlurredDialogInterface so that handleOnDimiss can re-enable the status checkmark,
 * which is disabled while a dialog opened from it is showing.
 */
public class SessionDetailsFragment extends BaseFragment implements BlurredDialogFragment.BlurredDialogInterface {

    /**
     * Session and plan hrefs are read in onCreateSafe and turned into sessionRef and tpRef; the
     * parcelable stored under ARG_SESSION only seeds the session field until the first fetch
     * replaces it.
     */
    public static final String ARG_SESSION_HREF = "ARG_SESSION_HREF";
    public static final String ARG_PLAN_HREF = "ARG_PLAN_HREF";
    public static final String ARG_SESSION = "ARG_SESSION";
    public static final String EXTRA_NOTES_UPDATED = "EXTRA_NOTES_UPDATED";

    /**
     * Request codes are passed with this fragment as the target when another screen is shown, and
     * come back to onActivityResultSafe to pick the follow-up action.
     */
    public static final int REQUEST_MARK_AS_DONE = 11;
    public static final int REQUEST_VIEW_WORKOUT_DETAILS = 12;
    private static final int REQUEST_SAVE_SESSION = 13;
    private static final int REQUEST_WORKOUT_LOG = 14;
    private static final int REQUEST_WORKOUT_PAIRING = 44;
    private static final int REQUEST_EDIT_PLAN_OPEN_NOTES = 33;

    /**
     * Passed into TrainingPlanAlertDialogFragment.createArgs and returned as
     * SessionAlertEvent.resultCode, so sessionAlertEvent can tell which of the three alerts was
     * answered.
     */
    private static final int RESULT_CODE_UNPAIR = 1;
    private static final int RESULT_CODE_UNDO_SKIPPED = 2;
    private static final int RESULT_CODE_EDIT = 3;

    /**
     * Item id added in onCreateOptionsMenuSafe and matched in onOptionsItemSelectedSafe.
     */
    private static final int MENU_ITEM_EDIT = 64007;

    private ProgressBar statusProgressBar;
    private LinearLayout buttonLayout;
    private LinearLayout tpSessionStatusCheckmark;
    private TextView tpActivityType;
    private TextView tpSessionStatusText;
    private TextView tpSessionDateAndTime;
    private ScrollView tpSessionDetailsScrollView;
    private View progressBar;

    private SessionRepetitionsView repetitionsView;

    private TextView tpSessionDistance;
    private TextView tpSessionDistanceUnits;
    private TextView tpSessionDuration;
    private TextView tpSessionDurationUnits;

    private TextView tpSessionActualDistance;
    private TextView tpSessionActualDistanceUnits;
    private TextView tpSessionActualDuration;
    private TextView tpSessionActualDurationUnits;
    private View tpSessionActualDataContainer;

    private TextView tpSessionSubText;

    private TextView tpSessionDescriptionText;
    private View tpSessionDescriptionContainer;

    private TextView tpSessionSkippedReason;

    private TrainingPlanProgressBar tpProgressBar;

    /**
     * Set by unpairSessionAndWorkout and undoSkipped, and cleared by MyPatchSessionCallback once
     * the patch succeeds, which then removes the locally stored pairing for this session.
     */
    private boolean isUnpair;
    /**
     * When either flag is set, onBackPressed returns to the dashboard's plan tab instead of the
     * default back handling.
     */
    private boolean notesUpdated;
    private boolean sessionPatched;
    /**
     * Set right after a workout is logged, so the checkmark offers the unpair alert before a
     * refetch reports the session as completed.
     */
    private boolean sessionPaired;
    /**
     * Set when a dialog choice leaves for another screen; onResumeSafe then dismisses the
     * still-open dialog.
     */
    private boolean dismissWhenBack;
    /**
     * True only after MyFetchProgramCallback stores the program; dynamic sessions use it to guard
     * analytics dimensions and checkmark taps that need tpProgram and dynamicPlan.
     */
    private boolean allLoaded;
    /**
     * Chosen once in onCreateSafe from the user's display measurement system; it only selects the
     * mile or kilometre unit label.
     */
    private boolean isImperial;

    private Button button;

    private TrainingPlanCreateCellView notesCell;

    private ImageView tpSessionStatusImageView;
    private ImageView tpSessionStatusSportsIconView;

    /**
     * Replaced by every successful session fetch and by every successful patch, so handlers always
     * read the latest copy.
     */
    private TrainingPlanSessionImpl session;
    private TrainingPlanSessionRef sessionRef;
    private TrainingPlanRecurringImpl recurringPlan;
    private TrainingPlanProgram tpProgram;
    private TrainingPlanDynamicImpl dynamicPlan;
    /**
     * Comes from ARG_PLAN_HREF when given, otherwise MyFetchSessionCallBack derives it from the
     * session's plan id.
     */
    private TrainingPlanRef tpRef;
    /**
     * Container for the status, skip and alert dialogs. A new one is created for each checkmark
     * tap or edit, and the event handlers dismiss it when they are done.
     */
    private BlurredDialogFragment blurredDialogFragment;
    private ImageView sponsorBanner;

    @Inject
    TrainingPlanSessionManager tpSessionManager;
    @Inject
    TrainingPlanRecurringManager trainingPlanRecurringManager;
    @Inject
    TrainingPlanDynamicManager trainingPlanDynamicManager;
    @Inject
    TrainingPlanProgramManager trainingPlanProgramManager;
    @Inject
    TrainingPlanManager trainingPlanManager;
    @Inject
    UserManager userManager;

    @Inject
    DurationFormat durationFormat;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    ActivityTypeManager activityTypeManager;
    @Inject
    UaExceptionHandler exceptionHandler;
    @Inject
    WorkoutManager workoutManager;
    @Inject
    WorkoutConverter workoutConverter;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    RecordTimer recordTimer;
    @Inject protected SponsorshipManager sponsorshipManager;
    @Inject PublisherAdController publisherAdController;

    /**
     * Arguments for opening a known session within a known plan; both hrefs become refs in
     * onCreateSafe.
     */
    public static Bundle createArgs(String sessionHref, String planHref){
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_HREF, sessionHref);
        args.putString(ARG_PLAN_HREF, planHref);
        return args;
    }

    /**
     * Builds the session href by appending the id to the session URL prefix. No plan href is
     * stored, so tpRef is derived after the session is fetched.
     */
    public static Bundle createArgs(String sessionId, boolean isDeepLink){
        Bundle args = new Bundle();
        String sessionHref = TrainingPlanUtil.getTrainingPlanSessionUrl() + sessionId;
        args.putString(ARG_SESSION_HREF, sessionHref);
        return args;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Without arguments, sessionRef and tpRef stay null.
        if (getArguments() != null){
            session = getArguments().getParcelable(ARG_SESSION);
            String sessionHref = getArguments().getString(ARG_SESSION_HREF);
            // Null or empty hrefs are skipped. Otherwise the numeric id parsed from the href is
            // kept as a string alongside the full href.
            if (null != sessionHref && sessionHref.length() > 0){
                sessionRef = new TrainingPlanSessionRef(String.valueOf(
                        TrainingPlanUtil.parseHrefId(sessionHref)), sessionHref);
            }
            String tpHref = getArguments().getString(ARG_PLAN_HREF);
            if (null != tpHref && tpHref.length() > 0){
                tpRef = new TrainingPlanRef(String.valueOf(
                        TrainingPlanUtil.parseHrefId(tpHref)), tpHref);
            }
        }
        // Read once per creation; a change of measurement system is picked up only when the
        // fragment is created again.
        User user = userManager.getCurrentUser();
        isImperial = user.getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(getString(R.string.tp_session_details));

        View rootView = inflater.inflate(R.layout.fragment_session_details, container, false);

        progressBar = rootView.findViewById(R.id.progress_bar);
        statusProgressBar = (ProgressBar) rootView.findViewById(R.id.tp_session_status_loader);
        tpSessionDetailsScrollView = (ScrollView) rootView.findViewById(R.id.tp_session_details_scroll_view);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.button_layout);
        tpActivityType = (TextView) rootView.findViewById(R.id.tp_session_activity_type);
        tpSessionStatusText = (TextView) rootView.findViewById(R.id.tp_session_status_text);
        tpSessionDateAndTime = (TextView) rootView.findViewById(R.id.tp_session_date_and_time);
        tpSessionDistance = (TextView) rootView.findViewById(R.id.tp_session_distance);
        tpSessionDistanceUnits = (TextView) rootView.findViewById(R.id.tp_session_distance_units);
        tpSessionDuration = (TextView) rootView.findViewById(R.id.tp_session_duration);
        tpSessionDurationUnits = (TextView) rootView.findViewById(R.id.tp_session_duration_units);
        tpSessionActualDataContainer = rootView.findViewById(R.id.tp_session_actual_workout_data_container);
        tpSessionActualDistance = (TextView) rootView.findViewById(R.id.tp_session_actual_distance);
        tpSessionActualDistanceUnits = (TextView) rootView.findViewById(R.id.tp_session_actual_distance_units);
        tpSessionActualDuration = (TextView) rootView.findViewById(R.id.tp_session_actual_duration);
        tpSessionActualDurationUnits = (TextView) rootView.findViewById(R.id.tp_session_actual_duration_units);
        tpSessionSkippedReason = (TextView) rootView.findViewById(R.id.tp_session_skipped_reason);
        tpSessionSubText = (TextView) rootView.findViewById(R.id.session_sub_text);
        tpSessionDescriptionText = (TextView) rootView.findViewById(R.id.tp_session_description);
        tpSessionDescriptionContainer = rootView.findViewById(R.id.tp_session_description_container);
        tpProgressBar = (TrainingPlanProgressBar) rootView.findViewById(R.id.tp_session_progress_bar);
        button = (Button) rootView.findViewById(R.id.session_button);
        tpSessionStatusCheckmark = (LinearLayout) rootView.findViewById(R.id.tp_session_status_checkmark);
        tpSessionStatusImageView = (ImageView) rootView.findViewById(R.id.tp_session_details_status_imageview);
        tpSessionStatusSportsIconView = (ImageView) rootView.findViewById(R.id.tp_session_detail_sports_icon);
        repetitionsView = (SessionRepetitionsView) rootView.findViewById(R.id.repetitions_view);
        notesCell = (TrainingPlanCreateCellView) rootView.findViewById(R.id.notes_cell);
        sponsorBanner = (ImageView) rootView.findViewById(R.id.tp_sponsor_banner);

        // The loading state hides the content and the button row until MyFetchSessionCallBack
        // switches to the scroll view.
        showView(R.id.progress_bar);

        // Marks in the plan settings that the training-plan UI has been opened.
        TrainingPlanSettings.getInstance(appContext).setHaveOpenedTpUi();
        return rootView;
    }


    @Override
    public void onStartSafe() {
        super.onStartSafe();
        // Registration is limited to the started state, so dialog and sponsor events are only
        // handled between onStartSafe and onStopSafe; events posted while the fragment is stopped
        // are not seen here.
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        super.onStopSafe();
        eventBus.unregister(this);
    }

    @Override
    public void onResumeSafe() {
        // The flag is cleared before dismissing, so the dialog is closed only once after coming
        // back from a screen opened from it.
        if (dismissWhenBack && blurredDialogFragment != null){
            dismissWhenBack = false;
            blurredDialogFragment.dismiss();
        }
        // Runs on every resume, so initView is redone each time the fragment comes back to the
        // foreground. This read uses only cached data and ignores its age; network refreshes are
        // done by the notes result and the workout-completed event.
        tpSessionManager.fetchTrainingPlanSession(sessionRef, CachePolicy.CACHE_ONLY_IGNORE_MAX_AGE,
                new MyFetchSessionCallBack());
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case REQUEST_MARK_AS_DONE:
                    finish();
                    break;
                case REQUEST_VIEW_WORKOUT_DETAILS:
                    break;
                // Notes were edited elsewhere, so the session is fetched from the network (falling
                // back to the cache) to show the new notes, and notesUpdated makes back go to the
                // dashboard.
                case REQUEST_EDIT_PLAN_OPEN_NOTES:
                    notesUpdated = true;
                    tpSessionManager.fetchTrainingPlanSession(sessionRef, CachePolicy.NETWORK_ELSE_CACHE,
                            new MyFetchSessionCallBack());
                    break;
                // A workout was chosen for pairing: the session is patched with the returned
                // "workoutHref" extra and marked completed. MyPatchSessionCallback then redraws
                // the status.
                case REQUEST_WORKOUT_PAIRING:
                    if (blurredDialogFragment != null){
                        blurredDialogFragment.dismiss();
                    }
                    patchSessionWithWorkoutAndStatus(data.getStringExtra("workoutHref"), TrainingPlanSessionStatus.COMPLETED);
                    statusProgressBar.setVisibility(View.GONE);
                    tpSessionStatusImageView.setVisibility(View.VISIBLE);
                    break;
                // The logged workout is not patched here. The status is shown as completed
                // locally, and sessionPaired lets the checkmark offer the unpair alert. The status
                // spinner stays visible until the workout fetch or patch callback hides it.
                case REQUEST_WORKOUT_LOG:
                    if (blurredDialogFragment != null){
                        blurredDialogFragment.dismiss();
                    }
                    statusProgressBar.setVisibility(View.VISIBLE);
                    tpSessionStatusCheckmark.setVisibility(View.GONE);

                    sessionPatched = true;
                    sessionPaired = true;
                    setStatus(TrainingPlanSessionStatus.COMPLETED);
                    break;
                // The edit screen's result is passed on unchanged to whoever opened this fragment
                // before it closes.
                case REQUEST_SAVE_SESSION:
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
            }

        }
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        if (notesUpdated || sessionPatched){
            getHostActivity().show(DashboardFragment.class,
                    DashboardFragment.createArgs(TabView.Type.MY_PLAN), true);
            handled = true;
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }

    @Override
    public void onCreateOptionsMenuSafe(Menu menu, MenuInflater inflater) {
        // This is the only item added, which is why getItem(0) refers to it. The menu is enabled
        // by the plan callbacks only when the plan is not stopped.
        menu.add(Menu.NONE, MENU_ITEM_EDIT, Menu.NONE, R.string.edit);
        MenuItemCompat.setShowAsAction(menu.getItem(0), MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                return onBackPressed();
            case MENU_ITEM_EDIT:
                // Recurring sessions ask whether to edit this session or the whole plan; the
                // answer comes back through sessionAlertEvent with RESULT_CODE_EDIT.
                if (session != null){
                    if (session.getType() == TrainingPlanType.RECURRING) {
                        blurredDialogFragment = BlurredDialogFragment.newInstance();
                        TrainingPlanAlertDialogFragment alert = new TrainingPlanAlertDialogFragment();
                        alert.setArguments(TrainingPlanAlertDialogFragment.createArgs(
                                getString(R.string.tp_what_do_you_want_to_edit),
                                getString(R.string.tp_this_session),
                                getString(R.string.tp_all_sessions_in_plan),
                                getResources().getColor(R.color.tpHeadLineText),
                                getResources().getColor(R.color.tpHeadLineText),
                                RESULT_CODE_EDIT));
                        blurredDialogFragment.setInitialFragment(alert);
                        blurredDialogFragment.show(getFragmentManager(),
                                BlurredDialogFragment.class.getSimpleName());
                    }
                    else if (tpProgram != null){
                        Bundle args = DynamicPlanSchedulerFragment.createArgs(tpProgram, dynamicPlan);
                        getHostActivity().show(DynamicPlanSchedulerFragment.class, args, false);
                    }

                    // Analytics run only for dynamic sessions whose plan and program have loaded.
                    // Any exception, including a missing goal value, is logged and does not stop
                    // the edit.
                    if (session.getType() == TrainingPlanType.DYNAMIC && allLoaded) {
                        try {
                            HashMap<String, Object> dimensions = new HashMap<>();
                            dimensions.put("Plan Name", tpProgram.getTitle());
                            dimensions.put("Plan Distance", dynamicPlan.getTrainingPlanGoal().getValue().toString());

                            // The event name depends on the status the session has at tap time:
                            // completed sessions log "Edit Completed Workout", all others "Edit
                            // Scheduled Workout".
                            String eventName = (session.getStatus() ==
                                    TrainingPlanSessionStatus.COMPLETED) ?
                                    "Edit Completed Workout" :
                                    "Edit Scheduled Workout";

                            analytics.trackGenericEvent(
                                    AnalyticsManager.EventCategory.TRAINING_PLANS,
                                    eventName,
                                    null,
                                    getClass().getName(),
                                    dimensions);
                        } catch (Exception e) {
                            if (session.getStatus() == TrainingPlanSessionStatus.COMPLETED) {
                                MmfLogger.error("Error tracking AnalyticsKeys.ACTION_TRAINING_PLAN_EDIT_COMPLETED_WORKOUT" + e);
                            } else {
                                MmfLogger.error("Error tracking AnalyticsKeys.ACTION_TRAINING_PLAN_EDIT_SCHEDULED_WORKOUT" + e);
                            }
                        }
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelectedSafe(item);
        }
    }

    @Override
    public String getAnalyticsKey() {
        return "training_plan_plan_workout_detail";
    }

    @Subscribe
    public void sessionSkipReasonPickedEvent(TrainingPlanSessionSkipFragment.SessionSkipReasonEvent event){
        statusProgressBar.setVisibility(View.VISIBLE);
        tpSessionStatusCheckmark.setVisibility(View.GONE);
        patchSessionStatus(event.reason);

        try {
            HashMap<String, Object> dimensions = new HashMap<>();

            // Plan name and distance are added only when the dynamic plan and program are loaded;
            // otherwise the event is sent with an empty map.
            if (session.getType() == TrainingPlanType.DYNAMIC && allLoaded) {
                dimensions.put("Plan Name", tpProgram.getTitle());
                dimensions.put("Plan Distance", dynamicPlan.getTrainingPlanGoal().getValue().toString());
            }

            analytics.trackGenericEvent(
                    AnalyticsManager.EventCategory.TRAINING_PLANS,
                    "workout_skip_reason",
                    event.reason.toString(),
                    getClass().getName(),
                    dimensions);
        } catch (Exception e) {
            MmfLogger.error("Error tracking AnalyticsKeys.ACTION_TRAINING_PLAN_SET_WORKOUT_SKIP_REASON" + e);
        }

        // Dismissed after the patch has been sent; the patch result is handled separately in
        // MyPatchSessionCallback.
        blurredDialogFragment.dismiss();
    }

    @Subscribe
    public void sessionAlertEvent(TrainingPlanAlertDialogFragment.SessionAlertEvent event){
        // Unpair alert: BUTTON_ONE is the confirm button (its label is passed first in
        // createArgs). Confirming hides the actual-workout figures and sends the patch that clears
        // the workout; BUTTON_TWO only closes the dialog.
        if (event.resultCode == RESULT_CODE_UNPAIR){
            try {

                HashMap<String, Object> dimensions = new HashMap<>();

                if (session.getType() == TrainingPlanType.DYNAMIC && allLoaded) {
                    dimensions.put("Plan Name", tpProgram.getTitle());
                    dimensions.put("Plan Distance", dynamicPlan.getTrainingPlanGoal().getValue().toString());
                }

                analytics.trackGenericEvent(
                        AnalyticsManager.EventCategory.TRAINING_PLANS,
                        "set_workout_not_done",
                        event.action.toString(),
                        getClass().getName(),
                        dimensions);
            } catch (Exception e) {
                MmfLogger.error("Error tracking AnalyticsKeys.ACTION_TRAINING_PLAN_SET_WORKOUT_NOT_DONE" + e);
            }

            switch (event.action) {
                case BUTTON_ONE:
                    statusProgressBar.setVisibility(View.VISIBLE);
                    tpSessionStatusCheckmark.setVisibility(View.GONE);
                    tpSessionActualDataContainer.setVisibility(View.GONE);
                    unpairSessionAndWorkout();
                    break;
                case BUTTON_TWO:
                    break;
            }
            blurredDialogFragment.dismiss();
        } else if (event.resultCode == RESULT_CODE_UNDO_SKIPPED) {
            switch (event.action) {
                case BUTTON_ONE:
                    statusProgressBar.setVisibility(View.VISIBLE);
                    tpSessionStatusCheckmark.setVisibility(View.GONE);
                    undoSkipped();
                    break;
                case BUTTON_TWO:
                    break;
            }
            blurredDialogFragment.dismiss();
        } else if (event.resultCode == RESULT_CODE_EDIT) {
            dismissWhenBack = true;
            switch (event.action) {
                case BUTTON_ONE:
                    // The session's date and href identify which single session the edit screen
                    // changes.
                    Bundle bundle = SessionEditFragment.createArgs(
                            session.getDate(), session.getRef().getHref());
                    getHostActivity().show(SessionEditFragment.class, bundle, this, REQUEST_SAVE_SESSION);
                    break;
                default:
                    double distance = 0;
                    double duration = 0;
                    String activityType = session.getExercises().get(0).getActivityType();
                    if (session.getExercises().get(0).getDistanceTotal() != null){
                        distance = session.getExercises().get(0).getDistanceTotal();
                    }
                    if (session.getExercises().get(0).getDurationTotal() != null){
                        duration = session.getExercises().get(0).getDurationTotal();
                    }
                    Bundle args = RecurringPlanEditFragment.createArgs(
                            session.getDate(),
                            tpRef.getHref());
                    getHostActivity().show(RecurringPlanEditFragment.class, args, this, REQUEST_SAVE_SESSION);
                    break;
            }

            try {
                HashMap<String, Object> dimensions = new HashMap<>();
                if (session.getType() == TrainingPlanType.DYNAMIC && allLoaded) {
                    dimensions.put("Plan Name", tpProgram.getTitle());
                    dimensions.put("Plan Distance", dynamicPlan.getTrainingPlanGoal().getValue().toString());
                }

                // BUTTON_TWO is logged as "Edit_training_plan"; any other action is logged as
                // "edit_workout".
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.TRAINING_PLANS,
                        "training_plan_choose_edit",
                        event.action == TrainingPlanAlertDialogFragment.Action.BUTTON_TWO ?
                                "Edit_training_plan" :
                                "edit_workout",
                        getClass().getName(),
                        dimensions);
            } catch (Exception e) {
                MmfLogger.error("Error tracking AnalyticsKeys.ACTION_TRAINING_PLAN_CHOOSE_EDIT" + e);
            }
        }
    }

    @Subscribe
    public void sessionStatusOptionPickedEvent(TrainingPlanSessionStatusFragment.SessionStatusOptionsEvent event){
        HashMap<String, Object> dimensions = new HashMap<>();

        switch (event.action) {
            // Pairing continues on the dashboard's workouts tab, which receives the session href
            // so the chosen workout can be linked to it. The dialog is closed when this screen
            // resumes.
            case PAIR:
                dismissWhenBack = true;

                if (session.getType() == TrainingPlanType.DYNAMIC && allLoaded) {
                    dimensions.put("Plan Name", tpProgram.getTitle());
                    // Unlike the other handlers, plan distance is added here only for
                    // custom-distance goals.
                    if (dynamicPlan.getTrainingPlanGoal().getType() == TrainingPlanGoalType.DISTANCE_CUSTOM) {
                            dimensions.put("Plan Distance", dynamicPlan.getTrainingPlanGoal().getValue().toString());
                        }
                }

                try {
                    analytics.trackGenericEvent(
                            AnalyticsManager.EventCategory.TRAINING_PLANS,
                            "workout_manual_add",
                            event.action.toString(),
                            getClass().getName(),
                            dimensions);
                } catch (Exception e) {
                    MmfLogger.error("Error tracking AnalyticsKeys.ACTION_TRAINING_PLAN_MANUAL_ADD" + e);
                }

                getHostActivity().show(DashboardFragment.class,
                        DashboardFragment.createArgs(TabView.Type.WORKOUTS, session.getRef().getHref()));
                break;
            // Logging prefills the workout editor from the first exercise. The activity type fetch
            // here is synchronous and throws UaException; if it fails, the editor is not opened
            // and the error is handled instead.
            case LOG:

                TrainingPlanExercise trainingPlanExercise = session.getExercises().get(0);


                ActivityTypeRef.Builder builder = ActivityTypeRef.getBuilder();
                builder.setActivityTypeId(trainingPlanExercise.getActivityType());
                ActivityTypeRef activityTypeRef = builder.build();

                Double distanceTotal;
                Integer durationInSecs;

                try {
                    ActivityType tpActivityType = this.activityTypeManager.fetchActivityType(activityTypeRef);
                    distanceTotal = trainingPlanExercise.getDistanceTotal();
                    Double durationTotal = trainingPlanExercise.getDurationTotal();

                    // Durations are rounded to whole seconds, e.g. 1799.6 becomes 1800; a missing
                    // duration stays null.
                    durationInSecs = null;
                    if (durationTotal != null) {
                        durationInSecs = (int) Math.round(durationTotal);
                    }

                    // The calendar starts at the current time. A non-empty session time in
                    // HH:mm:ss format replaces it (the parsed time carries an epoch date), and the
                    // year, month and day are then copied from the session date. If parsing fails,
                    // the current time of day is kept.
                    Calendar date = Calendar.getInstance();
                    if (session.getTime() != null && session.getTime().length() > 0) {
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
                        String dateString = session.getTime();
                        try {
                            date.setTime(formatter.parse(dateString));
                        } catch (ParseException e) {
                            MmfLogger.error("Error parsing time: " + e);
                        }
                    }
                    date.set(Calendar.YEAR, session.getDate().getYear());
                    date.set(Calendar.MONTH, session.getDate().getMonth());
                    date.set(Calendar.DAY_OF_MONTH, session.getDate().getDayOfMonth());

                    // Dynamic sessions pass no date, so only recurring sessions prefill the
                    // workout time; the result returns as REQUEST_WORKOUT_LOG.
                    getHostActivity().show(WorkoutEditFragment.class,
                            WorkoutEditFragment.createArgs(session.getRef().getHref(),
                                    tpActivityType,
                                    distanceTotal, durationInSecs,
                                    session.getType() == TrainingPlanType.DYNAMIC ?
                                            null : date), this, REQUEST_WORKOUT_LOG);
                    try {
                        if (session.getType() == TrainingPlanType.DYNAMIC && allLoaded) {
                            dimensions.put("Plan Name", tpProgram.getTitle());
                            dimensions.put("Plan Distance", dynamicPlan.getTrainingPlanGoal().getValue().toString());
                        }
                        analytics.trackGenericEvent(
                                AnalyticsManager.EventCategory.TRAINING_PLANS,
                                "workout_manual_add",
                                event.action.toString(),
                                getClass().getName(),
                                dimensions);
                    } catch (Exception e) {
                        MmfLogger.error("Error tracking AnalyticsKeys.ACTION_TRAINING_PLAN_MANUAL_ADD" + e);
                    }
                } catch (UaException e){
                    exceptionHandler.handleException("Error fetching activity type or distance or duration",e);
                }
                break;
            // The skip-reason picker is stacked onto the dialog that is already showing; its
            // choice arrives as SessionSkipReasonEvent and is handled in
            // sessionSkipReasonPickedEvent.
            case SKIP:
                TrainingPlanSessionSkipFragment skipDialogFragment = new TrainingPlanSessionSkipFragment();
                blurredDialogFragment.addFragment(skipDialogFragment);
                try {
                    if (session.getType() == TrainingPlanType.DYNAMIC && allLoaded) {
                        dimensions.put("Plan Name", tpProgram.getTitle());
                        dimensions.put("Plan Distance", dynamicPlan.getTrainingPlanGoal().getValue().toString());

                    }
                    analytics.trackGenericEvent(
                            AnalyticsManager.EventCategory.TRAINING_PLANS,
                            "workout_skip",
                            event.action.toString(),
                            getClass().getName(),
                            dimensions);
                } catch (Exception e) {
                    MmfLogger.error("Error tracking AnalyticsKeys.ACTION_TRAINING_PLAN_WORKOUT_SKIP" + e);
                }
                break;
        }
    }

    /**
     * Switches between the loading state and the content state. Any other view id leaves
     * visibility unchanged.
     */
    private void showView(int viewId){
        switch (viewId){
            case R.id.progress_bar:
                progressBar.setVisibility(View.VISIBLE);
                tpSessionDetailsScrollView.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                break;
            case R.id.tp_session_details_scroll_view:
                progressBar.setVisibility(View.GONE);
                tpSessionDetailsScrollView.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * Fills every section from the current session. It requires at least one exercise;
     * MyFetchSessionCallBack checks this before calling. Because each resume refetches the
     * session, this runs again each time.
     */
    private void initView(){

        TrainingPlanExercise trainingPlanExercise = session.getExercises().get(0);
        if (trainingPlanExercise != null) {

            // If the activity type cannot be fetched or named, the generic session label is kept
            // as the heading.
            String activityTypeName = getResources().getString(R.string.tp_session);
            try {
                ActivityTypeRef.Builder builder = ActivityTypeRef.getBuilder();
                builder.setActivityTypeId(trainingPlanExercise.getActivityType());
                ActivityTypeRef activityTypeRef = builder.build();
                ActivityType activityType = null;
                activityType = activityTypeManager.fetchActivityType(activityTypeRef);
                activityTypeName = activityTypeManagerHelper.getNameLocale(activityType);
            } catch (Exception e) {
                MmfLogger.error("Error extracting activity type");
            }

            // Dynamic sessions use their title, and a null title leaves the text view as it was;
            // other types use the localized activity type name.
            if (session.getType() == TrainingPlanType.DYNAMIC) {
                if (session.getTitle() != null) {
                    tpActivityType.setText(session.getTitle());
                }
            } else {
                tpActivityType.setText(activityTypeName);
            }

            String distanceString;
            // Distances that round to zero are shown as "-", e.g. 0.4 rounds to 0 and shows "-",
            // while 0.6 is formatted. Units are hidden in that case.
            if (trainingPlanExercise.getDistanceTotal()  != null 
                    && Math.round(trainingPlanExercise.getDistanceTotal()) != 0) {
                distanceString =
                        distanceFormat.format(
                                trainingPlanExercise.getDistanceTotal());
                tpSessionDistanceUnits.setText(getString(isImperial ? R.string.mileText : R.string.km));
            } else {
                distanceString = "-";
                tpSessionDistanceUnits.setVisibility(View.GONE);
            }
            tpSessionDistance.setText(distanceString);

            String durationString;
            // Same zero rule for duration. Formatting truncates to whole seconds, e.g. 95.9 is
            // formatted as 95.
            if (trainingPlanExercise.getDurationTotal() != null 
                    && Math.round(trainingPlanExercise.getDurationTotal()) != 0) {
                durationString = durationFormat.format(
                        trainingPlanExercise.getDurationTotal().intValue());
            } else {
                durationString = "-";
                tpSessionDurationUnits.setVisibility(View.GONE);
            }
            tpSessionDuration.setText(durationString);

            Calendar cal = Calendar.getInstance();
            // Recurring sessions combine date and time before parsing; other types parse the date
            // only, so their display shows no time component. A parse failure is logged and leaves
            // the previous text.
            SimpleDateFormat dateParserForFormatter = new SimpleDateFormat(session.getType() == TrainingPlanType.RECURRING ?
                    "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
            // The long display pattern puts the day before the month when the week starts on
            // Monday, and the month first otherwise.
            SimpleDateFormat dateFormatter = new SimpleDateFormat(Utils.isMondayFirstDayOfWeek() ? 
                    Utils.getLocalizedDateFormat("EEEE, dd MMMM yyyy") : 
                    Utils.getLocalizedDateFormat("EEEE, MMMM d, yyyy"));
            try {
                if (session.getType() == TrainingPlanType.RECURRING) {
                    cal.setTime(dateParserForFormatter.parse(session.getDate().toString() + " " + session.getTime()));
                } else {
                    cal.setTime(dateParserForFormatter.parse(session.getDate().toString()));
                }
                tpSessionDateAndTime.setText(dateFormatter.format(cal.getTime()));
            } catch (Exception e1) {
                MmfLogger.error("Error parsing date to Calendar: " + e1.toString());
            }

            String buttonText;
            switch (session.getStatus()) {
                case COMPLETED:
                    buttonText = getString(R.string.tp_view_workout_details);
                    break;
                default:
                    buttonText = getString(R.string.tp_start);
            }

            // A completed session without a linked workout has nothing to open, so the button is
            // hidden.
            if (session.getStatus() == TrainingPlanSessionStatus.COMPLETED &&
                    session.getWorkout() == null) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setText(buttonText);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Completed sessions open the workout. If this session is already the
                        // current one, the tap deselects it and redraws it as planned (setStatus
                        // labels that state as deselect). Otherwise recording starts.
                        if (session.getStatus() == TrainingPlanSessionStatus.COMPLETED){
                            viewWorkoutDetailsClicked();
                        }
                        else if (session.getRef().getHref().equals(TrainingPlanSettings.getInstance(appContext).getCurrentSessionHRef())){
                            trainingPlanManager.clearCurrentSession(null);
                            setStatus(TrainingPlanSessionStatus.PLANNED);
                        } else {
                            startButtonClicked();
                        } 
                    }
                });
            }

            tpSessionSubText.setText(getString(R.string.tp_dynamic_plan_duration,
                    session.getWeekNumber(), session.getWeeksTotal()));

            // Week progress as a percentage, e.g. week 3 of 12 gives 3 / 12 = 0.25, so 25.
            tpProgressBar.setProgress((int) (((float) session.getWeekNumber() / session.getWeeksTotal()) * 100));

            tpSessionStatusCheckmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabling stops repeated taps from opening several dialogs. Every early exit
                    // re-enables it, and after a dialog is shown handleOnDimiss re-enables it on
                    // dismissal.
                    view.setEnabled(false);
                    if (session.getType() == TrainingPlanType.DYNAMIC && !allLoaded){
                        view.setEnabled(true);
                        return;
                    }
                    // Until one of the plans has loaded, or while the relevant plan is stopped,
                    // the tap does nothing.
                    if (dynamicPlan == null && recurringPlan == null) {
                        view.setEnabled(true);
                    } else if ((dynamicPlan != null && session.getType() == TrainingPlanType.DYNAMIC &&
                            dynamicPlan.isStopped()) || (recurringPlan != null &&
                            session.getType() == TrainingPlanType.RECURRING &&  recurringPlan.isStopped())){
                        // check to see if plan is stopped
                        // If plan is stopped everything is greyed out, set enabled to true.
                        view.setEnabled(true);
                    } else {
                        blurredDialogFragment = BlurredDialogFragment.newInstance();
                        blurredDialogFragment.setListener(SessionDetailsFragment.this);

                        // Paired (stored locally, completed on the server, or just logged here)
                        // offers unpair; planned offers the status options; anything else is a
                        // skipped status and offers undo.
                        if (TrainingPlanSettings.getInstance(appContext).isSessionPaired(
                                sessionRef.getHref()) || session.getStatus() ==
                                TrainingPlanSessionStatus.COMPLETED || sessionPaired){
                            TrainingPlanAlertDialogFragment alert = new TrainingPlanAlertDialogFragment();
                            alert.setArguments(TrainingPlanAlertDialogFragment.createArgs(
                                    getString(R.string.tp_session_unpair_description),
                                    getString(R.string.yes),
                                    getString(R.string.cancel),
                                    RESULT_CODE_UNPAIR));
                            blurredDialogFragment.setInitialFragment(alert);
                        } else {
                            if (session.getStatus() == TrainingPlanSessionStatus.PLANNED){
                                TrainingPlanSessionStatusFragment statusFragment = new TrainingPlanSessionStatusFragment();
                                blurredDialogFragment.setInitialFragment(statusFragment);
                            } else {
                                TrainingPlanAlertDialogFragment unSkippingAlert = new TrainingPlanAlertDialogFragment();
                                unSkippingAlert.setArguments(TrainingPlanAlertDialogFragment.createArgs(
                                        getString(R.string.tp_session_undo_skipped_description),
                                        getString(R.string.yes),
                                        getString(R.string.cancel),
                                        RESULT_CODE_UNDO_SKIPPED));
                                blurredDialogFragment.setInitialFragment(unSkippingAlert);
                            }
                        }
                        blurredDialogFragment.show(getFragmentManager(),
                                BlurredDialogFragment.class.getSimpleName());
                    }
                }
            });

            // A locally stored pairing overrides the server status so the session shows as
            // completed.
            if (TrainingPlanSettings.getInstance(appContext).isSessionPaired(
                    sessionRef.getHref())){
                setStatus(TrainingPlanSessionStatus.COMPLETED);
            } else {
                setStatus(session.getStatus());
            }

            /**
             * set visibility of workout spec section based on if
             * the session contains one, only dynamic sessions have these,
             * or the number of repetitions exercises is greater than 0,
             * so as not to show a completely empty section
             */
            repetitionsView.setVisibility(session.getType() == TrainingPlanType.DYNAMIC &&
                    session.getExercises().get(0).getRepetitions().size() > 0 ?
                    View.VISIBLE : View.GONE);
            //set repetitions data
            if (repetitionsView.getVisibility() == View.VISIBLE) {
                repetitionsView.setSession(session);
            }

            //set visibility of actual workout data section
            tpSessionActualDataContainer.setVisibility(session.getStatus() ==
                    TrainingPlanSessionStatus.COMPLETED ? View.VISIBLE : View.GONE);
            // Completed sessions load their linked workout to fill the actual distance and
            // duration through MyWorkoutFetchingCallback.
            if (tpSessionActualDataContainer.getVisibility() == View.VISIBLE) {
                workoutManager.fetchWorkout(new WorkoutRef(session.getWorkout()), true,
                        new MyWorkoutFetchingCallback());
            }

            //set visibility of session description section
            tpSessionDescriptionContainer.setVisibility(session.getDescription() != null 
                    && !session.getDescription().equalsIgnoreCase("") ? View.VISIBLE : View.GONE);
            //set session description text
            if (session.getDescription() != null && !session.getDescription().equalsIgnoreCase("")) {
                tpSessionDescriptionText.setText(session.getDescription());
            }

            //set week of and repetitions duration
            tpSessionSubText.setText(getString(
                    session.getType() == TrainingPlanType.DYNAMIC ? //set text resource
                            R.string.tp_dynamic_plan_duration :
                            R.string.tp_recurring_plan_duration, session.getWeekNumber(),
                    session.getWeeksTotal()));

            //get activity type icon
            ActivityTypeRef.Builder atBuilder = ActivityTypeRef.getBuilder();
            atBuilder.setActivityTypeId(trainingPlanExercise.getActivityType());
            ActivityTypeRef atRef = atBuilder.build();
            // The sport icon is fetched asynchronously; the isAdded check keeps a late callback
            // from reaching resources after detach, and errors leave the icon unchanged.
            activityTypeManager.fetchActivityType(atRef, new FetchCallback<ActivityType>() {
                @Override
                public void onFetched(ActivityType entity, UaException e) {
                    if (!isAdded() || e != null || entity == null) {
                        return;
                    }
                    tpSessionStatusSportsIconView.setImageDrawable(
                            getResources().getDrawable(
                                    activityTypeManagerHelper.getCustomTrainingPlanImageResourceId(
                                            entity)));
                }
            });

            // Notes are offered only for recurring sessions. Null notes leave the cell's text as
            // it was, and empty notes show the hint.
            if (session.getType() == TrainingPlanType.RECURRING) {
                notesCell.setVisibility(View.VISIBLE);
                notesCell.setOnClickListener(new MyNotesClickedListener());
                if (session.getNotes() != null && session.getNotes().length() > 0) {
                    notesCell.setDescriptionText(session.getNotes());
                } else if (session.getNotes() != null && session.getNotes().length() == 0) {
                    notesCell.setDescriptionText(getString(R.string.tp_notes_hint));
                }
            }

            // The campaign result is delivered as SponsorCampaignEvent and handled in
            // onSponsorCampaignUpdatedEvent.
            sponsorshipManager.fetchSponsorCampaignsForUser();

            showSkippedReasonIfAny();

        }
    }

    /**
     * Any status other than planned or completed is treated as skipped. The named reasons map to
     * their own strings, and any other status, including SICK, uses the sick text.
     */
    private void showSkippedReasonIfAny(){
        if (session.getStatus() != TrainingPlanSessionStatus.PLANNED &&
                session.getStatus() != TrainingPlanSessionStatus.COMPLETED){
            String reason;
            switch (session.getStatus()) {
                case INJURY:
                    reason = getString(R.string.tp_skip_injury);
                    break;
                case OTHER:
                    reason = getString(R.string.tp_skip_other);
                    break;
                case TOO_BUSY:
                    reason = getString(R.string.tp_skip_busy);
                    break;
                case TRAVELING:
                    reason = getString(R.string.tp_skip_traveling);
                    break;
                default:
                    reason = getString(R.string.tp_skip_sick);
            }
            tpSessionSkippedReason.setVisibility(View.VISIBLE);
            // The reason is inserted into the skipped-reason template.
            String reasonSkipped = String.format(getString(R.string.tp_session_skipped_reason), reason);
            tpSessionSkippedReason.setText(reasonSkipped);
        } else {
            tpSessionSkippedReason.setVisibility(View.GONE);
        }
    }

    /**
     * Dynamic sessions pass whether the plan has a campaign href and open the recorder only from
     * the callback. Recurring sessions are set as current and the recorder is opened at once.
     */
    private void startButtonClicked(){
        if (session.getType() == TrainingPlanType.DYNAMIC){
            trainingPlanManager.setCurrentSession(session,
                    dynamicPlan != null && dynamicPlan.getCampaignHref() != null,
                    new TrainingPlanManager.ClearSessionCallback() {
                        @Override
                        public void onCleared() {
                            launchRecordFragment();
                        }
                    });
        } else {
            trainingPlanManager.setCurrentSession(session);
            launchRecordFragment();
        }
    }

    /**
     * If the activity type fetch fails, the bundle stays null and the record screen is still
     * shown, without arguments.
     */
    private void launchRecordFragment(){
        ActivityTypeRef.Builder builder = ActivityTypeRef.getBuilder();
        builder.setActivityTypeId(session.getExercises().get(0).getActivityType());
        ActivityTypeRef activityTypeRef = builder.build();

        Bundle bundle = null;
        try {
            ActivityType activityType = this.activityTypeManager.fetchActivityType(activityTypeRef);

            // For dynamic sessions, a selected record activity type in the run group keeps the
            // recorder's own default arguments. Any other group gets the session's type. Recurring
            // sessions always get the session's type.
            if (session.getType() == TrainingPlanType.DYNAMIC) {
                ActivityType selectedAt = activityTypeManagerHelper.getSelectedRecordActivityType();
                WorkoutActivityTypeGroup trainingPlanRargetAtGroup = activityTypeManagerHelper.getTrainingPlanActivityTypeGroup(selectedAt);

                // Runs keep the currently selected activity type; others use the session's
                if (trainingPlanRargetAtGroup != WorkoutActivityTypeGroup.RUN) {
                    bundle = NewRecordFragment.createArgs(activityType, null);
                } else {
                    bundle = NewRecordFragment.createArgs();
                }
            } else {
                bundle = NewRecordFragment.createArgs(activityType, null);
            }
        } catch (UaException e) {
            MmfLogger.error("Error extracting activity type");
        }
        getHostActivity().show(NewRecordFragment.class, bundle, true);

        try {
            analytics.trackGenericEvent(
                    AnalyticsManager.EventCategory.TRAINING_PLANS,
                    "Start Scheduled Workout",
                    session.getTitle(),
                    getClass().getName());
        } catch (Exception e) {
            MmfLogger.error("Error tracking AnalyticsKeys.ACTION_TRAINING_PLAN_START_SCHEDULED_WORKOUT" + e);
        }
    }

    /**
     * Opens the linked workout, whose id is parsed from the session's workout href. Sessions
     * without exercises or with a null first exercise do nothing.
     */
    private void viewWorkoutDetailsClicked() {
        if (session != null
                && session.getExercises() != null) {
            List<TrainingPlanExercise> exercises = session.getExercises();
            if (exercises.size() > 0) {

                TrainingPlanExercise trainingPlanExercise = exercises.get(0);
                if (trainingPlanExercise != null) {
                    String workoutPackedId = String.valueOf(TrainingPlanUtil.parseHrefId(session.getWorkout()));

                    getHostActivity().show(WorkoutDetailFragment.class,
                            WorkoutDetailFragment.createAgs(new WorkoutRef(workoutPackedId, session.getWorkout())),
                            this, REQUEST_VIEW_WORKOUT_DETAILS);

                    try {
                        analytics.trackGenericEvent(
                                AnalyticsManager.EventCategory.TRAINING_PLANS,
                                "View Completed Workout",
                                session.getTitle(),
                                getClass().getName());
                    } catch (Exception e) {
                        MmfLogger.error("Error tracking AnalyticsKeys.ACTION_TRAINING_PLAN_VIEW_COMPLETED_WORKOUT" + e);
                    }
                }
            }
        }
    }

    /**
     * Builds a patched copy of the session with an empty workout link and planned status.
     * sessionPaired is cleared at once so the checkmark no longer offers unpair. isUnpair tells
     * the patch callback to drop the locally stored pairing.
     */
    private void unpairSessionAndWorkout(){
        TrainingPlanSessionBuilderImpl builder = new TrainingPlanSessionBuilderImpl(session,
                true);
        builder.setWorkout("");
        builder.setStatus(TrainingPlanSessionStatus.PLANNED);

        isUnpair = true;
        sessionPaired = false;

        tpSessionManager.patchTrainingPlanSession(builder.build(),
                new TrainingPlanSessionRef(String.valueOf(session.getId()), session.getRef()
                        .getHref()), new MyPatchSessionCallback());
    }

    /**
     * Only the status changes back to planned. isUnpair is still set, so a successful patch also
     * clears any locally stored pairing and hides the actual figures.
     */
    private void undoSkipped(){
        TrainingPlanSessionBuilderImpl builder = new TrainingPlanSessionBuilderImpl(session,
                true);
        builder.setStatus(TrainingPlanSessionStatus.PLANNED);

        isUnpair = true;

        tpSessionManager.patchTrainingPlanSession(builder.build(),
                new TrainingPlanSessionRef(String.valueOf(session.getId()), session.getRef()
                        .getHref()), new MyPatchSessionCallback());
    }

    private void patchSessionStatus(TrainingPlanSessionStatus status){
        patchSessionWithWorkoutAndStatus(null, status);
    }

    /**
     * The workout link is set only when a non-empty href is given, so status-only patches keep the
     * current link.
     */
    private void patchSessionWithWorkoutAndStatus(String workoutHref, TrainingPlanSessionStatus status){
        TrainingPlanSessionBuilderImpl builder = new TrainingPlanSessionBuilderImpl(session,
                true);
        if (!TextUtils.isEmpty(workoutHref)) {
            builder.setWorkout(workoutHref);
        }
        // The marker is the skipped-reason string resource without its last six characters. Notes
        // containing it are cleared before the new status is sent.
        String skipReason = getString(R.string.tp_session_skipped_reason).
                substring(0, getString(R.string.tp_session_skipped_reason).length() - 6);
        if (session.getNotes() != null && session.getNotes().contains(skipReason)){
            // Notes holding a skip reason are cleared
            builder.setNotes("");
        }
        builder.setStatus(status);

        tpSessionManager.patchTrainingPlanSession(builder.build(),
                new TrainingPlanSessionRef(String.valueOf(session.getId()), session.getRef()
                        .getHref()), new MyPatchSessionCallback());
    }



    private void setStatus(TrainingPlanSessionStatus sessionStatus){
        setStatus(sessionStatus, false);
    }

    /**
     * Redraws the status icon, text, colour and action button for a status. isPlanStopped affects
     * only the planned (default) branch: it shows the stopped label and hides the button.
     */
    private void setStatus(TrainingPlanSessionStatus sessionStatus, boolean isPlanStopped){

        String status = getString(R.string.tp_start);
        switch (sessionStatus){
            case INJURY:
            case SICK:
            case TRAVELING:
            case TOO_BUSY:
            case OTHER:
                tpSessionStatusText.setText(getString(R.string.tp_session_status_skipped));
                tpSessionStatusText.setTextColor(getResources().getColor(R.color.tpMainText));
                tpSessionStatusImageView.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.checkmark_skip));
                status = getString(R.string.tp_start);
                button.setVisibility(View.GONE);
                break;
            case COMPLETED:
                tpSessionStatusImageView.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.checkmark_checked));
                tpSessionStatusText.setText(getString(R.string.tp_session_status_completed));
                tpSessionStatusText.setTextColor(getResources().getColor(R.color.tpGreenDark));
                notesCell.setDescriptionText(session.getNotes() != null &&
                        session.getNotes().length() > 0 ? session.getNotes() :
                        getString(R.string.tp_notes_hint));
                status = getString(R.string.tp_view_workout_details);
                // Completed sessions show the button only when a workout is linked, since it opens
                // that workout.
                button.setVisibility(session.getWorkout() == null ? View.GONE : View.VISIBLE);
                break;
            default:
                status = getString(R.string.tp_start);
                tpSessionStatusImageView.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.checkmark_none));
                tpSessionStatusText.setText(getString(isPlanStopped ? R.string.tp_stopped :
                        R.string.tp_session_status_planned));
                tpSessionStatusText.setTextColor(getResources().getColor(R.color.armourNotationTP));
                // While a workout is being recorded, the start button is hidden.
                button.setVisibility(recordTimer.isRecordingWorkout() || isPlanStopped ?
                        View.GONE : View.VISIBLE);
                break;
        }
        // A planned session that is the currently selected session gets the deselect label. The
        // button is then shown unless a recording is running, even if the plan is stopped.
        if (sessionStatus == TrainingPlanSessionStatus.PLANNED &&
                session.getRef().getHref().equals(TrainingPlanSettings.getInstance(appContext).getCurrentSessionHRef())){
            status = getString(R.string.tp_deselect);
            button.setVisibility(recordTimer.isRecordingWorkout() ? View.GONE : View.VISIBLE);
        }

        // Runs after every status change so the skipped-reason line matches the stored session
        // status.
        showSkippedReasonIfAny();
        button.setText(status);
    }

    /**
     * Shows the linked workout's actual distance and time after converting the SDK workout. Values
     * that round to zero keep "-", e.g. a distance of 0.3 m rounds to 0 and stays "-".
     */
    private void setUpWorkoutInfoSection(Workout workout){
        tpSessionActualDistance.setText("-");
        tpSessionActualDuration.setText("-");
        WorkoutInfo workoutInfo = workoutConverter.fromUaSdkWorkout(workout);

        String workoutDistanceString;
        if (workoutInfo.getDistanceMeters() != null 
                && Math.round(workoutInfo.getDistanceMeters()) != 0) {
            workoutDistanceString =
                    distanceFormat.formatShort(
                            workoutInfo.getDistanceMeters(), false);
            tpSessionActualDistanceUnits.setText(getString(isImperial ? R.string.mileText : R.string.km));
        } else {
            workoutDistanceString = "-";
            tpSessionActualDistanceUnits.setVisibility(View.GONE);
        }
        tpSessionActualDistance.setText(workoutDistanceString);

        String workoutDurationString;
        if (workoutInfo.getTimeTaken() != null 
                && Math.round(workoutInfo.getTimeTaken()) != 0) {
            workoutDurationString = durationFormat.format(workoutInfo.getTimeTaken());
        } else {
            workoutDurationString = "-";
            tpSessionActualDurationUnits.setVisibility(View.GONE);
        }
        tpSessionActualDuration.setText(workoutDurationString);

        // The button is shown once the workout has loaded, since it opens that workout.
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleOnDimiss() {
        tpSessionStatusCheckmark.setEnabled(true);
    }


    //---------------------------------------------------//
    // Callbacks
    //---------------------------------------------------//

    private class MyNotesClickedListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Bundle bundle = SessionEditFragment.createArgs(session.getDate(),
                    session.getRef().getHref(), true);
            getHostActivity().show(SessionEditFragment.class, bundle, SessionDetailsFragment.this,
                    REQUEST_EDIT_PLAN_OPEN_NOTES);
        }
    }

    /**
     * Receives every session patch. On success the returned session replaces the field and the
     * status is redrawn. sessionPatched makes back return to the dashboard.
     */
    private class MyPatchSessionCallback implements CreateCallback<TrainingPlanSession> {
        @Override
        public void onCreated(TrainingPlanSession trainingPlanSession, UaException e) {
            if(!isAdded()) {
                // we aren't attached
                return;
            }
            if (e == null){
                session = (TrainingPlanSessionImpl) trainingPlanSession;
                setStatus(session.getStatus());
                sessionPatched = true;
                statusProgressBar.setVisibility(View.GONE);
                tpSessionStatusCheckmark.setVisibility(View.VISIBLE);
                // Completed: reload the linked workout. Planned after unpair or undo-skip: clear
                // and hide the actual figures and drop the locally stored pairing. Any other
                // status after an unpair: drop the locally stored pairing.
                if (session.getStatus() == TrainingPlanSessionStatus.COMPLETED) {
                    tpSessionActualDataContainer.setVisibility(View.VISIBLE);
                    tpSessionActualDistance.setText("-");
                    tpSessionActualDuration.setText("-");
                    workoutManager.fetchWorkout(new WorkoutRef(
                            session.getWorkout()), true, new MyWorkoutFetchingCallback());
                } else if (session.getStatus() == TrainingPlanSessionStatus.PLANNED && isUnpair) {
                    isUnpair = false;
                    TrainingPlanSettings.getInstance(appContext).removeSessionRefAfterUnpairIfPresent(session.getRef().getHref());
                    tpSessionActualDistance.setText("-");
                    tpSessionActualDuration.setText("-");
                    tpSessionActualDataContainer.setVisibility(View.GONE);
                } else if (isUnpair) {
                    isUnpair = false;
                    TrainingPlanSettings.getInstance(appContext).removeSessionRefAfterUnpairIfPresent(session.getRef().getHref());
                }

            } else {
                // On failure the unchanged session is redrawn so the UI matches the server copy
                // again.
                exceptionHandler.handleException("Training Plan Session patch failed",e);
                setStatus(session.getStatus());
            }
        }
    }

    /**
     * Hides the status spinner whatever the outcome. A null workout without an error leaves the
     * "-" placeholders.
     */
    private class MyWorkoutFetchingCallback implements FetchCallback<Workout> {
        @Override
        public void onFetched(Workout workout, UaException error) {
            if(!isAdded()) {
                // we aren't attached
                return;
            }

            statusProgressBar.setVisibility(View.GONE);
            tpSessionStatusCheckmark.setVisibility(View.VISIBLE);
            if (error == null && workout != null){
                setUpWorkoutInfoSection(workout);
            } else if (error != null){
                exceptionHandler.handleException("Training Plan Workout fetch failed",error);
            }

        }
    }

    /**
     * Entry point after every session fetch. It derives tpRef if missing, starts the plan fetch,
     * then either draws the screen or closes it when the session or its first exercise is missing.
     */
    private class MyFetchSessionCallBack implements FetchCallback<TrainingPlanSession> {

        @Override
        public void onFetched(TrainingPlanSession trainingPlanSession, UaException e) {
            if(!isAdded()) {
                // we aren't attached
                return;
            }

            if (e == null && trainingPlanSession != null){
                session = (TrainingPlanSessionImpl) trainingPlanSession;

                // Recurring plans use the recurring URL prefix and dynamic plans a fixed
                // dynamic-plan path. Both are followed by the plan id and a trailing slash.
                if (tpRef == null) {
                    String href;
                    if (session.getType() == TrainingPlanType.RECURRING) {
                        href = TrainingPlanUtil.getTrainingPlanRecurringUrl() 
                                + session.getPlanId();
                    } else {
                        href = "/v7.1/training/dynamic_plan/" + session.getPlanId();
                    }
                    tpRef = new TrainingPlanRef(String.valueOf(session.getPlanId()), href + "/");
                }
                // The toolbar spinner is turned off by the recurring plan callback, by the program
                // callback, or by a dynamic plan fetch error.
                getHostActivity().showToolbarLoadingSpinner(true);
                if (session.getType() == TrainingPlanType.DYNAMIC){
                    trainingPlanDynamicManager.fetchTrainingPlanDynamic(tpRef, new MyFetchDynamicPlanCallback());
                } else {
                    trainingPlanRecurringManager.fetchTrainingPlanRecurring(tpRef, CachePolicy.CACHE_ELSE_NETWORK, new MyFetchRecurringPlanCallback());
                }

                if (session.getExercises() != null &&
                        session.getExercises().size() > 0 &&
                        session.getExercises().get(0) != null){
                    showView(R.id.tp_session_details_scroll_view);
                    initView();
                } else {
                    //The session does not have any exercises!
                    Toast.makeText(appContext, getString(R.string.tp_error_retrieving_plan_info),
                            Toast.LENGTH_LONG).show();
                    finish();
                }

            } else {
                if (e != null){
                    exceptionHandler.handleException("Session fetch failed or session null: ", e);
                } else {
                    Toast.makeText(appContext, getString(R.string.tp_error_retrieving_plan_info), Toast.LENGTH_LONG).show();
                }
                finish();
            }
        }
    }

    /**
     * A stopped recurring plan greys the status and hides the edit menu; a running one enables the
     * menu.
     */
    private class MyFetchRecurringPlanCallback implements FetchCallback<TrainingPlanRecurring> {
        @Override
        public void onFetched(TrainingPlanRecurring plan, UaException error) {
            if (!isAdded()){
                return;
            }
            if (error == null && plan != null){
                recurringPlan = (TrainingPlanRecurringImpl) plan;
                setStatus(session.getStatus(), recurringPlan.isStopped());
                setHasOptionsMenu(!recurringPlan.isStopped());
            } else if (error != null){
                exceptionHandler.handleException("Recurring Training Plan fetch failed", error);
            }
            getHostActivity().showToolbarLoadingSpinner(false);
        }
    }

    /**
     * After the dynamic plan loads, its program is fetched next, and only that program callback
     * sets allLoaded. The toolbar spinner stays on until then.
     */
    private class MyFetchDynamicPlanCallback implements FetchCallback<TrainingPlanDynamic> {
        @Override
        public void onFetched(TrainingPlanDynamic plan, UaException error) {
            if (!isAdded()){
                return;
            }
            if (error == null && plan != null){
                dynamicPlan = (TrainingPlanDynamicImpl)plan;
                setStatus(session.getStatus(), dynamicPlan.isStopped());
                TrainingPlanProgramRef programRef = new TrainingPlanProgramRef(plan.getDynamicProgramTypeHref());
                trainingPlanProgramManager.fetchProgram(programRef, new MyFetchProgramCallback());
            } else if (error != null){
                exceptionHandler.handleException("Dynamic Training Plan fetch failed", error);
                getHostActivity().showToolbarLoadingSpinner(false);
            }
        }
    }

    /**
     * The program is needed for the edit scheduler and analytics; without it, editing a dynamic
     * session does nothing. The edit menu is shown only when the dynamic plan is not stopped.
     */
    private class MyFetchProgramCallback implements FetchCallback<TrainingPlanProgram> {
        @Override
        public void onFetched(TrainingPlanProgram program, UaException error) {
            if (!isAdded()){
                return;
            }
            if (error == null && program != null){
                tpProgram = program;
                allLoaded = true;
                setHasOptionsMenu(dynamicPlan.isStopped() ? false : true);
            } else if (error != null){
                //can continue w/o this info, just won't be able to edit
                exceptionHandler.handleException("Dynamic Training Program fetch failed", error);
            }
            getHostActivity().showToolbarLoadingSpinner(false);
        }
    }

    /**
     * Refetches the session from the network after a workout is linked elsewhere, so the completed
     * state and workout figures update.
     */
    @Subscribe
    public void onFeaturesRetrieved(TrainingPlanpatchSessionWithWorkoutCompletedEvent event) {
        tpSessionManager.fetchTrainingPlanSession(sessionRef, CachePolicy.NETWORK_ELSE_CACHE,
                new MyFetchSessionCallBack());
    }

    /**
     * The sponsor banner is shown and a native ad requested into it only for dynamic sessions with
     * a campaign. In every other case, including before the session loads, it is hidden.
     */
    @Subscribe
    public void onSponsorCampaignUpdatedEvent(SponsorCampaignEvent sponsorCampaignEvent) {

        if (session != null
                && session.getType() == TrainingPlanType.DYNAMIC
                && sponsorCampaignEvent.getSponsorCampaign() != null) {

            sponsorBanner.setVisibility(View.VISIBLE);

            // Load sponsor banner
            publisherAdController.requestNativeAd(
                    getAnalyticsKey(),
                    AdPosition.TOP,
                    sponsorBanner);

        } else {
            sponsorBanner.setVisibility(View.GONE);
        }
    }
}
