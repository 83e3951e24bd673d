/*
 * Holds the pieces of data shown for one workout's detail screen, each paired with a flag saying
 * whether it has been loaded, and carries the whole set between Android components as a
 * Parcelable. Each data setter stores its value and raises its matching flag, so a field set to
 * null still counts as loaded. The separate flag setters and resetLoadState change flags without
 * touching the data. writeToParcel and the Parcel constructor must keep the same field order, and
 * initFromParcelable copies another instance's whole state into this one.
 */
package com.velvadex.android.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvadex.android.api.data.RouteCourses;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.internal.weather.Weather;
import com.ua.zenvenix.internal.weather.association.WeatherAssociation;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;

public class WorkoutDetailModel implements Parcelable {

    /**
     * Data fields. Any of them may be null, either because it was never set or because null was
     * set, and only the matching flag tells which.
     */
    private Workout workout;
    private ActivityType activityType;
    private Route route;
    private ActivityStory activityStory;
    private EntityList<ActivityStory> comments;
    private User user;
    private PendingWorkout pendingWorkout;
    private UserGear userGear;
    private RouteCourses courses;
    private WeatherAssociation weatherAssociation;
    private Weather weather;

    /**
     * Load flags, one per data field. All are false after the no-argument constructor, and each
     * turns true when its data setter is called, even with null.
     */
    private boolean workoutLoaded;
    private boolean activityTypeLoaded;
    private boolean routeLoaded;
    private boolean activityStoryLoaded;
    private boolean commentsLoaded;
    private boolean userLoaded;
    private boolean pendingWorkoutLoaded;
    private boolean userGearLoaded;
    private boolean coursesLoaded;
    private boolean workoutWeatherAssociationLoaded;
    private boolean weatherLoaded;

    /**
     * Leaves every data field null and every flag false, and callers fill the model through the
     * setters as each piece arrives.
     */
    public WorkoutDetailModel() {

    }

    public Workout getWorkout() {
        return this.workout;
    }

    /**
     * Also raises workoutLoaded so value and flag stay consistent; every other data setter follows
     * the same pattern.
     */
    public void setWorkout(Workout workout) {
        this.workout = workout;
        workoutLoaded = true;
    }

    public ActivityType getActivityType() {
        return this.activityType;
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType;
        activityTypeLoaded = true;
    }

    public Route getRoute() {
        return this.route;
    }

    public void setRoute(Route route) {
        this.route = route;
        routeLoaded = true;
    }

    public ActivityStory getActivityStory() {
        return this.activityStory;
    }

    public void setActivityStory(ActivityStory activityStory) {
        this.activityStory = activityStory;
        activityStoryLoaded = true;
    }

    public EntityList<ActivityStory> getComments() {
        return this.comments;
    }

    public void setComments(EntityList<ActivityStory> comments) {
        this.comments = comments;
        commentsLoaded = true;
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
        userLoaded = true;
    }

    public PendingWorkout getPendingWorkout() {
        return pendingWorkout;
    }

    public void setPendingWorkout(PendingWorkout pendingWorkout) {
        this.pendingWorkout = pendingWorkout;
        pendingWorkoutLoaded = true;
    }

    public UserGear getUserGear() {
        return this.userGear;
    }

    public void setUserGear(UserGear userGear) {
        this.userGear = userGear;
        userGearLoaded = true;
    }

    /**
     * Returns the courses field, whose flag is read through isCourseInfoLoaded and set through
     * setCourses or setCoursesLoaded.
     */
    public RouteCourses getCourseInfo() {
        return this.courses;
    }

    public void setCourses(RouteCourses courses) {
        this.courses = courses;
        coursesLoaded = true;
    }

    public WeatherAssociation getWeatherAssociation() {
        return this.weatherAssociation;
    }

    /**
     * The flag raised here is named workoutWeatherAssociationLoaded, which differs from the
     * field's name.
     */
    public void setWeatherAssociation(WeatherAssociation weatherAssociation) {
        this.weatherAssociation = weatherAssociation;
        workoutWeatherAssociationLoaded = true;
    }

    public Weather getWeather() {
        return this.weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
        weatherLoaded = true;
    }

    /**
     * A flag getter returns true once the data setter or flag setter has set it. A true flag with
     * null data means the value was loaded as null.
     */
    public boolean isWorkoutLoaded() {
        return workoutLoaded;
    }

