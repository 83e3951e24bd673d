/*
 * Bridges workouts to Google Fit through an injected GoogleApiClient. init must run first: it
 * registers connection callbacks and loads the saved Fit settings, and the loaded settings set the
 * enabled flag that gates connect. Once connected, insertData turns a workout into a session with
 * optional calorie, distance and step data sets and writes it synchronously. querySessionPastWeek
 * reads the last week of sessions from all apps asynchronously. Activity types are mapped to Fit
 * activity strings through ActivityMapper, falling back to parent and root types.
 */
package com.velvadex.android.externalsync.googlefit;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.velvadex.android.R;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.fit.FitSettings;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.GoogleClientConnectionFailEvent;
import com.velvadex.android.externalsync.mapper.ActivityMapper;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitytype.ActivityType;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.activitytype.ActivityTypeRef;
import com.ua.zenvenix.util.Convert;
import com.ua.zenvenix.workout.Workout;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GoogleFitManager {

    @ForApplication
    @Inject
    Context appContext;

    @Inject
    FitSettingsDao fitSettingsDao;
    /**
     * Filled by MyFitSettingsTask in onExecute and read in its onPostExecute; it stays null until
     * that task has run.
     */
    private FitSettings fitSettings;

    @Inject
    GoogleApiClient client;

    @Inject
    ActivityTypeManager activityTypeManager;

    @Inject
    EventBus eventBus;

    @Inject
    FeatureChecker featureChecker;

    @Inject
    ActivityMapper activityMapper;

    /**
     * Stays false until the settings task completes or setIsEnabled is called, so connect does
     * nothing before then.
     */
    private boolean isEnabled;

    public void init() {
        MmfLogger.debug("Google Fit - Initializing Google Fit Client");
        client.registerConnectionCallbacks(new MyConnectionCallBack());
        client.registerConnectionFailedListener(new MyConnectionFailListener());
        new MyFitSettingsTask().execute();
    }

    public void connect() {
        // Skips connecting while disabled or while a connection is already open or in progress, so
        // repeated calls start at most one connection.
        if (isEnabled() && !client.isConnected() && !client.isConnecting()) {
            client.connect();
        }
    }

    public void disconnect() {
        if (client.isConnected()) {
            client.disconnect();
        }
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    /**
     * Enable or disable Fit. Disabling it also disconnects Fit
     * @param isFitEnabled
     */
    public void setIsEnabled(boolean isFitEnabled) {
        MmfLogger.debug("Google Fit - setting fit enabled to: " + isFitEnabled);
        // Only the in-memory flag changes here; nothing is written back to FitSettings.
        isEnabled = isFitEnabled;
        if (!isEnabled && client.isConnected()) {
            MmfLogger.debug("Google Fit - Disconnecting from fit");
            disconnect();
        }
    }

    public boolean isEnabled(){
        return isEnabled;
    }

    /**
     * Loads the stored Fit settings, then copies their enabled flag into isEnabled once loading
     * completes.
     */
    private class MyFitSettingsTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            fitSettings = fitSettingsDao.getFitSettings();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            isEnabled = fitSettings.isFitEnabled();
        }
    }

    private class MyConnectionCallBack implements GoogleApiClient.ConnectionCallbacks {

        @Override
        public void onConnected(Bundle connectionHint) {
            MmfLogger.debug("Google Fit - Connected to Google Fit");
        }

        @Override
        public void onConnectionSuspended(int cause) {
            MmfLogger.debug("Google Fit - Connection has been suspended. Must wait for onConnected to be called to do something again");
        }

    }

    private class MyConnectionFailListener implements GoogleApiClient.OnConnectionFailedListener {

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            MmfLogger.debug("Google Fit - Failed to connect to Google Fit");
            MmfLogger.debug("Error Code = " + Integer.toString(connectionResult.getErrorCode()));
            // Posts the ConnectionResult on the event bus so subscribers can handle the failure;
            // nothing is retried here.
            eventBus.postAsync(new GoogleClientConnectionFailEvent(connectionResult, 64260));
        }
    }


    /**
     * inserts data into google fit
     * @param workout
     * @return
     */
    public boolean insertData(Workout workout) {
        // Returns false without trying when the client is not connected, so callers must connect
        // first.
        if (client.isConnected()) {
            SessionInsertRequest request = createGoogleFitWorkoutData(workout);
            // await blocks the calling thread for up to 30 seconds, so this must be called off the
            // main thread; a timeout yields an unsuccessful status and therefore false.
            com.google.android.gms.common.api.Status status = Fitness.SessionsApi.insertSession(client, request)
                    .await(30, TimeUnit.SECONDS);
            MmfLogger.debug("GoogleFitManager.insertData status=" + status.toString());

            return status.isSuccess();
        }

        return false;
    }


    /**
     * Non-blocking: the request is sent on the shared client and resultCallback receives the
     * SessionReadResult later. No connection check is made here.
     */
    public void querySessionPastWeek(ResultCallback<SessionReadResult> resultCallback){
        // Calendar settings for duration
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        // Moves back one week, so the window is the last seven days up to now, for example now
        // minus 604,800,000 ms through now.
        cal.add(Calendar.WEEK_OF_MONTH, -1);
        long startTime = cal.getTimeInMillis();


        // Reads sessions written by any app, not only this one, together with their distance and
        // calorie data.
        SessionReadRequest sessionReadRequest = new SessionReadRequest.Builder()
                .readSessionsFromAllApps()
                .read(DataType.TYPE_DISTANCE_DELTA)
                .read(DataType.TYPE_CALORIES_EXPENDED)
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

        Fitness.SessionsApi.readSession(client, sessionReadRequest)
                .setResultCallback(resultCallback);
    }

    /**
     * Creates a mmf workout fit data session
     * @param workout
     * @return
     */
    protected SessionInsertRequest createGoogleFitWorkoutData(Workout workout) {
        long startTime = workout.getStartTime().getTime();
        // Elapsed time is in seconds, hence the factor of 1000: a 1,800 second workout started at
        // t gives an endTime of t + 1,800,000 ms.
        long endTime = startTime + workout.getAggregates().getElapsedTimeTotal().longValue() * 1000;

        // A zero elapsed time, for example, gives an endTime equal to startTime and so becomes a
        // one-minute session.
        if (startTime >= endTime) {
            //If endTime is less than or equal to startTime do startTime + 1 minute
            endTime = startTime + 60000;
        }

        // This may be null when fetching the activity type fails; see convertToFitnessActivity.
        String fitnessActivity = convertToFitnessActivity(workout.getActivityTypeRef());
        // The workout href serves as the session identifier, which ties the Fit session back to
        // this workout.
        Session session = new Session.Builder()
                .setIdentifier(workout.getRef().getHref())
                .setName(workout.getName())
                .setActivity(fitnessActivity)
                .setStartTime(startTime, TimeUnit.MILLISECONDS)
                .setEndTime(endTime, TimeUnit.MILLISECONDS)
                .build();

        SessionInsertRequest.Builder sessionInsertRequestBuilder = new SessionInsertRequest.Builder()
                .setSession(session);


        // Metabolic energy is held in joules and is converted to calories first. As with distance
        // and steps below, the data set is added only when the value is non-null.
        Double caloriesExpended = Convert.joulesToCalories(workout.getAggregates().getMetabolicEnergyTotal());
        if (caloriesExpended != null) {
            MmfLogger.debug("Google Fit - Adding Calorie Data.");
            // create a calories expended data source
            DataSource dataSourceCaloriesExpended = new DataSource.Builder()
                    .setAppPackageName(appContext)
                    .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                    .setName(appContext.getString(R.string.calories))
                    .setType(DataSource.TYPE_RAW)
                    .build();

            // create a data set and add the data point
            DataSet caloriesExpendedDataSet = DataSet.create(dataSourceCaloriesExpended);
            // One data point spans the whole session and carries the workout total rather than
            // samples per interval.
            caloriesExpendedDataSet.add(caloriesExpendedDataSet.createDataPoint()
                    .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                    .setFloatValues(caloriesExpended.floatValue()));

            //add to the session insert request
            sessionInsertRequestBuilder.addDataSet(caloriesExpendedDataSet);
        }

        Double distance = workout.getAggregates().getDistanceTotal();
        if(distance != null) {
            MmfLogger.debug("Google Fit - Adding Distance Data.");
            // create a distance data source
            DataSource dataSourceDistance = new DataSource.Builder()
                    .setAppPackageName(appContext)
                    .setDataType(DataType.TYPE_DISTANCE_DELTA)
                    .setName(appContext.getString(R.string.distance))
                    .setType(DataSource.TYPE_RAW)
                    .build();

            // create a data set and add the data point
            DataSet distanceDeltaDataSet = DataSet.create(dataSourceDistance);
            distanceDeltaDataSet.add(distanceDeltaDataSet.createDataPoint()
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                .setFloatValues(distance.floatValue()));

            //add to the session insert request
            sessionInsertRequestBuilder.addDataSet(distanceDeltaDataSet);
        }

        // Steps use TYPE_STEP_COUNT_DELTA with an int value, unlike the float values used for
        // calories and distance.
        Integer steps = workout.getAggregates().getStepsTotal();
        if (steps != null) {
            MmfLogger.debug("Google Fit - Adding Steps Data.");
            // create a steps data source
            DataSource dataSourceSteps = new DataSource.Builder()
                    .setAppPackageName(appContext)
                    .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                    .setName(appContext.getString(R.string.steps))
                    .setType(DataSource.TYPE_RAW)
                    .build();

            // create a data set and add the data point
            DataSet stepsDeltaDataSet = DataSet.create(dataSourceSteps);
            stepsDeltaDataSet.add(stepsDeltaDataSet.createDataPoint()
                            .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                            .setIntValues(steps)

            );

            //add to the session insert request
            sessionInsertRequestBuilder.addDataSet(stepsDeltaDataSet);
        }

        // The request carries the session plus zero to three data sets, depending on which
        // aggregates were present.
        return sessionInsertRequestBuilder.build();
    }


    /**
     * Tries the activity's own id first, then its parent, then its root, and finally falls back to
     * FitnessActivities.OTHER. The activity type is fetched only when the direct lookup fails.
     */
    protected String convertToFitnessActivity(ActivityTypeRef activityTypeRef) {
        String answer = null;

        answer = activityMapper.getGoogleFitActivityByActivityId(activityTypeRef.getId());

        if (answer == null) {
            try {
                // This fetch is the only step that can throw UaException; when it does, the method
                // returns null instead of OTHER.
                ActivityType activityType = activityTypeManager.fetchActivityType(activityTypeRef);

                // A missing parent skips straight to the root lookup.
                if(activityType.getParentRef() != null) {
                    answer = activityMapper.getGoogleFitActivityByActivityId(activityType.getParentRef().getId());
                }

                if (answer == null) {
                    answer = activityMapper.getGoogleFitActivityByActivityId(activityType.getRootRef().getId());
                }

                if (answer == null) {
                    answer = FitnessActivities.OTHER;
                }
            } catch (UaException e) {
                MmfLogger.error("Error fetching activity type", e);
                answer = null;
            }
        }

        return answer;
    }
}
