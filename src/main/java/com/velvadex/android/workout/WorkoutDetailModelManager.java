/*
 * Loads everything a workout detail screen shows into a caller-supplied WorkoutDetailModel, and
 * reports each piece through the event bus. A local reference key starts a pending-workout lookup
 * and a local workout lookup; a WorkoutRef starts a remote fetch. Either path ends in
 * setWorkoutToModel, which fans out to user, activity type, story, route, gear and weather loads;
 * the user, story, route and weather results trigger further loads from their callbacks. Each kind
 * of request is held in a single field that is cancelled before being replaced and cleared by its
 * callback. Retries for pending stories, courses and weather go through a Handler, and allStop
 * cancels both the requests and those retries.
 */
package com.velvadex.android.workout;

import android.os.Handler;
import android.os.Message;

import com.velvadex.android.api.ApiRequest;
import com.velvadex.android.api.MMFAPICourses;
import com.velvadex.android.api.data.RouteCourses;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.dal.workouts.timeseries.TimeSeriesResponse;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitystory.ActivityStoryType;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearListRef;
import com.ua.zenvenix.internal.weather.Weather;
import com.ua.zenvenix.internal.weather.WeatherManager;
import com.ua.zenvenix.internal.weather.association.WeatherAssociation;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationManager;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.Route;
import com.ua.zenvenix.route.RouteManager;
import com.ua.zenvenix.route.RouteRef;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutRef;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * A single shared instance means the request fields are shared by every model. Starting a load of
 * one kind for a second model cancels the first model's in-flight request of that kind.
 */
@Singleton
public class WorkoutDetailModelManager {
    private static final String TAG = "WorkoutDetailModelManager ";

    @Inject WorkoutManager legacyWorkoutManager;
    /**
     * Tracks the local workout lookup so that a new load() or allStop() can cancel it.
     * LocalWorkoutInfoCallback resets it to null when the lookup completes.
     */
    private Retriever<?,?,?> workoutInfoRetriever;

    @Inject PendingWorkoutManager pendingWorkoutManager;
    private PendingWorkoutTask pendingWorkoutTask;

    @Inject WorkoutConverter workoutConverter;

    @Inject com.ua.zenvenix.workout.WorkoutManager workoutManager;
    /**
     * Each Request field holds the newest call of its kind, or null once its callback has run or
     * allStop() has cancelled it.
     */
    private Request fetchWorkoutRequest;
    private Request fetchRouteRequest;

    @Inject UserManager userManager;
    private Request fetchUserRequest;

    @Inject GearManager gearManager;
    private Request fetchUserGearRequest;

    @Inject ActivityTypeManager activityTypeManager;
    private Request fetchActivityTypeRequest;

    @Inject ActivityStoryManager activityStoryManager;
    private Request fetchActivityStoryRequest;
    private Request fetchCommentsRequest;

    @Inject RouteManager routeManager;

    @Inject WeatherAssociationManager weatherAssociationManager;
    private Request fetchWeatherAssociationRequest;
    @Inject WeatherManager weatherManager;
    private Request fetchWeatherRequest;

    @Inject Provider<MMFAPICourses.RouteCoursesRequest> coursesProvider;
    private CoursesRequestTask coursesRequestTask;

    @Inject FeatureChecker featureChecker;
    @Inject EventBus eventBus;

    /**
     * The what codes for delayed retries. Each message carries the WorkoutDetailModel as msg.obj.
     */
    private static final int MSG_LOAD_STORY = 1;
    private static final int MSG_LOAD_COURSES = 2;
    private static final int MSG_LOAD_WEATHER = 3;
    private static final String MSG_ARG_MODEL = "arg_model";
    /**
     * Created when the manager is constructed, so retries run on the thread whose Looper was
     * current at that point.
     */
    private MyMsgHandler handler = new MyMsgHandler(this);
    private static class MyMsgHandler extends Handler {
        /**
         * The reference is weak so that a queued retry does not keep the manager alive. If the
         * manager has been collected, the message is dropped.
         */
        private WeakReference<WorkoutDetailModelManager> parent;
        public MyMsgHandler(WorkoutDetailModelManager parent) {
            this.parent = new WeakReference<WorkoutDetailModelManager>(parent);
        }
        @Override
        public void handleMessage(Message msg) {
            WorkoutDetailModelManager manager = parent.get();
            if (manager == null) {
                return;
            }

            // The cast is sound only because every message this manager posts puts a
            // WorkoutDetailModel in obj.
            WorkoutDetailModel model = (WorkoutDetailModel) msg.obj;
            switch (msg.what) {
                case MSG_LOAD_STORY:
                    manager.loadActivityStory(model);
                    break;
                case MSG_LOAD_COURSES:
                    manager.loadCourses(model);
                    break;
                case MSG_LOAD_WEATHER:
                    // A weather retry repeats the association fetch, not the weather fetch,
                    // because the association's status was still pending.
                    manager.loadWorkoutWeatherAssociation(model);
                    break;
                default:
                    MmfLogger.warn(TAG + " unknown msg.a");
            }
        }
    }