    /**
     * Flag setters change only the flag. Passing false marks the data as not loaded but keeps the
     * stored value, and passing true marks it loaded without storing anything.
     */
    public void setWorkoutLoaded(boolean workoutLoaded) {
        this.workoutLoaded = workoutLoaded;
    }

    public boolean isActivityTypeLoaded() {
        return activityTypeLoaded;
    }

    public void setActivityTypeLoaded(boolean activityTypeLoaded) {
        this.activityTypeLoaded = activityTypeLoaded;
    }

    public boolean isRouteLoaded() {
        return routeLoaded;
    }

    public void setRouteLoaded(boolean routeLoaded) {
        this.routeLoaded = routeLoaded;
    }

    public boolean isActivityStoryLoaded() {
        return activityStoryLoaded;
    }

    public void setActivityStoryLoaded(boolean activityStoryLoaded) {
        this.activityStoryLoaded = activityStoryLoaded;
    }

    public boolean isCommentsLoaded() {
        return commentsLoaded;
    }

    public void setCommentsLoaded(boolean commentsLoaded) {
        this.commentsLoaded = commentsLoaded;
    }

    public boolean isUserLoaded() {
        return userLoaded;
    }

    public void setUserLoaded(boolean userLoaded) {
        this.userLoaded = userLoaded;
    }

    public boolean isPendingWorkoutLoaded() {
        return pendingWorkoutLoaded;
    }

    public void setPendingWorkoutLoaded(boolean pendingWorkoutLoaded) {
        this.pendingWorkoutLoaded = pendingWorkoutLoaded;
    }

    public boolean isUserGearLoaded() {
        return userGearLoaded;
    }

    public void setUserGearLoaded(boolean userGearLoaded) {
        this.userGearLoaded = userGearLoaded;
    }

    public boolean isCourseInfoLoaded() {
        return coursesLoaded;
    }

    public void setCoursesLoaded(boolean coursesLoaded) {
        this.coursesLoaded = coursesLoaded;
    }

    public boolean isWorkoutWeatherAssociationLoaded() {
        return workoutWeatherAssociationLoaded;
    }

    public void setWorkoutWeatherAssociationLoaded(boolean workoutWeatherAssociationLoaded) {
        this.workoutWeatherAssociationLoaded = workoutWeatherAssociationLoaded;
    }

    public boolean isWeatherLoaded() {
        return weatherLoaded;
    }

    public void setWeatherLoaded(boolean weatherLoaded) {
        this.weatherLoaded = weatherLoaded;
    }

