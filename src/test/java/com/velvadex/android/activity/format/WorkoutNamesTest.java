/*
 * Checks the verbs and names built for a recorded workout, with formats wired by hand. The verb
 * format gets a helper that knows walk and ride by instance identity. The workout and route name
 * formats get that verb format, an imperial distance format and an ActivityTypeManager proxy that
 * maps two type ids to those instances and throws UaException for any other, so an unreadable type
 * can be tested. The last test carries a workout name through FeedItemViewHolder into an inflated
 * feed header row.
 */
package com.velvadex.android.activity.format;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.user.UserImpl;
import com.ua.zenvenix.workout.Workout;
import com.velvadex.android.R;
import com.velvadex.android.activity.feed.FeedItemViewHolder;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * The names a recorded workout and its route get when saved, and the verb the remote device shows:
 * the verb follows the activity type's group, the distance the user's units.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutNamesTest {

    /**
     * Three distinct instances; the stubs tell them apart only by identity, so yoga matches no
     * group.
     */
    private final ActivityType walk = new ActivityType();
    private final ActivityType ride = new ActivityType();
    private final ActivityType yoga = new ActivityType();

    private ActionToVerbFormat verbs;
    private DistanceFormat distance;
    private ActivityTypeManager activityTypeManager;

    @Before
    public void setUp() {
        MmfLogger.init(RuntimeEnvironment.getApplication());
        verbs = prepare(new ActionToVerbFormat());
        verbs.activityTypeManagerHelper = new ActivityTypeManagerHelper() {
            @Override
            public boolean isWalk(ActivityType activityType) {
                return activityType == walk;
            }

            @Override
            public boolean isRun(ActivityType activityType) {
                return false;
            }

            @Override
            public boolean isBike(ActivityType activityType) {
                return activityType == ride;
            }
        };
        distance = prepare(new DistanceFormat());
        // Every call reads its first argument as an ActivityTypeRef, so the formats must reach the
        // proxy only through methods that take one.
        activityTypeManager = (ActivityTypeManager) Proxy.newProxyInstance(ActivityTypeManager.class.getClassLoader(),
                new Class<?>[] {ActivityTypeManager.class}, (proxy, method, args) -> {
                    String id = ((ActivityTypeRef) args[0]).getId();
                    switch (id) {
                        case "9":
                            return walk;
                        case "11":
                            return ride;
                        default:
                            // Any other id raises the SDK's exception, which the name formats must
                            // turn into the generic verb.
                            throw new UaException("unknown activity type " + id);
                    }
                });
    }

    @Test
    public void verbsFollowTheActivityGroup() {
        assertEquals("Walk", verbs.getPresentTenseVerb(walk));
        assertEquals("Ride", verbs.getPresentTenseVerb(ride));
        // A type outside the walk and bike groups, and a null type, both get the generic verb.
        assertEquals("Complete", verbs.getPresentTenseVerb(yoga));
        assertEquals("Complete", verbs.getPresentTenseVerb(null));
        assertEquals("Rode", verbs.getPastTenseVerb(ride));
    }

    @Test
    public void savedWorkoutAndRouteAreNamedByVerbAndDistance() {
        WorkoutNameFormat workoutNames = prepare(new WorkoutNameFormat());
        workoutNames.actionToVerbFormat = verbs;
        workoutNames.distanceFormat = distance;
        workoutNames.activityTypeManager = activityTypeManager;
        RouteNameFormat routeNames = prepare(new RouteNameFormat());
        routeNames.actionToVerbFormat = verbs;
        routeNames.distanceFormat = distance;
        routeNames.activityTypeManager = activityTypeManager;

        WorkoutInfo walked = new WorkoutInfo();
        walked.setActivityTypeId("9");
        // 3299.1552 m divided by 1609.344 is 2.05 mi; the saved workout takes the past tense, the
        // route the present.
        walked.setDistanceMeters(3299.1552);
        assertEquals("Walked 2.05 mi", workoutNames.getNamePastTense(walked));
        assertEquals("Walk 2.05 mi", routeNames.getNamePresentTense(walked));

        // An indoor session has no distance; a type the SDK cannot read gives the generic verb.
        WorkoutInfo unknown = new WorkoutInfo();
        // The id maps to no type and no distance is set, so each name is the bare generic verb.
        unknown.setActivityTypeId("404");
        assertEquals("Completed", workoutNames.getNamePastTense(unknown));
        assertEquals("Complete", routeNames.getNamePresentTense(unknown));
    }

    @Test
    public void aUserWithoutDisplayNameGetsAFeedLineForTheirWorkout() {
        WorkoutNameFormat workoutNames = prepare(new WorkoutNameFormat());
        workoutNames.actionToVerbFormat = verbs;
        workoutNames.distanceFormat = distance;
        workoutNames.activityTypeManager = activityTypeManager;
        // Gson fills the workout from JSON: a total distance aggregate and an activity type link
        // whose id the proxy maps to walk.
        Workout walked = GsonFactory.newInstance().fromJson("{\"aggregates\":{\"distance_total\":3299.1552},"
                + "\"_links\":{\"activity_type\":[{\"id\":\"9\"}]}}", Workout.class);
        UserImpl nameless = new UserImpl();

        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.feed_story_header, null);
        // A user with no name set still gets the workout's name as the feed line, written into the
        // header's feedText view.
        new FeedItemViewHolder(row).populateFeedText(workoutNames.getNameForFeed(walked, nameless), nameless);
        assertEquals("Walked 2.05 mi", ((TextView) row.findViewById(R.id.feedText)).getText().toString());
    }

    /** Resources and an IMPERIAL user, as the object graph would inject them. */
    private static <T extends BaseFormat> T prepare(T format) {
        format.res = RuntimeEnvironment.getApplication().getResources();
        final UserImpl user = new UserImpl();
        // Every format here is imperial, which is why distances come out in miles.
        user.setDisplayMeasurementSystem(MeasurementSystem.IMPERIAL);
        format.userManager = (UserManager) Proxy.newProxyInstance(UserManager.class.getClassLoader(),
                new Class<?>[] {UserManager.class},
                (proxy, method, args) -> method.getName().equals("getCurrentUser") ? user : null);
        return format;
    }
}
