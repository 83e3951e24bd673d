package com.velvadex.android.dal.workouts.pending;

import android.content.Context;
import android.content.Intent;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.ResponseCallback;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.sync.PendingWorkoutIntentService;
import com.ua.zenvenix.workout.Workout;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The queue of workouts waiting to be saved to the server. A recording is queued not ready when it
 * stops and ready once the user saves it; ready ones are uploaded one at a time by
 * PendingWorkoutProcessor, in the background or from the pending workouts screen. It also hands
 * out the local id the current recording's data is stored under.
 */
@Singleton
public class PendingWorkoutManager {

    private static final String RECORD_LOCAL_ID_KEY = "recordLocalId";

    /** True while a pass over the queue is uploading. */
    private static final AtomicBoolean processorRunning = new AtomicBoolean(false);

    private static String recordLocalId;

    @Inject @ForApplication Context context;
    @Inject WorkoutDatabase workoutDatabase;
    @Inject Provider<PendingWorkoutProcessor> pendingWorkoutProcessorProvider;

    /**
     * How one upload attempt ended.
     */
    public enum Result {
        /** Saved on the server; the local rows are deleted. */
        SUCCESS,
        /** An Atlas file that repeats a workout the shoe already saved; deleted. */
        DUPLICATE,
        /** Refused by the server or broken; kept and not retried. */
        FATAL_ERROR,
        /** Network failure; kept for the next pass. */
        RETRY,
        /** Server failure; kept for a later pass. */
        RETRY_BACKOFF
    }

    public interface CreatePendingWorkoutCallback {
        void onSuccess();

        void onFailed();
    }

    public interface DeletePendingWorkoutCallback {
        void onSuccess();

        void onFailed();
    }

    public interface GetPendingWorkoutCallback extends ResponseCallback<List<PendingWorkout>> {
    }

    public interface GetNotReadyPendingWorkoutCallback extends ResponseCallback<PendingWorkout> {
    }

    public interface ProcessAllPendingWorkoutCallback extends ResponseCallback<ProcessAllPendingWorkoutResponse> {
    }

    /**
     * The outcome of a pass over the queue: whether an upload asked to be tried again later.
     */
    public static class ProcessAllPendingWorkoutResponse {
        private final boolean requestedRetry;

        public ProcessAllPendingWorkoutResponse(boolean requestedRetry) {
            this.requestedRetry = requestedRetry;
        }

        public boolean isRequestedRetry() {
            return requestedRetry;
        }
    }

    /**
     * Posted when the upload of a workout starts.
     */
    public static class ProcessPendingWorkoutBeginEvent {
        private final Workout workout;

        public ProcessPendingWorkoutBeginEvent(Workout workout) {
            this.workout = workout;
        }

        public Workout getWorkout() {
            return workout;
        }
    }

    /**
     * Posted when the upload of a workout has ended, with how it ended.
     */
    public static class ProcessPendingWorkoutEndEvent {
        private final Workout workout;
        private final Result result;

        public ProcessPendingWorkoutEndEvent(Workout workout, Result result) {
            this.workout = workout;
            this.result = result;
        }

        public Result getResult() {
            return result;
        }
    }

    /**
     * Starts a new local id for the next recording and remembers it across restarts.
     */
    public static synchronized void createRecordLocalId() {
        recordLocalId = UUID.randomUUID().toString();
        UserInfo.setUserInfoDataString(RECORD_LOCAL_ID_KEY, recordLocalId);
    }

    /**
     * The local id the current recording's data is stored under; one is made on first use.
     */
    public static synchronized String getRecordLocalId() {
        if (recordLocalId == null) {
            recordLocalId = UserInfo.getUserInfoDataString(RECORD_LOCAL_ID_KEY);
            // UserInfo answers "" for a key never stored.
            if (recordLocalId == null || recordLocalId.isEmpty()) {
                createRecordLocalId();
            }
        }
        return recordLocalId;
    }

