package com.ua.zenvenix.internal.trainingplan.session;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;
import com.ua.zenvenix.internal.util.InternalGsonFactory;

/**
 * Builds a changed training plan session from an existing one. For a patch only the fields set
 * on the builder are carried (the server keeps the others); otherwise the result is a copy of the
 * session with the changes.
 */
public class TrainingPlanSessionBuilderImpl {

    private static final Gson GSON = InternalGsonFactory.newInstance(TrainingPlanSession.class, TrainingPlanSessionImpl.class);

    private final TrainingPlanSession session;
    private final boolean patch;

    private TrainingPlanSessionStatus status;
    private String notes;
    private String workout;

    /**
     * @param patch true to build a patch of only the fields set here
     */
    public TrainingPlanSessionBuilderImpl(TrainingPlanSession session, boolean patch) {
        this.session = session;
        this.patch = patch;
    }

    public TrainingPlanSessionBuilderImpl setStatus(TrainingPlanSessionStatus status) {
        this.status = status;
        return this;
    }

    public TrainingPlanSessionBuilderImpl setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    /**
     * Pairs the session with the workout at this href; an empty href removes the pairing.
     */
    public TrainingPlanSessionBuilderImpl setWorkout(String workoutHref) {
        this.workout = workoutHref;
        return this;
    }

    public TrainingPlanSession build() {
        TrainingPlanSessionImpl result;
        if (patch || session == null) {
            result = new TrainingPlanSessionImpl();
        } else {
            result = GSON.fromJson(GSON.toJson(session), TrainingPlanSessionImpl.class);
        }
        if (status != null) {
            result.status = status;
        }
        if (notes != null) {
            result.notes = notes;
        }
        if (workout != null) {
            result.setLink("workout", new Link(workout, null));
        }
        return result;
    }
}