    /**
     * Zero declares that the parceled contents hold no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format. The Parcel constructor reads the fields back in
        // exactly this sequence, so adding, removing or reordering a field here needs the same
        // change there.
        dest.writeParcelable(this.workout, flags);
        dest.writeParcelable(this.activityType, flags);
        dest.writeParcelable(this.route, flags);
        dest.writeParcelable(this.activityStory, flags);
        dest.writeParcelable(this.comments, flags);
        dest.writeParcelable(this.user, flags);
        // PendingWorkout and RouteCourses go through Java serialization rather than Parcelable, so
        // their classes must stay Serializable, and the constructor casts them back to their
        // types.
        dest.writeSerializable(this.pendingWorkout);
        dest.writeParcelable(this.userGear, flags);
        dest.writeSerializable(this.courses);
        dest.writeParcelable(this.weatherAssociation, flags);
        dest.writeParcelable(this.weather, flags);
        // The flags come after all eleven data fields, each written as 1 for true and 0 for false.
        dest.writeInt(this.workoutLoaded ? 1 : 0);
        dest.writeInt(this.activityTypeLoaded ? 1 : 0);
        dest.writeInt(this.routeLoaded ? 1 : 0);
        dest.writeInt(this.activityStoryLoaded ? 1 : 0);
        dest.writeInt(this.commentsLoaded ? 1 : 0);
        dest.writeInt(this.userLoaded ? 1 : 0);
        dest.writeInt(this.pendingWorkoutLoaded ? 1 : 0);
        dest.writeInt(this.userGearLoaded ? 1 : 0);
        dest.writeInt(this.coursesLoaded ? 1 : 0);
        dest.writeInt(this.workoutWeatherAssociationLoaded ? 1 : 0);
        dest.writeInt(this.weatherLoaded ? 1 : 0);
    }

    /**
     * Rebuilds an instance by reading values in writeToParcel's order. Each readParcelable is
     * given the class loader of the expected type so the platform can instantiate the stored
     * class.
     */
    protected WorkoutDetailModel(Parcel in) {
        this.workout = in.readParcelable(Workout.class.getClassLoader());
        this.activityType = in.readParcelable(ActivityType.class.getClassLoader());
        this.route = in.readParcelable(Route.class.getClassLoader());
        this.activityStory = in.readParcelable(ActivityStory.class.getClassLoader());
        this.comments = in.readParcelable(EntityList.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
        this.pendingWorkout = (PendingWorkout) in.readSerializable();
        this.userGear = in.readParcelable(UserGear.class.getClassLoader());
        this.courses = (RouteCourses) in.readSerializable();
        this.weatherAssociation = in.readParcelable(WeatherAssociation.class.getClassLoader());
        this.weather = in.readParcelable(Weather.class.getClassLoader());
        // Flags are read only after every data field, matching where writeToParcel places them;
        // any nonzero value restores true.
        this.workoutLoaded = in.readByte() != 0;
        this.activityTypeLoaded = in.readByte() != 0;
        this.routeLoaded = in.readByte() != 0;
        this.activityStoryLoaded = in.readByte() != 0;
        this.commentsLoaded = in.readByte() != 0;
        this.userLoaded = in.readByte() != 0;
        this.pendingWorkoutLoaded = in.readByte() != 0;
        this.userGearLoaded = in.readByte() != 0;
        this.coursesLoaded = in.readByte() != 0;
        this.workoutWeatherAssociationLoaded = in.readByte() != 0;
        this.weatherLoaded = in.readByte() != 0;
    }

    /**
     * The Android framework uses CREATOR to recreate instances from a Parcel, and newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<WorkoutDetailModel> CREATOR = new Parcelable.Creator<WorkoutDetailModel>() {
        public WorkoutDetailModel createFromParcel(Parcel source) {
            return new WorkoutDetailModel(source);
        }

        public WorkoutDetailModel[] newArray(int size) {
            return new WorkoutDetailModel[size];
        }
    };

    /**
     * Copies every data reference and flag from realm into this instance. The data objects are
     * shared rather than duplicated, so a change made to one of them shows through both models. A
     * null realm throws NullPointerException at the first field access.
     */
    public void initFromParcelable(WorkoutDetailModel realm) {
        this.workout = realm.workout;
        this.activityType = realm.activityType;
        this.route = realm.route;
        this.activityStory = realm.activityStory;
        this.comments = realm.comments;
        this.user = realm.user;
        this.pendingWorkout = realm.pendingWorkout;
        this.userGear = realm.userGear;
        this.courses = realm.courses;
        this.weatherAssociation = realm.weatherAssociation;
        this.weather = realm.weather;

        this.workoutLoaded = realm.workoutLoaded;
        this.activityTypeLoaded = realm.activityTypeLoaded;
        this.routeLoaded = realm.routeLoaded;
        this.activityStoryLoaded = realm.activityStoryLoaded;
        this.commentsLoaded = realm.commentsLoaded;
        this.userLoaded = realm.userLoaded;
        this.pendingWorkoutLoaded = realm.pendingWorkoutLoaded;
        this.userGearLoaded = realm.userGearLoaded;
        this.coursesLoaded = realm.coursesLoaded;
        this.workoutWeatherAssociationLoaded = realm.workoutWeatherAssociationLoaded;
        this.weatherLoaded = realm.weatherLoaded;
    }

    /**
     * Clears all eleven flags but keeps the data fields, so the getters still return the old
     * values while every is...Loaded method reports false. Calling a data setter again raises that
     * flag anew.
     */
    public void resetLoadState() {
        this.workoutLoaded = false;
        this.activityTypeLoaded = false;
        this.routeLoaded = false;
        this.activityStoryLoaded = false;
        this.commentsLoaded = false;
        this.userLoaded = false;
        this.pendingWorkoutLoaded = false;
        this.userGearLoaded = false;
        this.coursesLoaded = false;
        this.workoutWeatherAssociationLoaded = false;
        this.weatherLoaded = false;
    }
}
