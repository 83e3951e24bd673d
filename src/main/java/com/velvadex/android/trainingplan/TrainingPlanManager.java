package com.velvadex.android.trainingplan;

import android.content.Context;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.TrainingPlanpatchSessionWithWorkoutCompletedEvent;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionBuilderImpl;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;
import com.ua.zenvenix.workout.Workout;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Pairs training plan sessions with workouts: the user chooses a session before recording, and
 * the first workout started after that choice is, once uploaded, patched into the session as its
 * workout and the session marked completed.
 */
@Singleton
public class TrainingPlanManager {

    @Inject @ForApplication Context context;
    @Inject TrainingPlanSessionManager tpSessionManager;
    @Inject EventBus eventBus;

    @Inject
    public TrainingPlanManager() {}

    /**
     * Told when the previous session choice has been cleared.
     */
    public interface ClearSessionCallback {
        void onCleared();
    }

    /**
     * Chooses the session the next workout is for.
     */
    public void setCurrentSession(TrainingPlanSession session) {
        getSettings().setCurrentSession(session.getRef().getHref(), System.currentTimeMillis());
    }

    /**
     * Chooses a dynamic plan's session the next workout is for: the previous choice is cleared
     * first, then this session is chosen and the callback told.
     *
     * @param sponsored whether the plan belongs to a sponsor's campaign
     */
    public void setCurrentSession(final TrainingPlanSession session, boolean sponsored, final ClearSessionCallback callback) {
        clearCurrentSession(new ClearSessionCallback() {
            @Override
            public void onCleared() {
                setCurrentSession(session);
                if (callback != null) {
                    callback.onCleared();
                }
            }
        });
    }

    /**
     * Forgets the chosen session; the callback, if any, is told once it is done.
     */
    public void clearCurrentSession(ClearSessionCallback callback) {
        getSettings().clearCurrentSession();
        if (callback != null) {
            callback.onCleared();
        }
    }

    /**
     * Keeps training plan popups away for the given number of milliseconds.
     */
    public void disablePopups(long durationMs) {
        getSettings().setPopupsDisabledUntil(System.currentTimeMillis() + durationMs);
    }

    /**
     * Pairs an uploaded workout with the chosen session, when one is chosen and the workout
     * started after it was: the session is recorded as paired here and the choice cleared at
     * once, then the session is patched on the server (completed, with the workout's href).
     * A TrainingPlanpatchSessionWithWorkoutCompletedEvent follows a successful patch.
     */
    public void patchSessionWithWorkoutRef(WorkoutInfo workoutInfo, Workout workout) {
        TrainingPlanSettings settings = getSettings();
        final String sessionHref = settings.getCurrentSessionHRef();
        if (sessionHref == null || sessionHref.isEmpty()) {
            return;
        }
        if (workoutInfo.getStartDate() != null && workoutInfo.getStartDate().getTime() < settings.getCurrentSessionTime()) {
            return;
        }
        settings.addPairedSession(sessionHref);
        settings.clearCurrentSession();

        TrainingPlanSession patch = new TrainingPlanSessionBuilderImpl(null, true)
                .setWorkout(workout.getRef().getHref())
                .setStatus(TrainingPlanSessionStatus.COMPLETED)
                .build();
        TrainingPlanSessionRef sessionRef = new TrainingPlanSessionRef(
                String.valueOf(TrainingPlanUtil.parseHrefId(sessionHref)), sessionHref);
        tpSessionManager.patchTrainingPlanSession(patch, sessionRef, new CreateCallback<TrainingPlanSession>() {
            @Override
            public void onCreated(TrainingPlanSession entity, UaException e) {
                if (e == null) {
                    eventBus.post(new TrainingPlanpatchSessionWithWorkoutCompletedEvent());
                } else {
                    MmfLogger.error("TrainingPlanManager: session " + sessionHref + " not patched with its workout", e);
                }
            }
        });
    }

    private TrainingPlanSettings getSettings() {
        return TrainingPlanSettings.getInstance(context);
    }
}