    @Inject
    public WorkoutDetailModelManager() {
    }

    /**
     * Starts two independent lookups for the same key: the pending-workout record and the locally
     * stored workout. The lookup for a pending workout is cancelled and replaced on each call. A
     * null model is rejected before anything is started.
     */
    public void load(String referenceKey, WorkoutDetailModel model){
        if(model != null){
            if(pendingWorkoutTask != null){
                pendingWorkoutTask.cancel();
                pendingWorkoutTask = null;
            }
            pendingWorkoutTask = new PendingWorkoutTask(referenceKey, model);
            pendingWorkoutTask.execute();

            // LocalWorkoutInfoCallback either switches to the remote load(WorkoutRef, ...) path or
            // fills the model from local data.
            loadLocalWorkout(referenceKey, model);
        }else{
            throw new IllegalArgumentException("WorkoutDetailModel must not be null!");
        }
    }

    /**
     * Only the previous remote workout fetch is cancelled. Other loads already running for an
     * older model continue until setWorkoutToModel replaces them.
     */
    public void load(WorkoutRef ref, WorkoutDetailModel model){
        if(model != null){
            if(fetchWorkoutRequest != null){
                fetchWorkoutRequest.cancel();
                fetchWorkoutRequest = null;
            }
            fetchWorkoutRequest = workoutManager.fetchWorkout(ref, true, new WorkoutFetchCallback(model));
        }else{
            throw new IllegalArgumentException("WorkoutDetailModel must not be null!");
        }
    }

    /**
     * Cancels every tracked request and task and clears its field. After this call nothing that
     * was in flight or queued will write to a model.
     */
    public void allStop(){
        if(pendingWorkoutTask != null){
            pendingWorkoutTask.cancel();
            pendingWorkoutTask = null;
        }

        if(workoutInfoRetriever != null){
            workoutInfoRetriever.cancel();
            workoutInfoRetriever = null;
        }

        if(coursesRequestTask != null){
            coursesRequestTask.cancel();
            coursesRequestTask = null;
        }

        if(fetchWorkoutRequest != null){
            fetchWorkoutRequest.cancel();
            fetchWorkoutRequest = null;
        }

        if (fetchActivityTypeRequest != null) {
            fetchActivityTypeRequest.cancel();
            fetchActivityTypeRequest = null;
        }

        if(fetchActivityStoryRequest != null){
            fetchActivityStoryRequest.cancel();
            fetchActivityStoryRequest = null;
        }

        if(fetchCommentsRequest != null){
            fetchCommentsRequest.cancel();
            fetchCommentsRequest = null;
        }

        if(fetchRouteRequest != null){
            fetchRouteRequest.cancel();
            fetchRouteRequest = null;
        }

        if(fetchUserRequest != null){
            fetchUserRequest.cancel();
            fetchUserRequest = null;
        }

        if(fetchUserGearRequest != null){
            fetchUserGearRequest.cancel();
            fetchUserGearRequest = null;
        }

        if(fetchWeatherAssociationRequest != null){
            fetchWeatherAssociationRequest.cancel();
            fetchWeatherAssociationRequest = null;
        }

        if(fetchWeatherRequest != null){
            fetchWeatherRequest.cancel();
            fetchWeatherRequest = null;
        }

        // Removing the queued retries matters: otherwise a delayed message could restart a story,
        // courses or weather load after the stop.
        handler.removeMessages(MSG_LOAD_STORY);
        handler.removeMessages(MSG_LOAD_COURSES);
        handler.removeMessages(MSG_LOAD_WEATHER);
    }

