/*
 * Drives a workout detail screen: the host passes in views, listeners and identifiers through
 * chained setters, then register subscribes to the event bus and resumes loading into one shared
 * WorkoutDetailModel. Each load event that carries that model calls updateView, which runs every
 * section renderer; a renderer draws only when its data is ready and its rendered flag is clear,
 * and then sets the flag. invalidateRenderState, workout updates and like or comment results clear
 * flags, so the next updateView redraws those sections. User actions go to managers and helpers
 * whose result events feed the same loop, and unregister stops loads and cancels the sync check.
 */
package com.velvadex.android.workout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.components.CommentsView;
import com.velvadex.android.activity.components.SlideOutToast;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.course.CourseDetailsFragment;
import com.velvadex.android.activity.device.atlas.AtlasDetailFragment;
import com.velvadex.android.activity.dialog.PrivacyDialog;
import com.velvadex.android.activity.feed.CommentOptionsDialog;
import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.TemperatureFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.activity.social.CreateCommentEvent;
import com.velvadex.android.activity.social.CreateLikeEvent;
import com.velvadex.android.activity.social.DeleteCommentEvent;
import com.velvadex.android.activity.social.DeleteLikeEvent;
import com.velvadex.android.activity.social.LikeCommentHelper;
import com.velvadex.android.activity.social.LikeSummaryFragment;
import com.velvadex.android.activity.workout.WorkoutEditFragment;
import com.velvadex.android.ads.AdExtras;
import com.velvadex.android.ads.PublisherAdController;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.api.data.CourseInfo;
import com.velvadex.android.api.data.WorkoutPrivacy;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.FeatureCheckerRetrieveEvent;
import com.velvadex.android.event.type.MapClickEvent;
import com.velvadex.android.event.type.MapReadyEvent;
import com.velvadex.android.event.type.WorkoutUpdatedEvent;
import com.velvadex.android.graphs.line.LineGraphDisplay;
import com.velvadex.android.graphs.line.LineGraphHelper;
import com.velvadex.android.graphs.splits.SplitsGraphFragment;
import com.velvadex.android.map.MapController;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.PremiumUpgradeFragment;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.stats.StatItem;
import com.velvadex.android.stats.workout.WorkoutDetailStatsView;
import com.velvadex.android.stats.workout.WorkoutStatItem;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.ui.widget.EditText;
import com.velvadex.android.user.UserAgeUtil;
import com.velvadex.android.weather.WeatherUtil;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.heartrate.HeartRateZones;
import com.ua.zenvenix.heartrate.HeartRateZonesImpl;
import com.ua.zenvenix.internal.weather.Weather;
import com.ua.zenvenix.internal.weather.WeatherLocation;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.route.Point;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.user.UserRef;
import com.ua.zenvenix.workout.TimeSeries;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutAggregates;
import com.ua.zenvenix.workout.WorkoutAttributionRef;
import com.ua.zenvenix.workout.WorkoutBuilder;
import com.ua.zenvenix.workout.WorkoutManager;
import com.ua.zenvenix.workout.WorkoutPositionEntry;
import com.ua.zenvenix.workout.WorkoutRef;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The renderers and click listeners call methods on the view fields directly. Every setter for a
 * view the screen uses, plus setMapController and setChildFragmentManager, must therefore run
 * before register and before the first map-ready or load event. The setters return this so the
 * host can chain them.
 */
public class WorkoutDetailController extends BaseController {

    /**
     * Prefixed to the load log lines and the exception handler messages below. For example, a
     * successful route load logs "WorkoutDetailController - Route Loaded".
     */
    private static final String TAG = "WorkoutDetailController - ";

    /**
     * getHostActivity casts this context to HostActivity, so the activity scope must supply one.
     * Dialogs, string lookups and fragment navigation all go through it.
     */
    @Inject @ForActivity
    Context context;

    /**
     * Used for toasts, the weather condition icons and drawables, and opening the weather link.
     * None of these needs the activity's window.
     */
    @Inject @ForApplication
    Context appContext;

    @Inject EventBus eventBus;
    @Inject AppConfig appConfig;
    @Inject UaExceptionHandler exceptionHandler;
    @Inject ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject AnalyticsManager analytics;
    @Inject EcommManager ecommManager;
    /**
     * Same type as analytics. In the shown code only the weather upsell click logs through this
     * field; every other event goes through analytics.
     */
    @Inject AnalyticsManager analyticsManager;
    @Inject DeviceManagerWrapper deviceManagerWrapper;
    @Inject FeatureChecker featureChecker;
    @Inject PremiumManager premiumManager;
    @Inject WorkoutManager workoutManager;
    @Inject SocialManager socialManager;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject WorkoutConverter workoutConverter;
    @Inject InputMethodManager inputMethodManager;
    @Inject PublisherAdController publisherAdController;
    @Inject LineGraphHelper lineGraphHelper;
    @Inject UserManager userManager;
    @Inject LikeCommentHelper likeCommentHelper;
    @Inject ImageCache imageCache;
    /**
     * Fills the model asynchronously and answers with the *LoadedEvent types handled below. Each
     * handler compares the event's model with this controller's model by identity before
     * redrawing.
     */
    @Inject WorkoutDetailModelManager workoutDetailModelManager;
    @Inject
    Resources res;
    @Inject WorkoutNameFormat workoutNameFormat;
    @Inject DateTimeFormat dateTimeFormat;
    @Inject DistanceFormat distanceFormat;
    @Inject DurationFormat durationFormat;
    @Inject PaceSpeedFormat paceSpeedFormat;
    @Inject CadenceFormat cadenceFormat;
    @Inject CaloriesFormat caloriesFormat;
    @Inject ElevationFormat elevationFormat;
    @Inject TemperatureFormat temperatureFormat;

    /**
     * Created once in the constructor and never replaced. setWorkoutDetailModel copies state into
     * it, so the identity checks in the event handlers keep matching after a restore.
     */
    private final WorkoutDetailModel model;

    private MapController mapController;
    /**
     * Non-null while a pending-workout lookup runs. onFinally clears it and unregister cancels it,
     * so updateSyncNotification starts at most one lookup at a time.
     */
    private MyUpdateSyncNotificationTask updateSyncNotificationTask;
    private SocialManager.SocialActivityRegistration socialActivityRegistration;
    /**
     * Set when the user confirms a delete, and cleared only by MyDeleteCallback on failure. After
     * a successful delete, further deleteWorkout calls show no dialog.
     */
    private boolean deleteInProgress;
    /**
     * Reported through resultForWorkout when the user leaves the screen. resetWorkoutDetailModel
     * and posting a comment set it.
     */
    private boolean workoutModified;
    /**
     * One flag per section renderer. A renderer sets its flag once it has drawn and skips every
     * later updateView until the flag is cleared. invalidateRenderState clears all of them except
     * adsRendered, which no method here clears, so ads are set up at most once per controller.
     */
    private boolean headerRendered;
    private boolean notesRendered;
    private boolean mapRendered;
    private boolean statsRendered;
    private boolean socialRendered;
    private boolean commentsRendered;
    private boolean splitsRendered;
    private boolean analyzeButtonRendered;
    private boolean weatherRendered;
    private boolean coursesRendered;
    private boolean gearRendered;
    private boolean adsRendered;
    /**
     * These two are one-shot requests from the host. The first CommentsLoadedEvent consumes them,
     * and invalidateRenderState drops them.
     */
    private boolean showCreateNewComment;
    private boolean focusOnComments;

    /**
     * When both are set, workoutRef wins in loadWorkoutInfo and in the analyze button.
     * referenceKey is also filled from the loaded workout by the sync lookup and by
     * handleWorkoutUpdatedEvent.
     */
    private WorkoutRef workoutRef;
    private String referenceKey;
    /**
     * Non-null means the screen was opened from a feed entry. It then decides which
     * OnResultListener method fires on back and after a delete.
     */
    private Integer feedPosition;
    private FragmentManager fragmentManager;
    private FragmentManager childFragmentManager;
    private OnBackPressedListener onBackPressedListener;
    private OnShareDialogListener onShareDialogListener;
    private OnMenuOptionsListener onMenuOptionsListener;
    private OnResultListener onResultListener;
    private OnGearClickListener onGearClickListener;
    /**
     * With seenInterstitialKey, this chooses between the record-finish interstitial and the banner
     * in updateAds. A null adType counts as normal.
     */
    private AdType adType;
    private boolean seenInterstitialKey;
    private String analyticsKey;

    private ScrollView scrollView;
    private TextView workoutName;
    private TextView workoutDateTime;
    private TextView activityTypeLabel;
    private TextView activityTypeName;
    private ImageView activityTypeIcon;
    private LinearLayout workoutNote;
    private View recordEquippedBanner;
    private WorkoutDetailStatsView statsView;
    private View coursesView;
    private LinearLayout coursesList;
    private Button analyzeWorkoutButton;
    private View gearContent;
    private View socialContent;
    private View socialButtons;
    private View socialBar;
    private ImageButton likeButton;
    private ImageButton commentButton;
    private ImageButton shareButton;
    private TextView likeCount;
    private TextView likeText;
    private View likeTextSeparator;
    private TextView commentsCount;
    private CommentsView commentsView;
    private View postCommentRow;
    private EditText commentField;
    private Button postCommentButton;
    private TextView emptySocialText;
    private SlideOutToast syncNote;
    private LinearLayout weatherList;
    private View weatherView;
    private ImageView privacyButton;

    /**
     * Only the model is built here. The injected fields are filled after construction, so nothing
     * in the constructor may use them.
     */
    @Inject
    public WorkoutDetailController() {
        model = new WorkoutDetailModel();
    }

    @Override
    public WorkoutDetailController register() {
        eventBus.register(this);
        socialActivityRegistration = socialManager.registerActivityForSocial(getHostActivity());
        // The last unregister's allStop may have cancelled loads; they start again here.
        workoutDetailModelManager.resumeLoads(model);
        return this;
    }

