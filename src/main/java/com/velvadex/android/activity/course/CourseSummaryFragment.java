/*
 * Shows a course summary: activity type, name, distance, elevation gain, up to four award icons, a
 * small map that can expand to full screen, an elevation graph and the viewing user's standing.
 * The course, activity type and user ref come from the arguments built by createArgs and are read
 * in onCreateViewSafe, and the static course views are filled in onViewCreatedSafe. The owner
 * pushes data in later through the three update overloads. User stats render only once both
 * leaders and history are set, whichever arrives first. The child MapFragment asks for a binder
 * through createBinder, and that binder attaches the route and POI plugins and a listener that
 * changes host chrome and marker visibility around full screen.
 */
package com.velvadex.android.activity.course;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.components.AwardImageResolver;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.ElevationFormat;
import com.velvadex.android.activity.format.NameFormat;
import com.velvadex.android.activity.map.MapFragment;
import com.velvadex.android.activity.map.plugin.PoiPlugin;
import com.velvadex.android.activity.map.plugin.RoutePlugin;
import com.velvadex.android.api.data.CourseInfo;
import com.velvadex.android.api.data.CourseLeaders;
import com.velvadex.android.api.data.CourseUserHistory;
import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.graphs.line.CourseGraphFragment;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class CourseSummaryFragment extends BaseFragment implements MapFragment.BinderProvider {

    /**
     * Argument keys shared by createArgs and onCreateViewSafe; renaming one side breaks the read.
     */
    private static final String COURSE_INFO = "courseinfo";
    private static final String USER_REF = "userRef";
    private static final String WORKOUT_ACTIVITY = "workoutactivity";

    private TextView courseType;
    private TextView courseName;
    private TextView courseDistance;
    private TextView completed;
    private TextView bestTime;
    private TextView points;
    private TextView rank;
    private ImageView ivUserImage;
    private TextView gain;
    private TextView name;
    private FrameLayout elevationGraphLayout;
    private ProgressBar graphLoadingView;
    private LinearLayout userInfo;
    private FrameLayout mapFullLayout;
    private FrameLayout mapSmallLayout;

    @Inject
    NameFormat nameFormat;

    @Inject
    PoiPlugin poiPlugin;

    @Inject
    CourseGraphFragment elevationGraphFragment;

    @Inject
    AwardImageResolver awardImageResolver;

    @Inject
    DistanceFormat distanceFormat;

    @Inject
    ElevationFormat elevationFormat;

    @Inject
    UserProfilePhotoManager userProfilePhotoManager;

    @Inject
    RoutePlugin routePlugin;

    @Inject
    DurationFormat durationFormat;

    @Inject
    ImageCache imageCache;

    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;

    /**
     * Leaders and history arrive through separate update calls and are kept until both are
     * non-null.
     */
    private CourseLeaders leaders;
    private CourseUserHistory history;

    private CourseInfo course;
    private ActivityType activityType;
    private EntityRef<User> userRef;

    /**
     * Stays null until the map binder's onInit runs; onBackPressed checks for that.
     */
    protected MapFragment.MapLayoutHelper mapLayoutHelper;
    private MapFragment mapFragment;

    private List<Location> locations;

    /**
     * Activity type and user ref are stored as parcelables and the course as a serializable,
     * matching the getters used in onCreateViewSafe.
     */
    public static Bundle createArgs(CourseInfo ci, ActivityType activityType, EntityRef<User> userRef) {
        Bundle args = new Bundle();
        args.putParcelable(WORKOUT_ACTIVITY, activityType);
        args.putParcelable(USER_REF, userRef);
        args.putSerializable(COURSE_INFO, ci);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return ("Course_Details");
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Expects arguments built by createArgs; any of the three values may be null, and
        // updateCourseInfoViews skips a null course or activity type.
        Bundle args = getArguments();
        course = (CourseInfo) args.getSerializable(COURSE_INFO);
        userRef = args.getParcelable(USER_REF);
        activityType = args.getParcelable(WORKOUT_ACTIVITY);

        View view = inflater.inflate(R.layout.course_details_summary, container, false);
        mapSmallLayout = (FrameLayout) view.findViewById(R.id.courseMapSmallLayout);
        // Markers start hidden so the small map shows only the route; onEnterFullScreen shows them
        // again.
        poiPlugin.hideAllMarkers();
        // After recreation the child fragment manager may already hold the map, so it is reused
        // rather than added twice.
        mapFragment = (MapFragment) getChildFragmentManager().findFragmentById(R.id.courseMapSmallLayout);
        if (mapFragment == null) {
            mapFragment = new MapFragment();
            getChildFragmentManager().beginTransaction().add(R.id.courseMapSmallLayout, mapFragment).commit();
        }
        // Runs the add now, so the map fragment is attached before this view is returned instead
        // of on a later frame.
        getChildFragmentManager().executePendingTransactions();
        courseType = (TextView) view.findViewById(R.id.tvActivityType);
        courseName = (TextView) view.findViewById(R.id.tvCourseTitle);
        courseDistance = (TextView) view.findViewById(R.id.tvDistance);
        gain = (TextView) view.findViewById(R.id.tvGain);
        rank = (TextView) view.findViewById(R.id.tvCourseRank);
        ivUserImage = (ImageView) view.findViewById(R.id.ivUserImage);
        completed = (TextView) view.findViewById(R.id.tvCourseTimesDone);
        bestTime = (TextView) view.findViewById(R.id.tvCourseBestTime);
        points = (TextView) view.findViewById(R.id.tvCoursePoints);
        name = (TextView) view.findViewById(R.id.tvUserName);
        elevationGraphLayout = (FrameLayout) view.findViewById(R.id.elevationgraphLayout);
        graphLoadingView = (ProgressBar) view.findViewById(R.id.graphLoading);
        userInfo = (LinearLayout) view.findViewById(R.id.userInfo);
        return view;
    }

    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {
        super.onViewCreatedSafe(view, savedInstanceState);
        updateCourseInfoViews();
    }

    /**
     * Must be set before the map's binder runs onInit, which passes this layout to initFullScreen.
     */
    public void setFullScreenMap(FrameLayout fullScreenMap) {
        this.mapFullLayout = fullScreenMap;
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back only when the map helper exists and reports that it switched from full
        // screen back to the main layout.
        return (mapLayoutHelper != null && mapLayoutHelper.switchToMainLayout());
    }

    /**
     * If leaders arrives first and history is still null, nothing renders; the later
     * update(history) call triggers updateUserInfoViews.
     */
    public void update(CourseLeaders leaders) {
        this.leaders = leaders;
        if (leaders != null && history != null) {
            updateUserInfoViews();
        }
    }

    /**
     * An empty list hides the graph area and leaves the spinner logic untouched; a non-empty one
     * is kept as a copy and drives both the route and the graph.
     */
    public void update(List<Location> locations) {
        if (!locations.isEmpty()) {
            this.locations = new LinkedList<Location>();
            this.locations.addAll(locations);
            routePlugin.setLocations(locations);
            graphLoadingView.setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction().add(R.id.elevationgraphLayout, elevationGraphFragment).commit();
            // Attaches the graph fragment immediately, so it exists before setLocations is called
            // on it.
            getChildFragmentManager().executePendingTransactions();
            elevationGraphFragment.setLocations(locations);
        } else {
            elevationGraphLayout.setVisibility(View.GONE);
        }
    }

    public void update(CourseUserHistory history) {
        this.history = history;
        if (leaders != null && history != null) {
            updateUserInfoViews();
        }
    }

    /**
     * Fields left null or empty keep the layout's default text: the type label changes only for a
     * non-empty localized name.
     */
    public void updateCourseInfoViews() {
        if (activityType != null) {
            String activityName = activityTypeManagerHelper.getNameLocale(activityType);
            if (!Utils.isEmpty(activityName)) {
                courseType.setText(activityName);
            }
        }
        if (course != null) {
            courseName.setText(course.getCourseName());
            courseDistance.setText(distanceFormat.formatLong(course.getDistance(), true));
            // Zero or negative gain hides the label with INVISIBLE, so it still takes its space
            // and the row layout does not shift.
            if (course.getGain() > 0) {
                gain.setText(elevationFormat.format(course.getGain()));
            } else {
                gain.setVisibility(View.INVISIBLE);
            }
            if (course.getAchievementsSize() > 0) {
                // Only four icon slots exist: six achievements render indices 0 to 3, and two
                // render 0 and 1.
                final int numAchievements = Math.min(course.getAchievementsSize(), 4);
                for (int i = 0; i < numAchievements; i++) {
                    setAward(i);
                }
            }
        }
    }

    /**
     * Picks the standing whose user id equals userRef's id; if several match, the last one wins,
     * and with no match the whole user block is hidden.
     */
    public void updateUserInfoViews() {
        if (leaders != null && history != null) {
            CourseLeaders.LeaderInfo user = null;

            for (CourseLeaders.LeaderInfo leader : leaders.getStandings()) {
                if (leader.getUserId().equals(userRef.getId())) {
                    user = leader;
                }
            }

            if (user != null) {
                userInfo.setVisibility(View.VISIBLE);
                completed.setText(String.valueOf(history.getTimesDone()));
                // Points and duration are truncated to int, so 12.7 points shows as 12.
                points.setText(String.valueOf((int) user.getPoints()));
                rank.setText(String.valueOf(user.getRank()));
                name.setText(user.getDisplayName());
                bestTime.setText(durationFormat.formatShort((int) user.getDuration()));
                // The photo is fetched asynchronously; MyUserPhotoFetchCallback loads it into
                // ivUserImage when it returns.
                userProfilePhotoManager.fetchCurrentProfilePhoto(UserProfilePhotoRef.getBuilder().setId(user.getUserId()).build(), new MyUserPhotoFetchCallback());
            } else {
                userInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps award index 0 to 3 onto the four fixed icon views; an achievement with a null short
     * name leaves its slot untouched.
     */
    private void setAward(int index) {
        final CourseInfo.AchievementInfo achievement = course.getAchievement(index);
        if (achievement.getShortName() != null) {
            ImageView icon = null;

            switch (index) {
                case 0:
                    // Uses getView, so this must run after onCreateViewSafe has returned the view,
                    // as it does from onViewCreatedSafe.
                    icon = (ImageView) getView().findViewById(R.id.firstAward);
                    break;
                case 1:
                    icon = (ImageView) getView().findViewById(R.id.secondAward);
                    break;
                case 2:
                    icon = (ImageView) getView().findViewById(R.id.thirdAward);
                    break;
                case 3:
                    icon = (ImageView) getView().findViewById(R.id.fourthAward);
                    break;
            }

            if (icon != null) {
                icon.setImageResource(awardImageResolver.getAwardResourceId(achievement.getShortName()));
            }
        }
    }

    /**
     * Called by the map fragment; keeps the instance it passes, which may replace the one found in
     * onCreateViewSafe.
     */
    @Override
    public MapFragment.Binder createBinder(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
        return new MyMapFragmentBinder();
    }

    protected class MyMapFragmentBinder implements MapFragment.Binder {
        @Override
        public void onInit() {

            // Links the small in-page container to the full-screen container and keeps the helper
            // that onBackPressed uses to switch back.
            mapLayoutHelper = mapFragment.initFullScreen(mapSmallLayout, mapFullLayout);
            mapFragment.addMapActionListener(new MyMapActionListenerListener());
            mapFragment.addMapFragmentPlugin(routePlugin);
            mapFragment.addMapFragmentPlugin(poiPlugin);
        }
    }

    protected class MyMapActionListenerListener implements MapFragment.MapActionListener {
        @Override
        public void onTouchEvent(MotionEvent ev) {

        }

        @Override
        public void onEnterFullScreen() {
            // In full screen the up icon becomes a close icon and the host tabs are hidden, so the
            // map fills the screen.
            getHostActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.white_x_close_icon);
            getHostActivity().getTabLayout().setVisibility(View.GONE);
            invalidateOptionsMenu();
            // Points of interest are shown only while the map is full screen.
            poiPlugin.showAllMarkers();
        }

        @Override
        public void willExitFullScreen() {
            // Markers are hidden before the layout switches, so they never appear on the small
            // map.
            poiPlugin.hideAllMarkers();
        }

        @Override
        public void onExitFullScreen() {
            // Passing 0 restores the theme's default up indicator.
            getHostActivity().getSupportActionBar().setHomeAsUpIndicator(0);
            getHostActivity().getTabLayout().setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
            // Reframes the camera on the route once the map is back in its small container.
            routePlugin.animateCameraToBounds();
        }
    }

    private class MyUserPhotoFetchCallback implements FetchCallback<UserProfilePhoto> {
        @Override
        public void onFetched(UserProfilePhoto entity, UaException exception) {
            if (exception == null) {
                if (isAdded()) {
                    imageCache.loadImage(ivUserImage, entity.getMediumImageURL(), R.drawable.avatar_run_male_80);
                }
            } else {
                MmfLogger.error("Error fetching user profile photo", exception);
            }
        }
    }
}