    /**
     * Starts again the story, courses and weather loads that allStop may have cut short. Each
     * load still skips what the model already holds.
     */
    public void resumeLoads(WorkoutDetailModel model) {
        // All of the loads below read the workout's ref. Without a loaded workout there is nothing
        // to resume.
        if (model.getWorkout() == null || model.getWorkout().getRef() == null) {
            return;
        }
        if (!model.isActivityStoryLoaded()) {
            loadActivityStory(model);
        }
        // Called without a flag check here because loadCourses checks isCourseInfoLoaded() and the
        // route and id conditions itself.
        loadCourses(model);
        if (featureChecker.hasWeatherFeature()) {
            // If the association already arrived, only the weather itself can be missing.
            // Otherwise the chain restarts at the association, whose callback then calls
            // loadWeather.
            if (model.isWorkoutWeatherAssociationLoaded()) {
                loadWeather(model);
            } else {
                loadWorkoutWeatherAssociation(model);
            }
        }
    }

    /**
     * The WorkoutLoadedEvent is posted before the dependent loads start, so subscribers can show
     * the workout while the other parts are still arriving.
     */
    public void setWorkoutToModel(WorkoutDetailModel model, Workout workout) {
        model.setWorkout(workout);
        eventBus.postAsync(new WorkoutLoadedEvent(model, null));
        loadUser(model);
        loadActivityType(model);
        loadActivityStory(model);
        loadRoute(model);
        // Runs after loadUser but usually finds the user not yet loaded and does nothing.
        // UserFetchCallback calls it again once the user is set.
        loadUserGear(model);
        if (featureChecker.hasWeatherFeature()) {
            loadWorkoutWeatherAssociation(model);
        }
    }

    /**
     * Clearing both flags also makes a later resumeLoads() fetch the story again, even if this
     * fetch is cut short by allStop().
     */
    public void refetchStory(WorkoutDetailModel model) {
        model.setActivityStoryLoaded(false);
        model.setCommentsLoaded(false);
        loadActivityStory(model);
    }

    private void loadLocalWorkout(String referenceKey, WorkoutDetailModel model){
        if(workoutInfoRetriever != null){
            workoutInfoRetriever.cancel();
            workoutInfoRetriever = null;
        }
        // The legacy manager is looked up by local id, and the retriever it returns is what
        // allStop() cancels.
        workoutInfoRetriever = legacyWorkoutManager.getWorkoutInfoByLocalId(referenceKey, new LocalWorkoutInfoCallback(model));
    }

    private void loadActivityType(WorkoutDetailModel model) {
        // Refetches when no type is loaded, or when the model was reused for a workout whose
        // activity type id differs from the loaded type's id.
        if (!model.isActivityTypeLoaded() || !model.getActivityType().getRef().getId().equals(model.getWorkout().getActivityTypeRef().getId())) {
            if (fetchActivityTypeRequest != null) {
                fetchActivityTypeRequest.cancel();
                fetchActivityTypeRequest = null;
            }
            fetchActivityTypeRequest = activityTypeManager.fetchActivityType(model.getWorkout().getActivityTypeRef(), new ActivityTypeFetchCallback(model));
        }
    }

    private void loadActivityStory(WorkoutDetailModel model){
        // A workout without a server id, such as one converted from local data without an id, has
        // no story to fetch, so the load is skipped.
        if(model.getWorkout().getRef().getId() != null){
            ActivityStoryListRef ref = ActivityStoryListRef.getBuilder()
                    .setActivityStoryType(ActivityStoryType.WORKOUT)
                    .setId(model.getWorkout().getRef().getId())
                    .build();
            if(fetchActivityStoryRequest != null){
                fetchActivityStoryRequest.cancel();
                fetchActivityStoryRequest = null;
            }
            // StoryFetchCallback handles a not-found result by scheduling a retry through the
            // handler.
            fetchActivityStoryRequest = activityStoryManager.fetchActivityStoryList(ref, new StoryFetchCallback(model));
        }
    }

    private void loadComments(WorkoutDetailModel model) {
        if(model.getActivityStory() != null){
            if(fetchCommentsRequest != null){
                fetchCommentsRequest.cancel();
                fetchCommentsRequest = null;
            }
            // Comments are fetched as a story list through the comments ref of the already loaded
            // story, so this must run after setActivityStory.
            fetchCommentsRequest = activityStoryManager.fetchActivityStoryList(model.getActivityStory().getCommmentsRef(), new CommentsFetchCallback(model));
        }
    }