    @Override
    public WorkoutDetailController unregister() {
        eventBus.unregister(this);
        workoutDetailModelManager.allStop();
        if (updateSyncNotificationTask != null) {
            updateSyncNotificationTask.cancel();
            updateSyncNotificationTask = null;
        }
        return this;
    }

    @Override
    public WorkoutDetailController reset() {
        invalidateRenderState();
        return this;
    }

    public WorkoutDetailController setMapController(MapController mapController) {
        this.mapController = mapController;
        return this;
    }

    /**
     * This method has two modes. If the comment entry row is open, back closes it, asks the host
     * to hide the keyboard and brings the social buttons back. Otherwise it reports the screen's
     * result to the listener.
     */
    public WorkoutDetailController onBackPressed() {
        if (postCommentRow.getVisibility() == View.VISIBLE) {
            if (onBackPressedListener != null) {
                onBackPressedListener.onHideKeyboard();
            }
            postCommentRow.setVisibility(View.GONE);
            socialButtons.setVisibility(View.VISIBLE);
        } else {
            // The feed result needs both a position and a loaded story. If the screen came from
            // the feed but the story never loaded, it falls through to resultForWorkout with
            // workoutModified.
            if (feedPosition != null && model.getActivityStory() != null) {
                if (onResultListener != null) {
                    onResultListener.resultForActivityFeed(model.getActivityStory(), feedPosition);
                }
            } else if (onResultListener != null) {
                onResultListener.resultForWorkout(workoutModified);
            }
        }
        return this;
    }