    /**
     * Stores the workout and its pending save in the background, then tells the callback (may be
     * null). A ready workout is then uploaded.
     */
    public void createPendingWorkout(final PendingWorkout pendingWorkout, final WorkoutInfo workoutInfo,
            final CreatePendingWorkoutCallback callback) {
        new ExecutorTask<Void, Void, Void>() {
            @Override
            protected Void onExecute(Void... params) {
                workoutDatabase.updateWorkoutInfo(workoutInfo);
                pendingWorkout.setWorkoutInfo(workoutInfo);
                workoutDatabase.savePendingSave(pendingWorkout);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (callback != null) {
                    callback.onSuccess();
                }
                if (pendingWorkout.isReady()) {
                    processAllPendingWorkoutAsync();
                }
            }

            @Override
            protected void onException(Exception e) {
                super.onException(e);
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }.execute();
    }

    /**
     * Discards the pending workout with its workout and time series, in the background; the
     * callback may be null.
     */
    public void deletePendingSave(final PendingWorkout pendingWorkout, final DeletePendingWorkoutCallback callback) {
        new ExecutorTask<Void, Void, Void>() {
            @Override
            protected Void onExecute(Void... params) {
                deletePendingWorkoutAndData(pendingWorkout);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            protected void onException(Exception e) {
                super.onException(e);
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }.execute();
    }

    private void deletePendingWorkoutAndData(PendingWorkout pendingWorkout) {
        workoutDatabase.deletePendingWorkout(pendingWorkout);
        if (pendingWorkout.getWorkoutInfo() != null) {
            workoutDatabase.deleteWorkoutInfo(pendingWorkout.getWorkoutInfo());
        }
    }

    /**
     * Discards every pending workout with its data. Blocks.
     */
    public void deleteAllPendingWorkouts() {
        for (boolean ready : new boolean[] {true, false}) {
            for (PendingWorkout pendingWorkout : workoutDatabase.getPendingWorkouts(ready)) {
                deletePendingWorkoutAndData(pendingWorkout);
            }
        }
    }

    /**
     * Reads the ready pending workouts, oldest first, for the callback.
     */
    public Retriever<?, ?, ?> getReadyPendingWorkout(GetPendingWorkoutCallback callback) {
        Retriever<Void, List<PendingWorkout>, GetPendingWorkoutCallback> retriever =
                new Retriever<Void, List<PendingWorkout>, GetPendingWorkoutCallback>() {
                    @Override
                    protected List<PendingWorkout> retrieveData(Void param) {
                        return workoutDatabase.getPendingWorkouts(true);
                    }
                };
        retriever.setCallback(callback);
        retriever.execute();
        return retriever;
    }

    /**
     * Reads the newest pending workout not yet ready (the recording just stopped), or null.
     */
    public Retriever<?, ?, ?> getNotReadyPendingWorkout(GetNotReadyPendingWorkoutCallback callback) {
        Retriever<Void, PendingWorkout, GetNotReadyPendingWorkoutCallback> retriever =
                new Retriever<Void, PendingWorkout, GetNotReadyPendingWorkoutCallback>() {
                    @Override
                    protected PendingWorkout retrieveData(Void param) {
                        List<PendingWorkout> notReady = workoutDatabase.getPendingWorkouts(false);
                        return notReady.isEmpty() ? null : notReady.get(notReady.size() - 1);
                    }
                };
        retriever.setCallback(callback);
        retriever.execute();
        return retriever;
    }

    /**
     * The pending workout of the workout with that reference key (its local id), or null. Blocks.
     */
    public PendingWorkout getPendingWorkoutByReferenceKey(String referenceKey) {
        return workoutDatabase.getPendingWorkoutByLocalId(referenceKey);
    }

    /**
     * How many ready workouts wait for upload. Blocks.
     */
    public Long getReadyPendingSaveCount() {
        return workoutDatabase.countPendingWorkouts(true);
    }

    public boolean isPendingWorkoutProcessorRunning() {
        return processorRunning.get();
    }

    /**
     * Has PendingWorkoutIntentService upload the ready workouts.
     */
    public void processAllPendingWorkoutAsync() {
        context.startService(new Intent(context, PendingWorkoutIntentService.class));
    }

    /**
     * Uploads the ready workouts in the background and then tells the callback (may be null)
     * whether one asked to be retried.
     */
    public void processAllCompletePendingWorkout(ProcessAllPendingWorkoutCallback callback) {
        Retriever<Void, ProcessAllPendingWorkoutResponse, ProcessAllPendingWorkoutCallback> retriever =
                new Retriever<Void, ProcessAllPendingWorkoutResponse, ProcessAllPendingWorkoutCallback>() {
                    @Override
                    protected ProcessAllPendingWorkoutResponse retrieveData(Void param) {
                        return processAllPendingWorkout();
                    }
                };
        retriever.setCallback(callback);
        retriever.execute();
    }

    /**
     * Uploads the ready workouts that have not failed fatally, oldest first. A network or server
     * failure ends the pass, as the rest would fail the same way. A pass already running makes
     * this one do nothing. Blocks.
     */
    public ProcessAllPendingWorkoutResponse processAllPendingWorkout() {
        if (!processorRunning.compareAndSet(false, true)) {
            MmfLogger.debug("PendingWorkoutManager: a pass is already running.");
            return new ProcessAllPendingWorkoutResponse(false);
        }
        boolean requestedRetry = false;
        try {
            for (PendingWorkout pendingWorkout : workoutDatabase.getPendingWorkouts(true)) {
                if (pendingWorkout.getFatalError()) {
                    continue;
                }
                Result result = pendingWorkoutProcessorProvider.get().processPendingSave(pendingWorkout);
                if (result == Result.RETRY || result == Result.RETRY_BACKOFF) {
                    requestedRetry = true;
                    break;
                }
            }
        } finally {
            processorRunning.set(false);
        }
        return new ProcessAllPendingWorkoutResponse(requestedRetry);
    }
}