    private void loadRoute(WorkoutDetailModel model){
        if(!model.isRouteLoaded()){
            // The route is requested with the "detailed" field set. Courses are started at the
            // same time because they depend only on the route id and the workout id, not on the
            // fetched route.
            if(model.getWorkout().getRouteRef() != null){
                RouteRef ref = RouteRef.getBuilder()
                        .setId(model.getWorkout().getRouteRef().getId())
                        .setFieldSet("detailed")
                        .build();
                if(fetchRouteRequest != null){
                    fetchRouteRequest.cancel();
                    fetchRouteRequest = null;
                }
                fetchRouteRequest = routeManager.fetchRoute(ref, new RouteFetchCallback(model));
                loadCourses(model);
            }else{
                // With no route there is nothing to fetch, so the route and courses are marked
                // loaded and their events are posted with no error. Subscribers still receive a
                // completion event for each.
                model.setRouteLoaded(true); 
                eventBus.postAsync(new RouteLoadedEvent(model, null));
                model.setCoursesLoaded(true); 
                eventBus.postAsync(new CoursesLoadedEvent(model, null));
            }
        }
    }

    private void loadUser(WorkoutDetailModel model){
        if(!model.isUserLoaded()){
            if(fetchUserRequest != null){
                fetchUserRequest.cancel();
                fetchUserRequest = null;
            }
            // Falls back to the current user when the workout names no user.
            if(model.getWorkout().getUserRef() != null){
                fetchUserRequest = userManager.fetchUser(model.getWorkout().getUserRef(), new UserFetchCallback(model));
            }else{
                fetchUserRequest = userManager.fetchUser(userManager.getCurrentUserRef(), new UserFetchCallback(model));
            }
        }
    }

    private void loadCourses(WorkoutDetailModel model){
        // Courses need both a workout id and a route id, because CoursesRequestTask parses each
        // with Long.valueOf.
        if(!model.isCourseInfoLoaded() && model.getWorkout().getRef() != null
        && model.getWorkout().getRef().getId() != null && model.getWorkout().getRouteRef() != null){
            if(coursesRequestTask != null){
                coursesRequestTask.cancel();
                coursesRequestTask = null;
            }
            coursesRequestTask = new CoursesRequestTask(model);
            coursesRequestTask.execute();
        }
    }

    private void loadWeather(WorkoutDetailModel model){
        // getWeatherAssociation() is dereferenced directly, so this may only run after an
        // association has been set. Both callers ensure that.
        if(!model.isWeatherLoaded() && model.getWeatherAssociation().getWeatherRef() != null) {
            if(fetchWeatherRequest != null){
                fetchWeatherRequest.cancel();
                fetchWeatherRequest = null;
            }
            fetchWeatherRequest = weatherManager.fetchWeather(model.getWeatherAssociation().getWeatherRef(), new WeatherFetchCallback(model));
        }
    }

    public void loadWorkoutWeatherAssociation(WorkoutDetailModel model){
        if(!model.isWorkoutWeatherAssociationLoaded() && model.getWorkout().getRef() != null
                && model.getWorkout().getRef().getId() != null){
            // The association is addressed by a path built from the workout id.
            WeatherAssociationRef weatherAssociationRef = new WeatherAssociationRef("/v7.1/weather/workout_association/" + model.getWorkout().getRef().getId() + "/");
            if(fetchWeatherAssociationRequest != null){
                fetchWeatherAssociationRequest.cancel();
                fetchWeatherAssociationRequest = null;
            }
            fetchWeatherAssociationRequest = weatherAssociationManager.fetchWeatherAssociation(weatherAssociationRef, new WeatherAssociationFetchCallback(model));
        }
    }

    private void loadUserGear(WorkoutDetailModel model){
        if(!model.isUserGearLoaded()){
            // Gear is looked up in the user's gear list, so it cannot be fetched until the user is
            // known.
            if(model.isUserLoaded()){
                UserGearListRef userGearListRef = UserGearListRef.getBuilder()
                        .setUser(model.getUser().getRef())
                        .build();
                // Without a gear ref, the gear is marked loaded and the event is posted with no
                // error, the same way loadRoute handles a missing route.
                if(model.getWorkout().getUserGearRef() != null){
                    if(fetchUserGearRequest != null){
                        fetchUserGearRequest.cancel();
                        fetchUserGearRequest = null;
                    }
                    fetchUserGearRequest = gearManager.fetchUserGear(userGearListRef, new UserGearFetchCallback(model));
                }
                else {
                    model.setUserGearLoaded(true);
                    eventBus.postAsync(new UserGearLoadedEvent(model, null));
                }
            }
        }
    }

