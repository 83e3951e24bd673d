package com.ua.zenvenix.internal.trainingplan.session;

import android.os.Parcelable;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExercise;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;

import java.util.List;

/**
 * One planned session of a training plan.
 */
public interface TrainingPlanSession extends Entity<TrainingPlanSessionRef> {

    /**
     * The session's id, from its reference, or null.
     */
    Long getId();

    /**
     * The id of the plan the session belongs to, or null.
     */
    Long getPlanId();

    /**
     * Whether the plan is recurring or dynamic.
     */
    TrainingPlanType getType();

    TrainingPlanSessionStatus getStatus();

    String getTitle();

    String getDescription();

    /**
     * The user's notes, or null.
     */
    String getNotes();

    /**
     * The planned day.
     */
    LocalDate getDate();

    /**
     * The planned time of day, HH:mm, or null.
     */
    String getTime();

    /**
     * The href of the workout paired with the session, or null.
     */
    String getWorkout();

    /**
     * The plan week the session is in, from 1.
     */
    int getWeekNumber();

    /**
     * How many weeks the plan has.
     */
    int getWeeksTotal();

    List<TrainingPlanExercise> getExercises();
}