    public WorkoutDetailController setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }
    
    public WorkoutDetailController setChildFragmentManager(FragmentManager childFragmentManager) {
        this.childFragmentManager = childFragmentManager;
        return this;
    }
    
    /**
     * Copies the parcelled state into the existing model instead of swapping the reference, which
     * the event handlers' identity checks rely on.
     */
    public WorkoutDetailController setWorkoutDetailModel(WorkoutDetailModel model) {
        this.model.initFromParcelable(model);
        return this;
    }

    public WorkoutDetailController setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
        return this;
    }

    public WorkoutDetailController setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
        return this;
    }

    public WorkoutDetailController setOnShareDialogListener(OnShareDialogListener onShareDialogListener) {
        this.onShareDialogListener = onShareDialogListener;
        return this;
    }

    public WorkoutDetailController setOnMenuOptionsListener(OnMenuOptionsListener onMenuOptionsListener) {
        this.onMenuOptionsListener = onMenuOptionsListener;
        return this;
    }
    
    public WorkoutDetailController setOnGearClickListener(OnGearClickListener onGearClickListener) {
        this.onGearClickListener = onGearClickListener;
        return this;
    }

    public WorkoutDetailController setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
        return this;
    }

    public WorkoutDetailController setWorkoutName(TextView workoutName) {
        this.workoutName = workoutName;
        return this;
    }

    public WorkoutDetailController setWorkoutDateTime(TextView workoutDateTime) {
        this.workoutDateTime = workoutDateTime;
        return this;
    }

    public WorkoutDetailController setActivityTypeLabel(TextView activityTypeLabel) {
        this.activityTypeLabel = activityTypeLabel;
        return this;
    }

    public WorkoutDetailController setActivityTypeName(TextView activityTypeName) {
        this.activityTypeName = activityTypeName;
        return this;
    }

    public WorkoutDetailController setActivityTypeIcon(ImageView activityTypeIcon) {
        this.activityTypeIcon = activityTypeIcon;
        return this;
    }

    public WorkoutDetailController setWorkoutNote(LinearLayout workoutNote) {
        this.workoutNote = workoutNote;
        return this;
    }

    public WorkoutDetailController setRecordEquippedBanner(View recordEquippedBanner) {
        this.recordEquippedBanner = recordEquippedBanner;
        return this;
    }

    public WorkoutDetailController setStatsView(WorkoutDetailStatsView statsView) {
        this.statsView = statsView;
        return this;
    }

    public WorkoutDetailController setCoursesView(View coursesView) {
        this.coursesView = coursesView;
        return this;
    }

    public WorkoutDetailController setCoursesList(LinearLayout coursesList) {
        this.coursesList = coursesList;
        return this;
    }
    
    /**
     * The listener reads workoutRef and referenceKey at click time, so setting them after this
     * call still takes effect.
     */
    public WorkoutDetailController setAnalyzeWorkoutButton(Button analyzeWorkoutButton) {
        analyzeWorkoutButton.setOnClickListener(new MyAnalyzeWorkoutButtonClickListener());
        this.analyzeWorkoutButton = analyzeWorkoutButton;
        return this;
    }

    public WorkoutDetailController setGearContent(View gearContent) {
        this.gearContent = gearContent;
        return this;
    }

    public WorkoutDetailController setSocialContent(View socialContent) {
        this.socialContent = socialContent;
        return this;
    }

    public WorkoutDetailController setSocialBar(View socialBar) {
        this.socialBar = socialBar;
        return this;
    }

    public WorkoutDetailController setSocialButtons(View socialButtons) {
        this.socialButtons = socialButtons;
        return this;
    }

    public WorkoutDetailController setLikeButton(ImageButton likeButton) {
        likeButton.setOnClickListener(new MyLikeButtonClickListener());
        this.likeButton = likeButton;
        return this;
    }

    public WorkoutDetailController setCommentButton(ImageButton commentButton) {
        commentButton.setOnClickListener(new MyCommentButtonClickListener());
        this.commentButton = commentButton;
        return this;
    }

    public WorkoutDetailController setShareButton(ImageButton shareButton) {
        shareButton.setOnClickListener(new MyShareButtonClickListener());
        this.shareButton = shareButton;
        return this;
    }

    public WorkoutDetailController setLikeCount(TextView likeCount) {
        this.likeCount = likeCount;
        return this;
    }

    public WorkoutDetailController setLikeText(TextView likeText) {
        likeText.setOnClickListener(new MyLikesClickListener());
        this.likeText = likeText;
        return this;
    }

    public WorkoutDetailController setLikeTextSeparator(View likeTextSeparator) {
        this.likeTextSeparator = likeTextSeparator;
        return this;
    }

    public WorkoutDetailController setCommentsCount(TextView commentsCount) {
        this.commentsCount = commentsCount;
        return this;
    }

    /**
     * A long click offers options on the user's own comments, and a plain click opens the author's
     * profile. Both listeners read the comment's ActivityStory from the clicked view's tag. The
     * image cache is handed over so the view can load images through it.
     */
    public WorkoutDetailController setCommentsView(CommentsView commentsView) {
        commentsView.setCommentOnLongClickListener(new MyCommentOnLongClickListener());
        commentsView.setCommentOnClickListener(new MyCommentOnClickListener());
        commentsView.setImageCache(imageCache);
        this.commentsView = commentsView;
        return this;
    }

    public WorkoutDetailController setEmptySocialText(TextView emptySocialText) {
        this.emptySocialText = emptySocialText;
        return this;
    }

    public WorkoutDetailController setSyncNote(SlideOutToast syncNote) {
        this.syncNote = syncNote;
        return this;
    }
    
    public WorkoutDetailController setPostCommentRow(View postCommentRow) {
        this.postCommentRow = postCommentRow;
        return this;
    }
    
    public WorkoutDetailController setPostCommentButton(Button postCommentButton) {
        postCommentButton.setOnClickListener(new PostCommentListener());
        this.postCommentButton = postCommentButton;
        return this;
    }

    public WorkoutDetailController setCommentField(EditText commentField) {
        this.commentField = commentField;
        return this;
    }

    public WorkoutDetailController setPrivacyButton(ImageView privacyButton) {
        privacyButton.setOnClickListener(new PrivacyOnClickListener());
        this.privacyButton = privacyButton;
        return this;
    }

    public WorkoutDetailController setAdType(AdType adType) {
        this.adType = adType;
        return this;
    }

    public WorkoutDetailController setAnalyticsKey(String analyticsKey) {
        this.analyticsKey = analyticsKey;
        return this;
    }

    public WorkoutDetailController setReferenceKey(String referenceKey) {
        this.referenceKey = referenceKey;
        return this;
    }

    public WorkoutDetailController setWorkoutRef(WorkoutRef workoutRef) {
        this.workoutRef = workoutRef;
        return this;
    }

    public WorkoutDetailController setFeedPosition(Integer feedPosition) {
        this.feedPosition = feedPosition;
        return this;
    }

    public WorkoutDetailController setShowCreateNewComment(boolean showCreateNewComment) {
        this.showCreateNewComment = showCreateNewComment;
        return this;
    }

    public WorkoutDetailController setFocusOnComments(boolean focusOnComments) {
        this.focusOnComments = focusOnComments;
        return this;
    }
    
    public WorkoutDetailController setSeenInterstitialKey(boolean seenInterstitialKey) {
        this.seenInterstitialKey = seenInterstitialKey;
        return this;
    }

    public WorkoutDetailController setWeatherView(View weatherView) {
        this.weatherView = weatherView;
        return this;
    }

    public WorkoutDetailController setWeatherLinearLayout(LinearLayout weatherList) {
        this.weatherList = weatherList;
        return this;
    }
    
    /**
     * Nothing is redrawn here. The cleared sections are drawn again by the next updateView, which
     * the following load events trigger. The host is also asked to rebuild its menu, because Edit,
     * Delete and Share depend on what is loaded.
     */
    public WorkoutDetailController invalidateRenderState() {
        headerRendered = false;
        mapRendered = false;
        notesRendered = false;
        statsRendered = false;
        socialRendered = false;
        commentsRendered = false;
        splitsRendered = false;
        analyzeButtonRendered = false;
        weatherRendered = false;
        coursesRendered = false;
        gearRendered = false;
        showCreateNewComment = false;
        focusOnComments = false;
        
        if (onMenuOptionsListener != null) {
            onMenuOptionsListener.invalidate();
        }
        return this;
    }

    /**
     * Merges edited workout info into the model and redraws. Render flags are not touched, so a
     * section whose flag is already set keeps its drawn content unless invalidateRenderState ran
     * first. workoutModified makes the back result report the change.
     */
    public WorkoutDetailController resetWorkoutDetailModel(WorkoutInfo workoutInfo) {
        model.resetLoadState();
        convertOrUpdateWorkout(workoutInfo);
        updateView();
        workoutModified = true;
        return this;
    }
    
    /**
     * The analytics event is logged when the share is requested, before
     * MySocialShareWorkoutHandler learns whether it succeeded. The notes become the share comment.
     */
    public WorkoutDetailController shareDialog(SocialNetwork socialNetwork, String notes) {
        socialManager.shareWorkout(socialNetwork, socialActivityRegistration, model.getWorkout(), notes, new MySocialShareWorkoutHandler(socialNetwork));
        analytics.trackGenericEvent(AnalyticsManager.EventCategory.SOCIAL, "Share Workout", socialNetwork.name(), getClass().getName());
        return this;
    }

    /**
     * Does nothing once a workout is in the model, so repeated map-ready events do not reload it.
     * Without workoutRef it loads by referenceKey, which may be null if the host set neither.
     */
    public WorkoutDetailController loadWorkoutInfo() {

        if (model.getWorkout() == null) {
            if (workoutRef != null) {
                workoutDetailModelManager.load(workoutRef, model);
            } else {
                workoutDetailModelManager.load(referenceKey, model);
            }
        }

        return this;
    }

    /**
     * The model's activity type must be loaded, because isLocationAware is called on it; updateMap
     * checks this before calling. The route comes from position samples when there are at least
     * two, otherwise from the Route. For example, a workout whose time series is loaded but holds
     * one position skips both sources and hides the map, even if a Route exists.
     */
    public WorkoutDetailController loadMap() {

        if (model.getWorkout() != null) {
            Workout workout = model.getWorkout();
            Route route = model.getRoute();

            // Only load route data if activity type is location aware
            if (model.getActivityType().isLocationAware()) {
                // use timeseries to load map if available
                if (workout.hasTimeSeries() && workout.getTimeSeriesData() != null && workout.getTimeSeriesData().getPositionTimeSeries() != null && workout.getTimeSeriesData().getPositionTimeSeries().getSize() > 1) {
                    // mapRendered is set only after a route has been drawn, so a later updateMap
                    // does not draw it a second time.
                    setRoute(convertTimeseriesToLocationList(workout.getTimeSeriesData().getPositionTimeSeries()));
                    mapRendered = true;
                } else if ((workout.hasTimeSeries() && workout.getTimeSeriesData() == null && route != null) || (!workout.hasTimeSeries() && route != null)) {
                    // A Route with zero or one point draws nothing, yet mapRendered is still set
                    // below. The map's visibility is then left as it was.
                    if (route.getTotalPoints() > 1) {
                        List<Location> locations = new ArrayList<>();
                        for (int i = 0; i < route.getTotalPoints(); i++) {
                            locations.add(toLocation(route.getPointAt(i)));
                        }
                        setRoute(locations);
                    }
                    mapRendered = true;
                } else {
                    // mapRendered stays false here, so when the route arrives later, updateMap
                    // calls loadMap again and can draw it.
                    mapController.hideMapView();
                }
            } else {
                mapController.hideMapView();
            }
        }

        return this;
    }

    /**
     * Converts the loaded workout and route back into a WorkoutInfo for the edit screen. The
     * fragment and requestCode make the edit result return to that fragment, where
     * resetWorkoutDetailModel can apply it.
     */
    public WorkoutDetailController editWorkout(WorkoutDetailFragment fragment, int requestCode) {
        WorkoutInfo workoutInfo = workoutConverter.fromUaSdkWorkout(model.getWorkout(), model.getRoute());
        getHostActivity().show(WorkoutEditFragment.class, WorkoutEditFragment.createArgs(workoutInfo, model.getActivityType(), false), fragment, requestCode);
        return this;
    }

    /**
     * One listener serves both buttons and acts only on the positive one. While a delete is
     * running, calling this again shows nothing.
     */
    public WorkoutDetailController deleteWorkout() {
        if (!deleteInProgress) {
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                        // Delete workout from UA
                        deleteInProgress = true;
                        getHostActivity().showToolbarLoadingSpinner(true);
                        workoutManager.deleteWorkout((WorkoutRef) model.getWorkout().getRef(), new MyDeleteCallback());
                    }
                }
            };

            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(R.string.deleteWorkoutWarning);
            alert.setPositiveButton(R.string.yes, clickListener);
            alert.setNegativeButton(R.string.no, clickListener);
            alert.show();
        }
        return this;
    }

    /**
     * False until both the workout and its user have loaded. The owner check compares ids, not
     * objects.
     */
    public boolean isUserWorkout() {
        return model.getWorkout() != null
                && model.getUser() != null
                && model.getUser().getId().equals(userManager.getCurrentUserRef().getId());
    }

    public WorkoutDetailModel getWorkoutDetailModel() {
        return model;
    }

    /**
     * Every renderer returns early unless its data is ready and its flag is clear, so calling this
     * after each load event draws only newly ready sections. updateSocial runs before
     * updateComments, so the loading spinner it may show is replaced in the same pass once
     * comments have loaded.
     */
    private void updateView() {
        updateHeader();
        updateMap();
        updateNotes();
        updateStats();
        updateSplits();
        updateAnalyzeWorkout();
        updateSocial();
        updateComments();
        updateCourses();
        checkUpdateWeather();
        updateGear();
        updatePrivacy();
        updateAds();
    }

    /**
     * The interstitial is requested only when adType is set, is not NORMAL, and the interstitial
     * has not been seen. In every other case the host shows the banner with the workout as ad
     * extras. adsRendered is never cleared here, so this runs once.
     */
    private void updateAds() {
        if (!adsRendered && model.getWorkout() != null) {

            if (adType != null && adType != AdType.NORMAL && !seenInterstitialKey) {
                // If from workout recording we want to show an interstitial and then show the banner ad
                showRecordFinishInterstitial();
            } else {
                // Set the banner ad on normal view
                AdExtras extras = new AdExtras.Builder()
                        .setWorkout(model.getWorkout())
                        .build();
                getHostActivity().setAds(analyticsKey, extras);
            }

            adsRendered = true;
        }

    }

    /**
     * Needs both the workout and its activity type, because the label text and icon come from the
     * type.
     */
    private void updateHeader() {
        if (!headerRendered && model.getWorkout() != null && model.getActivityType() != null) {

            // A null or empty name falls back to a generated past-tense name built from the
            // workout.
            if (model.getWorkout().getName() != null && !model.getWorkout().getName().isEmpty()) {
                workoutName.setText(model.getWorkout().getName());
            } else {
                workoutName.setText(workoutNameFormat.getNamePastTense(model.getWorkout()));
            }

            workoutDateTime.setText(dateTimeFormat.formatWorkoutDate(model.getWorkout().getStartTime()));

            activityTypeLabel.setVisibility(View.VISIBLE);

            activityTypeName.setText(activityTypeManagerHelper.getNameLocale(model.getActivityType()));
            activityTypeIcon.setImageResource(activityTypeManagerHelper.getCustomImageResourceId(model.getActivityType()));

            headerRendered = true;
        }
    }

    private void updateMap() {
        if (!mapRendered && model.getWorkout() != null && model.getActivityType() != null) {
            loadMap();
        }
    }

    /**
     * The note row is shown only for a non-empty note. Null and "" both hide it, and the section
     * counts as rendered either way.
     */
    private void updateNotes() {

        if (!notesRendered && model.getWorkout() != null) {

            Workout workout = model.getWorkout();

            if (workout.getNotes() != null && !workout.getNotes().equals("")) {
                workoutNote.setVisibility(View.VISIBLE);
                TextView notesText = (TextView) workoutNote.findViewById(R.id.note_text);
                notesText.setText(workout.getNotes());
            } else {
                workoutNote.setVisibility(View.GONE);
            }

            notesRendered = true;
        }
    }

    /**
     * Waits until the route, user and user gear have each finished loading. The list is then built
     * once, with the route's ascent and the heart-rate zones that depend on the user's age. Stats
     * are added in a fixed order, and each is skipped when its aggregate is missing.
     */
    private void updateStats() {

        if (!statsRendered && model.getWorkout() != null && model.getWorkout().getAggregates() != null && model.getActivityType() != null
                && model.isRouteLoaded() && model.isUserLoaded() && model.isUserGearLoaded()) {

            List<StatItem> statItems = new ArrayList<>();
            Workout workout = model.getWorkout();
            WorkoutAggregates aggregates = workout.getAggregates();
            ActivityType activityType = model.getActivityType();

            // A record_equipped attribution shows the banner and swaps in red icons. Distance
            // turns red only for activity types that are not location aware, cadence turns red
            // only for non-bike types, and pace always turns red.
            boolean recordEquipped = isRecordEquipped(workout);

            if (recordEquipped) {
                recordEquippedBanner.setVisibility(View.VISIBLE);
                ViewCompat.setTranslationZ(recordEquippedBanner, 1);
            }

            // A distance that is null or 0 is left out, so indoor workouts without distance show
            // no distance tile.
            if (aggregates.getDistanceTotal() != null && aggregates.getDistanceTotal() > 0) {
                int iconId;
                if (recordEquipped && !activityType.isLocationAware()) {
                    iconId = R.drawable.ic_distance_red;
                } else {
                    iconId = R.drawable.ic_distance_gry;
                }
                String stat = distanceFormat.formatShort(aggregates.getDistanceTotal().doubleValue(), false);
                String text = distanceFormat.getLabelWithUnits(true);

                statItems.add(new WorkoutStatItem(iconId, stat, text));
            }

            // Duration is shown whenever it is present, even at 0.
            if (aggregates.getActiveTimeTotal() != null) {
                int iconId = R.drawable.ic_duration_gry;
                String stat = durationFormat.formatShort(aggregates.getActiveTimeTotal().intValue());
                String text = context.getString(R.string.duration);

                statItems.add(new WorkoutStatItem(iconId, stat, text));
            }

            if (aggregates.getSpeedAvg() != null && aggregates.getSpeedAvg() > 0) {
                int iconId;
                if (recordEquipped) {
                    iconId = R.drawable.ic_pace_speed_red;
                } else {
                    iconId = R.drawable.ic_pace_speed_gry;
                }
                // Pace is the inverse of average speed: a speed of 2.5 gives 0.4. paceSpeedFormat
                // then shows pace or speed depending on the activity type. The check above keeps a
                // zero speed out of this division.
                double pace = 1 / aggregates.getSpeedAvg();
                String stat = paceSpeedFormat.getPaceOrSpeed(pace, activityType, false);
                String text = paceSpeedFormat.getAvgPaceOrSpeedLabel(context, activityType, true, true);

                statItems.add(new WorkoutStatItem(iconId, stat, text));
            }

            if (aggregates.getCadenceAvg() != null) {
                int iconId;
                // The bike check comes first, so a record-equipped ride still gets the grey
                // cycling cadence icon.
                if (activityTypeManagerHelper.isBike(activityType)) {
                    iconId = R.drawable.ic_cycling_cadence_gry;
                } else if (recordEquipped) {
                    iconId = R.drawable.ic_cadence_red;
                } else {
                    iconId = R.drawable.ic_cadence_gry;
                }
                String stat = cadenceFormat.format(aggregates.getCadenceAvg(), activityType, false);
                String text = context.getString(cadenceFormat.getName(activityType));

                statItems.add(new WorkoutStatItem(iconId, stat, text));
            }

            // An average heart rate of 0 counts as no heart-rate data. Intensity is computed only
            // when a heart-rate value exists, using zones from the user's age.
            if (aggregates.getHeartRateAvg() != null && aggregates.getHeartRateAvg().intValue() != 0) {
                statItems.add(new WorkoutStatItem(R.drawable.ic_hr_gry,
                        aggregates.getHeartRateAvg().toString(),
                        context.getString(R.string.heartrate)));

                // A null intensity leaves that tile out while keeping the heart-rate tile.
                Double intensity = aggregates.getIntensityAvg(buildHeartRateZones());
                if (intensity != null) {
                    // Uses the default locale with grouping and one decimal. For example, 1234.56
                    // shows as "1,234.6" in an English locale.
                    statItems.add(new WorkoutStatItem(R.drawable.ic_intensity_gry,
                            String.format("%,.1f", intensity),
                            context.getString(R.string.intensity)));
                }
            }

            if (aggregates.getMetabolicEnergyTotal() != null) {
                // The aggregate is energy in joules; caloriesFormat converts it for display.
                String stat = caloriesFormat.formatFromJoules(aggregates.getMetabolicEnergyTotal().longValue(), true, false);
                String text = context.getString(R.string.calories);

                statItems.add(new WorkoutStatItem(R.drawable.ic_cal_gry, stat, text));
            }

            // Steps are shown only for walking activity types and only when above 0.
            if (aggregates.getStepsTotal() != null && aggregates.getStepsTotal().intValue() > 0 && activityTypeManagerHelper.isWalk(activityType)) {
                String stat = aggregates.getStepsTotal().toString();
                String text = context.getString(R.string.steps);

                statItems.add(new WorkoutStatItem(R.drawable.ic_steps_gry, stat, text));

            }

            if (aggregates.getWillPower() != null && aggregates.getWillPower() > 0) {
                statItems.add(new WorkoutStatItem(R.drawable.icon_willpower, aggregates.getWillPower().toString(),
                        context.getString(R.string.willpower)));
            }
            
            // Elevation gain comes from the Route, not the workout aggregates, so it appears only
            // when a route with a total ascent has loaded.
            if (model.getRoute() != null && model.getRoute().getTotalAscent() != null) {
                String elevationGain = elevationFormat.format(model.getRoute().getTotalAscent().doubleValue(), false);
                String elevationUnit = elevationFormat.getLabelWithUnit();

                statItems.add(new WorkoutStatItem(R.drawable.ic_elevation_gry, elevationGain, elevationUnit));
            }

            statsView.setStatItems(statItems);

            statsRendered = true;
        }
    }

    /**
     * Runs on every updateView. With the feature off, the section stays hidden even if weather
     * loaded.
     */
    private void checkUpdateWeather() {
        if (featureChecker.hasWeatherFeature()) {
            updateWeather();
        } else {
            weatherView.setVisibility(View.GONE);
        }
    }

    /**
     * weatherRendered is set once weather has loaded, even when the result is null. A load with no
     * weather therefore draws nothing and is not retried by later updates. Clearing the list first
     * keeps a redraw from stacking a second card.
     */
    private void updateWeather() {
        if (!weatherRendered && model.isWeatherLoaded()) {

            if (model.getWeather() != null) {

                final Weather weather = model.getWeather();

                weatherView.setVisibility(View.VISIBLE);

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                weatherList.removeAllViews();
                // Premium users get the full card with temperature, humidity and wind. Everyone
                // else gets a card with only the condition and an upgrade button.
                if (premiumManager.isPremiumFeatureEnabled()) {
                    // This local shadows the weatherView field. The field is the section container
                    // made visible above; the local is the card added to weatherList.
                    View weatherView = inflater.inflate(R.layout.workout_weather_view, null);

                    TextView tvWeatherTypeValue = (TextView) weatherView.findViewById(R.id.weatherTypeValue);
                    ImageView ivWeatherTypeImage = (ImageView) weatherView.findViewById(R.id.weatherTypeIcon);
                    ImageView tWCImageView = (ImageView) weatherView.findViewById(R.id.tWCImageView);
                    TextView tvTemperature = (TextView) weatherView.findViewById(R.id.temperatureValue);
                    ImageView ivTemperatureImage = (ImageView) weatherView.findViewById(R.id.temperatureIcon);
                    TextView tvHumidity = (TextView) weatherView.findViewById(R.id.humidityValue);
                    TextView tvWind = (TextView) weatherView.findViewById(R.id.windValue);
                    TextView tvWindDirection = (TextView) weatherView.findViewById(R.id.windValueUnit);


                    tWCImageView.setOnClickListener(new MyWeatherChannelOnClickListener(weather.getLocation()));
                    WeatherUtil.setWeatherConditionTextAndImage(appContext, weather.getCondition(), tvWeatherTypeValue, ivWeatherTypeImage);
                    // The temperature icon below uses the same raw value before formatting: 15 or
                    // above picks the hot icon, so 15.0 is hot and 14.9 is cold.
                    tvTemperature.setText(temperatureFormat.format(weather.getTemperature().doubleValue()));
                    // Humidity is shown with no decimals (63.4 becomes "63") and wind with one
                    // decimal and grouping (12.34 becomes "12.3"), both in the default locale.
                    tvHumidity.setText(String.format(Locale.getDefault(), "%.0f", weather.getHumidity()));
                    tvWind.setText(String.format(Locale.getDefault(), "%,.1f", weather.getWindSpeedAvg()));

                    // A missing direction leaves the unit text as laid out. A resource id of 0 or
                    // less clears it.
                    if (weather.getWindDirection() != null) {
                        int resId = WeatherUtil.getWindDirection(weather.getWindDirection());
                        tvWindDirection.setText(resId > 0 ? context.getString(resId) : null);
                    }

                    //loading image according to temperature
                    ivTemperatureImage.setImageDrawable(ContextCompat.getDrawable(appContext, weather.getTemperature().doubleValue() >= 15 ? R.drawable.temphot : R.drawable.tempcold));

                    weatherList.addView(weatherView);
                } else {
                    // The upsell card still shows the current condition and the weather link, so
                    // only the detail values sit behind the upgrade.
                    View weatherView = inflater.inflate(R.layout.workout_weather_upsell_view, null);

                    TextView tvWeatherTypeValue = (TextView) weatherView.findViewById(R.id.weatherTypeValue);
                    ImageView ivWeatherTypeImage = (ImageView) weatherView.findViewById(R.id.weatherTypeIcon);
                    ImageView tWCImageView = (ImageView) weatherView.findViewById(R.id.tWCImageView);

                    tWCImageView.setOnClickListener(new MyWeatherChannelOnClickListener(weather.getLocation()));

                    WeatherUtil.setWeatherConditionTextAndImage(appContext, weather.getCondition(), tvWeatherTypeValue, ivWeatherTypeImage);
                    Button upgradeButton = (Button) weatherView.findViewById(R.id.upgrade_btn);
                    upgradeButton.setOnClickListener(new MyWeatherUpgradeOnClickListener());

                    weatherList.addView(weatherView);
                }
            }

            weatherRendered = true;
        }
    }
    
    /**
     * coursesRendered is set once course info has loaded, even when there are no courses, so an
     * empty result leaves the section as laid out and is not retried.
     */
    private void updateCourses() {
        if (!coursesRendered && model.isCourseInfoLoaded()) {

            if (model.getCourseInfo() != null && model.getCourseInfo().getCoursesSize() > 0) {
                coursesView.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (model.getCourseInfo().getCoursesSize() > 0) {
                    coursesList.removeAllViews();

                    // Each row's tag holds its CourseInfo, which MyOnCourseClickListener reads to
                    // open the course details.
                    for (int i = 0; i < model.getCourseInfo().getCoursesSize(); i++) {
                        CourseInfo courseInfo = model.getCourseInfo().getCourse(i);

                        View rowView = inflater.inflate(R.layout.list_item_layout, null);

                        TextView tvCourseName = (TextView) rowView.findViewById(R.id.main_text);
                        TextView tvDistance = (TextView) rowView.findViewById(R.id.sub_text);
                        ImageView ivCourseImage = (ImageView) rowView.findViewById(R.id.image);

                        tvCourseName.setText(courseInfo.getCourseName());

                        String distance = distanceFormat.formatLong(courseInfo.getDistance(), true);
                        tvDistance.setText(distance);

                        if (courseInfo.getCourseThumbnail() != null) {
                            imageCache.loadImage(ivCourseImage, courseInfo.getCourseThumbnail());
                        }

                        // Thumbnails load only when the course has one. Otherwise the row keeps
                        // the layout's default image.
                        rowView.setTag(courseInfo);
                        rowView.setOnClickListener(new MyOnCourseClickListener());

                        coursesList.addView(rowView);
                    }
                } else {
                    coursesView.setVisibility(View.GONE);
                }
            }

            coursesRendered = true;
        }
    }

    /**
     * The splits graph must already be attached to the child fragment manager under its simple
     * class name. If it is not, the flag stays false and the next updateView tries again.
     */
    private void updateSplits() {

        // If distance data is available, load the splits graph
        if (!splitsRendered && model.isWorkoutLoaded() && model.getWorkout() != null
                && model.getWorkout().getTimeSeriesData() != null
                && model.getWorkout().getTimeSeriesData().getDistanceTimeSeries() != null
                && model.getWorkout().getTimeSeriesData().getDistanceTimeSeries().getSize() > 0 && model.getActivityType() != null) {

            SplitsGraphFragment splitsGraphFragment = (SplitsGraphFragment) childFragmentManager.findFragmentByTag(SplitsGraphFragment.class.getSimpleName());

            if (splitsGraphFragment == null) {
                MmfLogger.info("unable to update splits with loaded data");
            } else {
                splitsGraphFragment.loadData(model.getWorkout(), model.getActivityType());

                splitsRendered = true;
            }

        }
    }

    /**
     * The button is shown once at least one line graph can be built from the time series. If none
     * can, the flag stays false and later updates check again. Nothing here hides the button.
     */
    private void updateAnalyzeWorkout() {
        if (!analyzeButtonRendered && model.getWorkout() != null && model.getWorkout().hasTimeSeries() && model.getWorkout().getTimeSeriesData() != null) {

            List<LineGraphDisplay> graphDisplays = lineGraphHelper.getConfigs(model.getWorkout().getTimeSeriesData());

            if (graphDisplays != null && graphDisplays.size() >= 1) {
                analyzeWorkoutButton.setVisibility(View.VISIBLE);

                analyzeButtonRendered = true;
            }
        }
    }
    
    /**
     * Gear is shown only on the current user's own workout with gear attached. Any other loaded
     * case hides the section and marks it rendered.
     */
    private void updateGear() {

        if (!gearRendered && model.isUserGearLoaded() && model.isUserLoaded()) {

            if (model.getUserGear() != null && model.getUser().getId().equals(userManager.getCurrentUser().getId())) {

                Gear gear = model.getUserGear().getGear();

                gearContent.setVisibility(View.VISIBLE);

                View gearView = gearContent.findViewById(R.id.gear_item);
                gearView.setOnClickListener(new MyGearClickListener());

                TextView gearName = (TextView) gearContent.findViewById(R.id.gearName);
                TextView brandName = (TextView) gearContent.findViewById(R.id.gearBrand);
                // This local shadows the recordEquippedBanner field. It is the banner inside the
                // gear row, shown when isAtlasGear matches the gear's id.
                ImageView recordEquippedBanner = (ImageView) gearContent.findViewById(R.id.recordEquippedBanner);
                ImageView gearImageThumbnail = (ImageView) gearContent.findViewById(R.id.gearImageThumbnail);

                gearName.setText(gear.getModel());
                brandName.setText(gear.getBrand());

                if (deviceManagerWrapper.isAtlasGear(gear.getRef().getId())) {
                    recordEquippedBanner.setVisibility(View.VISIBLE);
                }

                imageCache.loadImage(gearImageThumbnail, gear.getPhotoUrl());
            } else {
                gearContent.setVisibility(View.GONE);
            }
            gearRendered = true;
        }

    }

    /**
     * Clearing the gear and its flag lets updateGear run again. It now finds no gear and hides the
     * section; the other sections keep their flags.
     */
    public void removeGear() {
        model.setUserGear(null);
        gearRendered = false;
        updateView();
    }

    /**
     * Needs both the story and the user. Without them the bar is hidden and the flag stays false,
     * so a later load retries. The result depends on the counts: with 3 likes and 0 comments, the
     * like text and count show while the comments and separator are hidden. With 0 likes and 0
     * comments, the empty text replaces the content.
     */
    private void updateSocial() {
        if (!socialRendered) {
            if (model.getActivityStory() != null && model.getUser() != null) {
                socialContent.setVisibility(View.VISIBLE);
                socialBar.setVisibility(View.VISIBLE);
                ActivityStory story = model.getActivityStory();
                if (story.isLikedByCurrentUser()) {
                    likeButton.setImageResource(R.drawable.like_icon_active);
                    likeButton.setContentDescription(context.getString(R.string.likeButtonPressedContentDescription));
                } else {
                    likeButton.setImageResource(R.drawable.like_icon);
                    likeButton.setContentDescription(context.getString(R.string.likeButtonContentDescription));
                }
                // In the empty case the comment count view is made visible while likes and the
                // content area are hidden.
                if (story.getLikeCount() == 0 && story.getCommentCount() == 0) {
                    emptySocialText.setVisibility(View.VISIBLE);
                    socialContent.setVisibility(View.GONE);
                    likeCount.setVisibility(View.GONE);
                    commentsCount.setVisibility(View.VISIBLE);
                } else {
                    emptySocialText.setVisibility(View.GONE);
                    socialContent.setVisibility(View.VISIBLE);
                    if (story.getLikeCount() > 0) {
                        likeText.setText(likeCommentHelper.getLikeString(story));
                        // The plural form is chosen by count and then filled with the same count,
                        // so 1 uses the singular form and 2 the plural.
                        likeCount.setText(String.format(res.getQuantityString(R.plurals.likesCount, story.getLikeCount()), story.getLikeCount()));
                        likeText.setVisibility(View.VISIBLE);
                        likeCount.setVisibility(View.VISIBLE);
                    } else {
                        likeText.setVisibility(View.GONE);
                        likeTextSeparator.setVisibility(View.GONE);
                        likeCount.setVisibility(View.GONE);
                    }
                    if (story.getCommentCount() > 0) {
                        commentsCount.setText(String.format(res.getQuantityString(R.plurals.commentsCount, story.getCommentCount()), story.getCommentCount()));
                        // The spinner stays until updateComments, later in the same or a later
                        // updateView, has comments to show.
                        if (!commentsRendered && story.getCommentCount() > 0) {
                            commentsView.showLoading(true);
                        }
                        commentsCount.setVisibility(View.VISIBLE);
                        commentsView.setVisibility(View.VISIBLE);
                    } else {
                        commentsCount.setVisibility(View.GONE);
                        commentsView.setVisibility(View.GONE);
                    }
                    if (story.getLikeCount() > 0 && story.getCommentCount() > 0) {
                        likeTextSeparator.setVisibility(View.VISIBLE);
                    } else {
                        likeTextSeparator.setVisibility(View.GONE);
                    }
                }
                // Only the owner can share the workout, so the share button is hidden for everyone
                // else.
                boolean isUserWorkout = model.getUser().getId().equals(userManager.getCurrentUserRef().getId());
                shareButton.setVisibility(isUserWorkout ? View.VISIBLE : View.GONE);
                socialRendered = true;
                // An OnMenuOptionsListener must be set before both a story and a user load,
                // because it is called here directly.
                onMenuOptionsListener.invalidate();
            } else {
                socialBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hiding the spinner and populating happen together, only after comments have loaded; the flag
     * then holds until a comment event clears it.
     */
    private void updateComments() {
        if (!commentsRendered && model.isCommentsLoaded()) {

            commentsView.showLoading(false);
            commentsView.populateComments(model.getComments().getAll());

            commentsRendered = true;
        }
    }

    /**
     * There is no rendered flag, so this runs on every updateView. The button is hidden on other
     * users' workouts and on workouts without an id. While the workout itself is missing,
     * visibility is left unchanged.
     */
    private void updatePrivacy() {
        if (model.isUserLoaded()) {
            if (!model.getUser().getId().equals(userManager.getCurrentUser().getId())) {
                privacyButton.setVisibility(View.GONE);
            } else {
                if (model.getWorkout() != null) {
                    // PrivacyOnClickListener checks the same id, so a workout that cannot show the
                    // button cannot open the dialog either.
                    if (model.getWorkout().getRef().getId() == null) {
                        privacyButton.setVisibility(View.GONE);
                    } else {
                        privacyButton.setVisibility(View.VISIBLE);
                        updatePrivacyView(model.getWorkout().getPrivacy().getLevel());
                    }
                }
            }
        }
    }

    /**
     * Levels other than these three leave the icon and its description as they were.
     */
    private void updatePrivacyView(Privacy.Level privacy) {
        if (privacy == Privacy.Level.PRIVATE) {
            privacyButton.setImageResource(R.drawable.ic_privacy_onlyme_drop);
            privacyButton.setContentDescription(context.getString(R.string.privacyContentDescription_private));
        } else if (privacy == Privacy.Level.FRIENDS) {
            privacyButton.setImageResource(R.drawable.ic_privacy_friends_drop);
            privacyButton.setContentDescription(context.getString(R.string.privacyContentDescription_friends));
        } else if (privacy == Privacy.Level.PUBLIC) {
            privacyButton.setImageResource(R.drawable.ic_privacy_everyone_drop);
            privacyButton.setContentDescription(context.getString(R.string.privacyContentDescription_public));
        }
    }

    /**
     * Calls made while a lookup is running are ignored, and the task's onFinally allows the next
     * one.
     */
    private void updateSyncNotification() {
        if (updateSyncNotificationTask == null) {
            updateSyncNotificationTask = new MyUpdateSyncNotificationTask();
            updateSyncNotificationTask.execute();
        }
    }

    /**
     * Returns true when any attribution on the workout has the id record_equipped. A null list
     * returns false.
     */
    public boolean isRecordEquipped(Workout workout) {
        if (workout.getWorkoutAttributionRefList() != null) {
            for (WorkoutAttributionRef ref : workout.getWorkoutAttributionRefList()) {
                if (ref.getId().equals("record_equipped")) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isSocialRendered() {
        return socialRendered;
    }

    /**
     * Only latitude and longitude are copied. Altitude and time stay at Location's defaults, which
     * is all the map route needs here.
     */
    private List<Location> convertTimeseriesToLocationList(TimeSeries<WorkoutPositionEntry> positionTimeSeries) {
        List<Location> locations = new ArrayList<>();

        for (WorkoutPositionEntry positionEntry : positionTimeSeries) {
            Location location = new Location("gps");

            location.setLatitude(positionEntry.getLatitude());
            location.setLongitude(positionEntry.getLongitude());

            locations.add(location);
        }

        return locations;
    }

    /**
     * A missing coordinate stays at Location's default of 0.0, so a point without a latitude is
     * placed on the equator.
     */
    private Location toLocation(Point point) {
        Location l = new Location("gps");

        if (point.getLongitude() != null) {
            l.setLongitude(point.getLongitude());
        }

        if (point.getLatitude() != null) {
            l.setLatitude(point.getLatitude());
        }

        if (point.getElevation() != null) {
            l.setAltitude(point.getElevation());
        }

        return l;
    }


    /**
     * Five zones split at 60, 70, 80 and 90 percent of the maximum, with each product cut down to
     * an int. For age 20 the maximum is 194, and the zones run 0–116, 116–135, 135–155, 155–174
     * and 174–194.
     */
    private HeartRateZones buildHeartRateZones() {

        HeartRateZones heartRateZones = new HeartRateZonesImpl();

        int maxHeartRate = getMaxHeartRate();

        int zone1Hr = ((int) (0.6 * maxHeartRate));
        int zone2Hr = ((int) (0.7 * maxHeartRate));
        int zone3Hr = ((int) (0.8 * maxHeartRate));
        int zone4Hr = ((int) (0.9 * maxHeartRate));

        heartRateZones.add(new HeartRateZone("zone 1", 0, zone1Hr));
        heartRateZones.add(new HeartRateZone("zone 2", zone1Hr, zone2Hr));
        heartRateZones.add(new HeartRateZone("zone 3", zone2Hr, zone3Hr));
        heartRateZones.add(new HeartRateZone("zone 4", zone3Hr, zone4Hr));
        heartRateZones.add(new HeartRateZone("zone 5", zone4Hr, maxHeartRate));

        return heartRateZones;
    }

    /**
     * Uses 208 minus 0.7 times age, cut down to an int; age 20 gives 194. When the age is unknown
     * it falls back to 180.
     */
    private int getMaxHeartRate() {
        Integer age = UserAgeUtil.getUserAge(model.getUser());

        return age != null ? (int) (208 - (0.7 * age)) : 180;
    }

    /**
     * Requests the record-finish interstitial with the workout as extras. No banner is set on this
     * path in updateAds.
     */
    private void showRecordFinishInterstitial() {
        AdExtras extras = new AdExtras.Builder()
                .setWorkout(model.getWorkout())
                .build();

        PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
        publisherAdController.requestAd("Record_Finish", extras, null, null, interstitialAd);
    }

    /**
     * Focus is requested now and again after the scroll. With showKeyboard true, the comment
     * button and the create-new-comment request also open the soft keyboard and swap the social
     * buttons for the entry row. With false, the screen only scrolls down and focuses the field.
     */
    private void focusOnComments(boolean showKeyboard) {
        // The post generates a layout pass, therefore the scroll needs to happen on a queue after that happens.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                commentField.requestFocus();
            }
        });
        commentField.requestFocus();
        if (showKeyboard) {
            inputMethodManager.showSoftInput(commentField, InputMethodManager.SHOW_IMPLICIT);
            socialButtons.setVisibility(View.GONE);
            postCommentRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setMapController must have been called before any map load, because both loadMap and this
     * method use the controller directly.
     */
    private void setRoute(List<Location> locations) {
        mapController.showMapView().setRoute(locations);
    }

    /**
     * The comment's view is handed to the dialog so its result names the comment to remove.
     */
    private void showCommentDialog(View view) {
        CommentOptionsDialog commentOptionsDialog = new CommentOptionsDialog();
        commentOptionsDialog.init(new MyCommentOptionsListener(), view);
        commentOptionsDialog.show(fragmentManager, "CommentOptionsDialog");
    }

    /**
     * Without a loaded workout, a new one is built from the edited info alone. Otherwise the info
     * is applied on top of the loaded workout so its other data is kept.
     */
    private void convertOrUpdateWorkout(WorkoutInfo workoutInfo) {
        if (model.getWorkout() == null) {
            workoutDetailModelManager.setWorkoutToModel(model, workoutConverter.toUaSdkWorkout(workoutInfo, null, null));
        } else {
            workoutDetailModelManager.setWorkoutToModel(model, workoutConverter.toUaSdkWorkout(model.getWorkout(), workoutInfo, null, null));
        }
    }

    /**
     * Valid only because the activity-scoped context is a HostActivity; any other activity would
     * fail at this cast.
     */
    private HostActivity getHostActivity() {
        return (HostActivity) context;
    }

    /**
     * This is where the first load starts, so the map exists before a route is drawn. Repeated
     * map-ready events do not reload once a workout is in the model.
     */
    @Subscribe
    public void onMapReadyEvent(MapReadyEvent event) {
        loadWorkoutInfo();
    }

    /**
     * Taps on the map do nothing until a route has loaded.
     */
    @Subscribe
    public void onMapClickEvent(MapClickEvent event) {
        if (model.getRoute() != null) {
            getHostActivity().show(MapDetailsFragment.class, MapDetailsFragment.createArgs(model.getRoute().getRef()), false);
        }
    }

    /**
     * Only events for this controller's model redraw and start the sync check; logging and error
     * handling run for every event received. An error clears the workout-loaded flag, which keeps
     * renderers that check it, such as the splits, from drawing.
     */
    @Subscribe
    public void handleWorkoutLoadedEvent(WorkoutLoadedEvent event) {
        if (model == event.getModel()) {
            if (onMenuOptionsListener != null) {
                onMenuOptionsListener.invalidate();
            }
            updateView();
            updateSyncNotification();
        }
        if (event.getError() == null) {
            MmfLogger.info(TAG + "Workout Loaded");
        } else {
            model.setWorkoutLoaded(false);
            exceptionHandler.handleException(TAG + "Workout Load Error", event.getError());
        }
    }

    @Subscribe
    public void handleActivityStoryLoadedEvent(ActivityStoryLoadedEvent event) {
        if (model == event.getModel()) {
            updateView();
        }
        if (event.getError() == null) {
            MmfLogger.info(TAG + "ActivityStory Loaded");
        } else {
            model.setActivityStoryLoaded(false);
            exceptionHandler.handleException(TAG + "ActivityStory Load Error", event.getError());
        }
    }

    /**
     * The header and map both wait on the activity type, so they first draw on this event or on
     * whichever of workout and type arrives last.
     */
    @Subscribe
    public void handleActivityTypeLoadedEvent(ActivityTypeLoadedEvent event) {
        if (model == event.getModel()) {
            updateView();
        }
        if (event.getError() == null) {
            MmfLogger.info(TAG + "ActivityType Loaded");
        } else {
            model.setActivityTypeLoaded(false);
            exceptionHandler.handleException(TAG + "ActivityType Load Error", event.getError());
        }
    }

    /**
     * The pending focus requests are consumed on the first comments event, whichever model it
     * carries. The create-new-comment request also opens the keyboard, while focusOnComments alone
     * only scrolls.
     */
    @Subscribe
    public void handleCommentsLoadedEvent(CommentsLoadedEvent event) {
        if (model == event.getModel()) {
            updateView();
        }
        if (showCreateNewComment || focusOnComments) {
            focusOnComments(showCreateNewComment);
            showCreateNewComment = false;
            focusOnComments = false;
        }
        if (event.getError() == null) {
            MmfLogger.info(TAG + "Comments Loaded");
        } else {
            model.setCommentsLoaded(false);
            exceptionHandler.handleException(TAG + "Comments Load Error", event.getError());
        }
    }

    /**
     * A FORBIDDEN error is only logged and not passed to the exception handler. Either way the
     * route-loaded flag is cleared, and updateStats requires that flag.
     */
    @Subscribe
    public void handleRouteLoadedEvent(RouteLoadedEvent event) {
        if (model == event.getModel()) {
            updateView();
        }
        if (event.getError() == null) {
            MmfLogger.info(TAG + "Route Loaded");
        } else {
            model.setRouteLoaded(false);
            if (event.getError().getCode() == UaException.Code.FORBIDDEN) {
                MmfLogger.info(TAG + "Route load failed. User does not have permission. FORBIDDEN.");
            } else {
                exceptionHandler.handleException(TAG + "Route Load Error", event.getError());
            }
        }
    }

    @Subscribe
    public void handleUserGearLoadedEvent(UserGearLoadedEvent event) {
        if (model == event.getModel()) {
            updateView();
        }
        if (event.getError() == null) {
            MmfLogger.info(TAG + "UserGear Loaded");
        } else {
            model.setUserGearLoaded(false);
            exceptionHandler.handleException(TAG + "UserGear Load Error", event.getError());
        }
    }

    /**
     * updateGear, updatePrivacy and the share button all compare the workout's user with the
     * current user, so this event can change several sections at once.
     */
    @Subscribe
    public void handleUserLoadedEvent(UserLoadedEvent event) {
        if (model == event.getModel()) {
            // Edit and Delete show for the workout's owner, known once the user has loaded.
            if (onMenuOptionsListener != null) {
                onMenuOptionsListener.invalidate();
            }
            updateView();
        }
        if (event.getError() == null) {
            MmfLogger.info(TAG + "User Loaded");
        } else {
            model.setUserLoaded(false);
            exceptionHandler.handleException(TAG + "User Load Error", event.getError());
        }
    }

    @Subscribe
    public void handleCoursesLoadedEvent(CoursesLoadedEvent event) {
        if (model == event.getModel()) {
            updateView();
        }
        if (event.getError() == null) {
            MmfLogger.info(TAG + "Courses Loaded");
        } else {
            model.setCoursesLoaded(false);
            exceptionHandler.handleException(TAG + "Courses Load Error", event.getError());
        }
    }

    @Subscribe
    public void handleWeatherLoadedEvent(WeatherLoadedEvent event) {
        if (model == event.getModel()) {
            updateView();
        }
        if (event.getError() == null) {
            MmfLogger.info(TAG + "Weather Loaded");
        } else {
            model.setWeatherLoaded(false);
            exceptionHandler.handleException(TAG + "Weather Load Error", event.getError());
        }
    }

    @Subscribe
    public void handlePendingWorkoutLoadedEvent(PendingWorkoutLoadedEvent event) {
        if (model == event.getModel()) {
            updateView();
        }
        if (event.getError() == null) {
            MmfLogger.info(TAG + "Pending Workout Loaded");
        } else {
            model.setPendingWorkoutLoaded(false);
            exceptionHandler.handleException(TAG + "Pending Workout Load Error", event.getError());
        }
    }

    /**
     * With the feature on and a workout ref present, weather loading starts and WeatherLoadedEvent
     * draws it. With the feature off, updateView lets checkUpdateWeather hide the section.
     */
    @Subscribe
    public void onFeaturesRetrieved(FeatureCheckerRetrieveEvent event) {
        if (featureChecker.hasWeatherFeature()) {
            if (model.getWorkout() != null && model.getWorkout().getRef() != null) {
                workoutDetailModelManager.loadWorkoutWeatherAssociation(model);
            }
        } else {
            updateView();
        }
    }

    /**
     * Matches the update by reference key and takes the key from the loaded workout if none was
     * given. On a match it reloads through the event's ref, clears every render flag so the reload
     * redraws all sections, and rechecks sync state.
     */
    @Subscribe
    public void handleWorkoutUpdatedEvent(WorkoutUpdatedEvent event) {
        if (referenceKey == null && model.getWorkout() != null) {
            referenceKey = model.getWorkout().getReferenceKey();
        }
        if (referenceKey != null && referenceKey.equals(event.getWorkout().getReferenceKey())) {
            workoutDetailModelManager.load((WorkoutRef) event.getWorkout().getRef(), model);
            invalidateRenderState();
            updateSyncNotification();
        }
    }

    /**
     * Refetching the story sends an ActivityStoryLoadedEvent, whose updateView redraws the social
     * bar and, with commentsRendered cleared, shows the loading spinner again. This reacts to any
     * successful create-comment event.
     */
    @Subscribe
    public void handleCreateCommentEvent(CreateCommentEvent event) {
        if (event.isSuccess()) {
            // If we have reset the comment view, and if we have created a successful comment, reset the social stuff again
            socialRendered = false;
            commentsRendered = false;
            workoutDetailModelManager.refetchStory(model);
        }
    }

    /**
     * Only the social bar is redrawn on a like; the comment list is left as drawn.
     */
    @Subscribe
    public void handleCreateLikeEvent(CreateLikeEvent event) {
        if (event.isSuccess()) {
            // If we have created a successful like, reset the social stuff again
            socialRendered = false;
            workoutDetailModelManager.refetchStory(model);
        }
    }

    @Subscribe
    public void handleDeleteCommentEvent(DeleteCommentEvent event) {
        if (event.isSuccess()) {
            // Delete the comment and then when the event comes back and it's successful then refresh the comments view
            socialRendered = false;
            commentsRendered = false;
            workoutDetailModelManager.refetchStory(model);
        }
    }

    @Subscribe
    public void handleDeleteLikeEvent(DeleteLikeEvent event) {
        if (event.isSuccess()) {
            // Delete the like and then when the event comes back and it's successful refresh the social stuff
            socialRendered = false;
            workoutDetailModelManager.refetchStory(model);
        }
    }

    /**
     * Shows the syncing note in the same style as MyUpdateSyncNotificationTask's running case, but
     * only when the processing workout has the same reference key as the one shown.
     */
    @Subscribe
    public void onProcessPendingWorkoutBeginEvent(PendingWorkoutManager.ProcessPendingWorkoutBeginEvent event) {
        Workout eventWorkout = event.getWorkout();

        // If we are modifying the workout that is initiating the processing, show syncing message
        if (model.getWorkout() != null && model.getWorkout().getReferenceKey() != null && model.getWorkout().getReferenceKey().equals(eventWorkout.getReferenceKey())) {
            syncNote.setBackgroundColor(ContextCompat.getColor(context, R.color.settingsHeaderColor));
            String text = context.getString(R.string.workoutSyncing, appConfig.getBrandLink());
            syncNote.show(text);
        }
        
    }

    /**
     * onExecute looks up a pending workout by reference key, first taking the key from the loaded
     * workout when it has one. onPostExecute picks one note: syncing while the processor runs, an
     * error on a fatal error, or a tappable pending prompt otherwise. If there is no pending
     * workout, the note is hidden.
     */
    private class MyUpdateSyncNotificationTask extends ExecutorTask<Void, Void, PendingWorkout> {
        @Override
        protected PendingWorkout onExecute(Void... params) {

            if (model.getWorkout() != null && model.getWorkout().getReferenceKey() != null) {
                referenceKey = model.getWorkout().getReferenceKey();
            }

            PendingWorkout pendingWorkout = null;
            if (referenceKey != null) {
                pendingWorkout = pendingWorkoutManager.getPendingWorkoutByReferenceKey(referenceKey);
            }
            return pendingWorkout;
        }

        @Override
        protected void onPostExecute(PendingWorkout pendingWorkout) {
            if (pendingWorkout != null) {
                if (pendingWorkoutManager.isPendingWorkoutProcessorRunning()) {
                    syncNote.setBackgroundColor(ContextCompat.getColor(context, R.color.settingsHeaderColor));
                    String text = context.getString(R.string.workoutSyncing, appConfig.getBrandLink());
                    syncNote.show(text);
                } else if (pendingWorkout.getFatalError()) {
                    syncNote.show(R.string.error);
                    syncNote.setBackgroundColor(ContextCompat.getColor(context, R.color.actionRed));
                } else {
                    syncNote.setOnClickListener(new SyncNoteClickListener());
                    syncNote.setBackgroundColor(ContextCompat.getColor(context, R.color.workout_sync_prompt));
                    syncNote.show(R.string.workoutPending);
                }
            } else {
                syncNote.hide();
            }
        }

        /**
         * Runs however the task ends, so updateSyncNotification can always start a later check.
         */
        @Override
        protected void onFinally() {
            updateSyncNotificationTask = null;
        }
    }

    /**
     * The level constructor just applies a new privacy level. The network constructor forces
     * PUBLIC and shares the workout once the update succeeds.
     */
    private class MyUpdateWorkoutPrivacyTask extends ExecutorTask<Void, Void, UaException> {
        private SocialNetwork socialNetwork;
        private String notes;
        Privacy.Level level;

        public MyUpdateWorkoutPrivacyTask(Privacy.Level level) {
            this.level = level;
        }

        public MyUpdateWorkoutPrivacyTask(SocialNetwork socialNetwork, String notes) {
            this.socialNetwork = socialNetwork;
            this.notes = notes;
            level = Privacy.Level.PUBLIC;
        }

        @Override
        protected UaException onExecute(Void... params) {
            // Builds an update from the loaded workout that changes only the privacy level. The
            // exception is reported here and returned, so onPostExecute knows whether to continue
            // with a share.
            WorkoutBuilder workoutBuilder = workoutManager.getWorkoutBuilderUpdate(model.getWorkout(), false);
            workoutBuilder.setPrivacy(level);
            UaException e = null;
            try {
                workoutManager.updateWorkout(workoutBuilder.build());
            } catch (UaException e1) {
                e = e1;
                exceptionHandler.handleException("WorkoutDetailFragment Error updating workout privacy", e);
            }
            return e;
        }

        @Override
        protected void onPostExecute(UaException e) {
            if (e == null) {
                MmfLogger.info("Privacy updated");
                if (socialNetwork != null) {
                    shareDialog(socialNetwork, notes);
                }
            }
        }
    }
    
    /**
     * On failure, an alert is shown, the spinner stops and deleteInProgress is cleared so the user
     * can try again.
     */
    private class MyDeleteCallback implements DeleteCallback<WorkoutRef> {

        @Override
        public void onDeleted(WorkoutRef ref, UaException uaException) {

            // On success the caller is notified with the story and the feed position, so the entry
            // can be removed there. Without a feed position, the workout is reported as modified.
            if (uaException == null) {

                if (onResultListener != null && feedPosition != null) {
                    onResultListener.resultForDeleteWorkout(model.getActivityStory(), feedPosition);
                } else if (onResultListener != null) {
                    onResultListener.resultForWorkout(true);
                }

                // Analytics is logged only after a successful delete and after the result listener
                // has run.
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT, "Workout Deleted", "From Edit", getClass().getName());
            } else {
                MmfLogger.error("Workout delete failed: ", uaException);

                AlertDialog.Builder alert = new AlertDialog.Builder(getHostActivity());
                alert.setMessage(R.string.deleteWorkoutFailed);
                alert.setPositiveButton(R.string.ok, null);
                alert.show();

                getHostActivity().showToolbarLoadingSpinner(false);
                deleteInProgress = false;
            }
        }
    }

    /**
     * A retry reshares with the comment the user edited. The nested handler allows one retry only:
     * a second retry is reported as a failure, with the comment text passed as the reason.
     */
    private class MySocialShareWorkoutHandler implements SocialManager.SocialShareWorkoutHandler {
        private SocialNetwork socialNetwork;

        public MySocialShareWorkoutHandler(SocialNetwork socialNetwork) {
            this.socialNetwork = socialNetwork;
        }

        @Override
        public void onSuccess() {
            Toast.makeText(appContext, context.getString(R.string.shareWorkoutSuccess), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailed(String reason) {
            MmfLogger.error("WorkoutDetailFragment ActivityChooseView failed to share - " + reason);
            Toast.makeText(appContext, R.string.shareWorkoutFailed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRetry(String workoutComment) {
            socialManager.shareWorkout(socialNetwork, socialActivityRegistration, model.getWorkout(), workoutComment, new SocialManager.SocialShareWorkoutHandler() {

                @Override
                public void onSuccess() {
                    Toast.makeText(appContext, R.string.shareWorkoutSuccess, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailed(String reason) {
                    MmfLogger.error("WorkoutDetailFragment ActivityChooseView failed to share - " + reason);
                    Toast.makeText(appContext, R.string.shareWorkoutFailed, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onRetry(String workoutComment) {
                    onFailed(workoutComment);
                }
            });
        }
    }    
    
    /**
     * Only option value 1 is handled. It removes the comment's view at once and then deletes the
     * comment; DeleteCommentEvent later refetches the story and redraws. Other values do nothing.
     */
    private class MyCommentOptionsListener implements CommentOptionsDialog.CommentOptionListener {

        @Override
        public void onResult(int option, View commentView) {
            switch (option) {
                case 1:
                    commentsView.removeComment(commentView);
                    likeCommentHelper.deleteComment((ActivityStory) commentView.getTag());
                    break;
            }
        }
    }
    
    /**
     * The dialog opens only for workouts with an id. On a choice the icon changes at once while
     * MyUpdateWorkoutPrivacyTask sends the update, and the level is logged by its WorkoutPrivacy
     * name.
     */
    private class PrivacyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (model.getWorkout().getRef().getId() != null) {
                PrivacyDialog dialog = PrivacyDialog.newInstance();
                dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
                    @Override
                    public void onResult(Privacy.Level privacy) {
                        new MyUpdateWorkoutPrivacyTask(privacy).execute();
                        
                        updatePrivacyView(privacy);

                        analytics.trackGenericEvent(AnalyticsManager.EventCategory.SETTINGS_PRIVACY, "Default Workout Sharing", WorkoutPrivacy.fromId(privacy.id).name(), WorkoutDetailController.class.getName());
                    }
                });
                dialog.show(fragmentManager, "PrivacyDialog");
            }
        }
    }
    
    /**
     * Records the upsell click in both e-commerce and analytics before opening the upgrade screen.
     */
    private class MyWeatherUpgradeOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ecommManager.click("Workout Details Weather Info");
            analyticsManager.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "MVP Promo Click", "Workout Details Weather Info", WorkoutDetailFragment.class.getName());
            getHostActivity().show(PremiumUpgradeFragment.class, PremiumUpgradeFragment.createArgs(false, false), false);
        }
    }
    
    /**
     * The location is captured when the card is drawn, so the link opens weather for the workout's
     * location.
     */
    private class MyWeatherChannelOnClickListener implements View.OnClickListener {
        private final WeatherLocation location;

        MyWeatherChannelOnClickListener(WeatherLocation location) {
            this.location = location;
        }

        @Override
        public void onClick(View v) {
            WeatherUtil.openTwcUrl(location, appContext);
        }
    }
    
    /**
     * The keyboard and entry row always close, and workoutModified is set even when nothing is
     * posted. Blank input such as "   " is ignored and left in the field. Otherwise the field is
     * cleared, a spinner shows, and CreateCommentEvent later refetches the story to redraw the
     * comments.
     */
    private class PostCommentListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            workoutModified = true;
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentField.getWindowToken(), 0);

            postCommentRow.setVisibility(View.GONE);
            socialButtons.setVisibility(View.VISIBLE);
            String commentText = commentField.getText().toString();
            if (!commentText.trim().isEmpty()) {
                commentField.setText("");

                commentsView.showLoading(true);
                likeCommentHelper.createComment(commentText, model.getActivityStory());
                analytics.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT, "Comment", model.getActivityStory().getId(), WorkoutDetailFragment.class.getName());

                // The post generates a layout pass, therefore the scroll needs to be done on a queue after that happens.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }
    }
    
    /**
     * The tag holds the comment's ActivityStory; its actor's id is used to build a UserRef for the
     * profile screen.
     */
    private class MyCommentOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final ActivityStory commentStory = (ActivityStory) v.getTag();
            UserRef userRef = UserRef.getBuilder().setId(commentStory.getActor().getId()).build();
            getHostActivity().show(ProfileFragment.class, ProfileFragment.createArgs(userRef), false);
        }
    }
    
    private class MyCommentOnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            final ActivityStory commentStory = (ActivityStory) v.getTag();
            // The options dialog is offered only on the current user's own comments. The long
            // click is consumed only when the dialog is shown.
            if (commentStory.getActor().getId().equals(userManager.getCurrentUserRef().getId())) {
                showCommentDialog(v);
                return true;
            }
            return false;
        }
    }
    
    /**
     * Opens the like summary using the story's likes ref; it needs a loaded story, which
     * updateSocial ensures before likeText is shown.
     */
    private class MyLikesClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getHostActivity().show(LikeSummaryFragment.class, LikeSummaryFragment.createArgs(model.getActivityStory().getLikesRef()));
        }
    }
    
    /**
     * Sharing is left to the host's dialog, which later calls shareDialog with the chosen network.
     */
    private class MyShareButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (model.getActivityStory() != null && onShareDialogListener != null) {
                onShareDialogListener.open();
            }
        }
    }
    
    private class MyCommentButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (model.getActivityStory() != null) {
                focusOnComments(true);
            }
        }
    }
    
    /**
     * The icon flips at once, before the server call. The resulting like event refetches the
     * story, and updateSocial then redraws the icon and counts from the server state.
     */
    private class MyLikeButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (model.getActivityStory() != null) {
                if (model.getActivityStory().isLikedByCurrentUser()) {
                    likeButton.setImageResource(R.drawable.like_icon);
                    likeCommentHelper.deleteLike(model.getActivityStory());
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT, "Unlike", model.getActivityStory().getId(), WorkoutDetailFragment.class.getName());
                } else {
                    likeButton.setImageResource(R.drawable.like_icon_active);
                    likeCommentHelper.createLike(model.getActivityStory());
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.WORKOUT, "Like", model.getActivityStory().getId(), WorkoutDetailFragment.class.getName());
                }
            }
        }
    }
    
    /**
     * Acts only while the note shows the pending text, so taps on the syncing or error note do
     * nothing. It starts processing all pending workouts and switches the note to the syncing
     * text.
     */
    private class SyncNoteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (syncNote.getText().toString().equals(context.getString(R.string.workoutPending))) {
                pendingWorkoutManager.processAllPendingWorkoutAsync();

                syncNote.setBackgroundColor(ContextCompat.getColor(context, R.color.settingsHeaderColor));
                String text = context.getString(R.string.workoutSyncing, appConfig.getBrandLink());
                syncNote.setText(text);
            }
        }
    }
    
    /**
     * Gear that isAtlasGear recognises opens its detail screen here; any other gear goes to the
     * host's listener, and nothing happens when none is set.
     */
    private class MyGearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (deviceManagerWrapper.isAtlasGear(model.getUserGear().getGear().getRef().getId())) {
                getHostActivity().show(AtlasDetailFragment.class, AtlasDetailFragment.createArgs(null, model.getUserGear()));
            } else if (onGearClickListener != null) {
                onGearClickListener.onClick(model.getUserGear());
            }
        }
    }

    /**
     * The row's tag holds the CourseInfo set in updateCourses; the details screen also gets the
     * workout owner and activity type.
     */
    private class MyOnCourseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getHostActivity().show(CourseDetailsFragment.class, CourseDetailsFragment.createArgs(model.getWorkout().getUserRef(), (CourseInfo) v.getTag(), model.getActivityType()));
        }
    }

    /**
     * Uses the same identifier choice as loadWorkoutInfo: workoutRef when set, otherwise
     * referenceKey.
     */
    private class MyAnalyzeWorkoutButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Bundle args;

            if (workoutRef != null) {
                args = WorkoutAnalysisFragment.createArgs(workoutRef);
            } else {
                args = WorkoutAnalysisFragment.createArgs(referenceKey);
            }

            HostActivity.show(getHostActivity(), WorkoutAnalysisFragment.class, args, false);
        }

    }

    
    public interface OnGearClickListener {
        void onClick(UserGear usergear);
    }
    
    public interface OnMenuOptionsListener {
        void invalidate();
    }

    public interface OnShareDialogListener {
        void open();
    }

    /**
     * resultForActivityFeed comes from back with a feed position, resultForDeleteWorkout from a
     * successful delete with one, and resultForWorkout from either path without one.
     */
    public interface OnResultListener {
        void resultForWorkout(boolean workoutModified);

        void resultForDeleteWorkout(ActivityStory activityStory, int feedPosition);

        void resultForActivityFeed(ActivityStory activityStory, int feedPosition);
    }
    
    public interface OnBackPressedListener {
        void onHideKeyboard();
    }

    /**
     * Any value other than NORMAL, when not yet seen, takes the interstitial path in updateAds.
     */
    public enum AdType {
        NORMAL, RECORD_INTERSTITIAL,
    }

}