    /**
     * Routes a local lookup result. When the stored workout has a server id, the remote copy is
     * fetched instead of the local one being used.
     */
    private class LocalWorkoutInfoCallback implements WorkoutManager.WorkoutInfoCallback {
        private WorkoutDetailModel model;

        public LocalWorkoutInfoCallback(WorkoutDetailModel model) {
            this.model = model;
        }

        @Override
        public void onDataReceived(WorkoutInfo data) {
            if(data != null) {
                if(data.getWorkoutId() != null) {
                    WorkoutRef workoutRef = WorkoutRef.getBuilder().setId(data.getWorkoutId()).build();
                    load(workoutRef, model);
                }
                else {
                    // The time-series request is started before the workout is set, but its
                    // callback converts model.getWorkout() at that later time. It therefore builds
                    // on the workout set on the next line.
                    legacyWorkoutManager.getRecordTimeSeries(data.getLocalId(), new RecordTimeSeriesCallback(data, model));
                    setWorkoutToModel(model, workoutConverter.toUaSdkWorkout(data,null,null));
                }
            }
            // Runs on every outcome, including null data, so the retriever field never holds a
            // finished lookup.
            onFinally();
        }

        @Override
        public void onDataError(int response) {
            onFinally();
        }

        private void onFinally() {
            workoutInfoRetriever = null;
        }
    }

    private class RecordTimeSeriesCallback implements WorkoutManager.RecordTimeSeriesListCallback {
        private WorkoutInfo workoutInfo;
        private WorkoutDetailModel model;
        public RecordTimeSeriesCallback(WorkoutInfo workoutInfo, WorkoutDetailModel model) {
            this.workoutInfo = workoutInfo;
            this.model = model;
        }

        @Override
        public void onDataReceived(TimeSeriesResponse gsonModelList) {
            // Merges the recorded time series into the current workout and posts
            // WorkoutLoadedEvent a second time. Subscribers therefore have to handle receiving the
            // event more than once.
            model.setWorkout(workoutConverter.toUaSdkWorkout(model.getWorkout(),workoutInfo,null, gsonModelList.getTimeSeries()));
            eventBus.postAsync(new WorkoutLoadedEvent(model, null));
        }

        @Override
        public void onDataError(int response) {
        }
    }

    /**
     * Fetches course data for a workout and its route. The workout is captured when the task is
     * built, so a later change to the model does not change which ids are requested.
     */
    private class CoursesRequestTask extends ExecutorTask<Void, Void, ApiRequest.MMFAPIResponse> {
        private Workout workout;
        private WorkoutDetailModel workoutDetailModel;

        public CoursesRequestTask(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
            workout = workoutDetailModel.getWorkout();
        }

        @Override
        protected ApiRequest.MMFAPIResponse onExecute(Void... params) {
            // Asks the Provider for a request on each run rather than reusing one object across
            // retries.
            MMFAPICourses.RouteCoursesRequest coursesRequestRequest = coursesProvider.get();
            // Ids are strings on the workout; Long.valueOf throws NumberFormatException if an id
            // is not a decimal number.
            coursesRequestRequest.setWorkoutId(Long.valueOf(workout.getRef().getId()));
            coursesRequestRequest.setRouteId(Long.valueOf(workout.getRouteRef().getId()));
            coursesRequestRequest.setThumbnailPixelSize(200);
            return coursesRequestRequest.execute();
        }

        @Override
        protected void onPostExecute(ApiRequest.MMFAPIResponse complete) {
            // A failed response, or data of another type, leaves the model untouched and posts no
            // event.
            if (complete.isSuccess() && complete.getData() instanceof RouteCourses) {
                RouteCourses routeCourses = (RouteCourses) complete.getData();
                // The status "pending" schedules a retry after 15000 ms through MSG_LOAD_COURSES,
                // unless one is already queued. The retry goes back through loadCourses, which
                // checks its conditions again.
                if(routeCourses.getStatus() != null && routeCourses.getStatus().equals("pending")) {
                    if (!handler.hasMessages(MSG_LOAD_COURSES)) {
                        Message message = handler.obtainMessage(MSG_LOAD_COURSES, workoutDetailModel);
                        handler.sendMessageDelayed(message, 15000);
                    }
                }else {
                    workoutDetailModel.setCourses(routeCourses);
                    eventBus.post(new CoursesLoadedEvent(workoutDetailModel, null));
                }
            }
        }

        @Override
        protected void onFinally() {
            // Clears the field whatever the outcome, so the next loadCourses starts a fresh task.
            coursesRequestTask = null;
        }
    }

    private class PendingWorkoutTask extends ExecutorTask<Void, Void, PendingWorkout> {
        private String referenceKey;
        private WorkoutDetailModel workoutDetailModel;

        public PendingWorkoutTask(String referenceKey, WorkoutDetailModel workoutDetailModel) {
            this.referenceKey = referenceKey;
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        protected PendingWorkout onExecute(Void... params) {
            return pendingWorkoutManager.getPendingWorkoutByReferenceKey(referenceKey);
        }

        @Override
        protected void onPostExecute(PendingWorkout pendingWorkout) {
            // A missing pending workout is not an error here, and no event is posted for it.
            if (pendingWorkout != null) {
                workoutDetailModel.setPendingWorkout(pendingWorkout);
                eventBus.post(new PendingWorkoutLoadedEvent(workoutDetailModel, null));
            }
        }
    }

    private class WorkoutFetchCallback implements FetchCallback<Workout> {
        private WorkoutDetailModel workoutDetailModel;

        public WorkoutFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(Workout entity, UaException exception) {
            // On success, setWorkoutToModel posts the WorkoutLoadedEvent. On failure the event
            // carries the exception, which is null when the fetch returned neither an entity nor
            // an exception.
            if (exception == null && entity != null){
                setWorkoutToModel(workoutDetailModel, entity);
            } else {
                eventBus.postAsync(new WorkoutLoadedEvent(workoutDetailModel, exception));
            }
            onFinally();
        }

        private void onFinally() {
            fetchWorkoutRequest = null;
        }
    }

    private class ActivityTypeFetchCallback implements FetchCallback<ActivityType> {
        private WorkoutDetailModel workoutDetailModel;

        public ActivityTypeFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(ActivityType entity, UaException exception) {
            // Both outcomes post the same event type; subscribers tell them apart by the exception
            // argument.
            if (exception == null && entity != null){
                workoutDetailModel.setActivityType(entity);
                eventBus.post(new ActivityTypeLoadedEvent(workoutDetailModel, null));
            } else {
                eventBus.post(new ActivityTypeLoadedEvent(workoutDetailModel, exception));
            }
            onFinally();
        }

        private void onFinally() {
            fetchActivityTypeRequest = null;
        }
    }

    private class StoryFetchCallback implements FetchCallback<EntityList<ActivityStory>> {
        private WorkoutDetailModel workoutDetailModel;

        public StoryFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(EntityList<ActivityStory> entity, UaException exception) {
            // Only a NOT_FOUND error with no stories schedules a retry, and only one is queued at
            // a time. Other errors, or a null or empty list with no error, post nothing.
            if (exception != null && (entity == null || entity.isEmpty())) {
                // the story may not exist yet, so retry later
                if(exception != null && exception.getCode() == UaException.Code.NOT_FOUND
                        && !handler.hasMessages(MSG_LOAD_STORY)) {
                    Message message = handler.obtainMessage(MSG_LOAD_STORY, workoutDetailModel);
                    handler.sendMessageDelayed(message, 5000);
                }
            } else if (entity != null && !entity.isEmpty()) {
                // Only the first story in the list is used. The comments load depends on it being
                // set first.
                workoutDetailModel.setActivityStory(entity.get(0));
                loadComments(workoutDetailModel);
                eventBus.post(new ActivityStoryLoadedEvent(workoutDetailModel, null));
            }
            onFinally();
        }

        private void onFinally() {
            fetchActivityStoryRequest = null;
        }
    }

    private class CommentsFetchCallback implements FetchCallback<EntityList<ActivityStory>> {
        private WorkoutDetailModel workoutDetailModel;

        public CommentsFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(EntityList<ActivityStory> entity, UaException exception) {
            // Comment results replace the model's comments list outright.
            if (exception == null && entity != null){
                workoutDetailModel.setComments(entity);
                eventBus.post(new CommentsLoadedEvent(workoutDetailModel, null));
            } else {
                eventBus.post(new CommentsLoadedEvent(workoutDetailModel, exception));
            }
            onFinally();
        }

        private void onFinally() {
            fetchCommentsRequest = null;
        }
    }

    private class RouteFetchCallback implements FetchCallback<Route> {
        private WorkoutDetailModel workoutDetailModel;

        public RouteFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(Route entity, UaException exception) {
            // Failures still post RouteLoadedEvent so subscribers learn the route load ended.
            if (exception == null && entity != null){
                workoutDetailModel.setRoute(entity);
                eventBus.post(new RouteLoadedEvent(workoutDetailModel, null));
            } else {
                eventBus.post(new RouteLoadedEvent(workoutDetailModel, exception));
            }
            onFinally();
        }

        private void onFinally() {
            fetchRouteRequest = null;
        }
    }

    private class UserFetchCallback implements FetchCallback<User> {
        private WorkoutDetailModel workoutDetailModel;

        public UserFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(User entity, UaException exception) {
            if (exception == null && entity != null){
                workoutDetailModel.setUser(entity);
                eventBus.post(new UserLoadedEvent(workoutDetailModel, null));
                // The user is now set, so this second gear call can pass its user check and fetch
                // the gear list.
                loadUserGear(workoutDetailModel);
            } else {
                eventBus.post(new UserLoadedEvent(workoutDetailModel, exception));
            }
            onFinally();
        }

        private void onFinally() {
            fetchUserRequest = null;
        }
    }

    private class UserGearFetchCallback implements FetchCallback<EntityList<UserGear>> {
        private WorkoutDetailModel workoutDetailModel;

        public UserGearFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(EntityList<UserGear> entity, UaException exception) {
            if (exception == null && entity != null){
                String userGearId = workoutDetailModel.getWorkout().getUserGearRef().getId();
                UserGear userGear = null;
                // Scans the user's whole gear list for the id in the workout's gear ref, and keeps
                // the last match if several share it. With no match, the model's gear is set to
                // null and the event is still posted without an error.
                for(UserGear g : entity.getAll()){
                    if(g.getRef().getId().equals(userGearId)){
                        userGear = g;
                    }
                }
                workoutDetailModel.setUserGear(userGear);
                eventBus.post(new UserGearLoadedEvent(workoutDetailModel, null));
            } else {
                eventBus.post(new UserGearLoadedEvent(workoutDetailModel, exception));
            }
            onFinally();
        }

        private void onFinally() {
            fetchUserGearRequest = null;
        }
    }

    private class WeatherFetchCallback implements FetchCallback<Weather> {
        private WorkoutDetailModel workoutDetailModel;

        public WeatherFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(Weather entity, UaException exception) {
            // Weather results mark the end of the association, then weather, chain.
            if (exception == null && entity != null){
                workoutDetailModel.setWeather(entity);
                eventBus.post(new WeatherLoadedEvent(workoutDetailModel, null));
            } else {
                eventBus.post(new WeatherLoadedEvent(workoutDetailModel, exception));
            }
            onFinally();
        }

        private void onFinally() {
            fetchWeatherRequest = null;
        }
    }

    private class WeatherAssociationFetchCallback implements FetchCallback<WeatherAssociation> {
        private WorkoutDetailModel workoutDetailModel;

        public WeatherAssociationFetchCallback(WorkoutDetailModel workoutDetailModel) {
            this.workoutDetailModel = workoutDetailModel;
        }

        @Override
        public void onFetched(WeatherAssociation entity, UaException exception) {
            if (exception == null && entity != null){
                // A status of "PENDING", in any letter case, means the association is not ready. A
                // retry is queued 5000 ms later unless one is already waiting, and the association
                // is not stored.
                if(entity.getStatus() != null && entity.getStatus().equalsIgnoreCase("PENDING")) {
                    if (!handler.hasMessages(MSG_LOAD_WEATHER)) {
                        Message message = handler.obtainMessage(MSG_LOAD_WEATHER, workoutDetailModel);
                        handler.sendMessageDelayed(message, 5000);
                    }
                } else {
                    // The association is stored before loadWeather runs, because loadWeather reads
                    // its weather ref from the model.
                    workoutDetailModel.setWeatherAssociation(entity);
                    loadWeather(workoutDetailModel);
                }
            }
            // Errors post no event here and schedule no retry, so weather simply stays unloaded.
            onFinally();
        }

        private void onFinally() {
            fetchWeatherAssociationRequest = null;
        }
    }
}
