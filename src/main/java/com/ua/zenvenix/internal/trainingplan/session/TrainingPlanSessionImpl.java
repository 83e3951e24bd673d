/*
 * Holds a training plan session as received and derives its references and ids from links read
 * through getLink. getRef and getId use the self link, getPlanId the plan link and getWorkout the
 * workout link. A missing week count gives 0, while unparsable ids, malformed days and absent
 * links give null instead of an exception.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExercise;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

import java.util.List;

/**
 * A training plan session as the server sends it. The day is sent as yyyy-MM-dd, the plan and
 * the paired workout as the "plan" and "workout" links.
 */
public class TrainingPlanSessionImpl extends ParcelableTransferObject implements TrainingPlanSession {

    public static final Creator<TrainingPlanSessionImpl> CREATOR = creator(TrainingPlanSessionImpl.class);

    @SerializedName("plan_type")
    TrainingPlanType type;

    @SerializedName("status")
    TrainingPlanSessionStatus status;

    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    @SerializedName("notes")
    String notes;

    @SerializedName("time")
    String time;

    @SerializedName("week_number")
    Integer weekNumber;

    @SerializedName("weeks_total")
    Integer weeksTotal;

    @SerializedName("exercises")
    List<TrainingPlanExercise> exercises;

    public TrainingPlanSessionImpl() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public TrainingPlanSessionRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new TrainingPlanSessionRef(self.getId(), self.getHref());
    }

    @Override
    public TrainingPlanType getType() {
        return type;
    }

    @Override
    public TrainingPlanSessionStatus getStatus() {
        return status;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getNotes() {
        return notes;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public int getWeekNumber() {
        // A missing week gives 0, which is below the first week, so callers can tell that no week
        // was sent.
        return weekNumber == null ? 0 : weekNumber;
    }

    @Override
    public int getWeeksTotal() {
        return weeksTotal == null ? 0 : weeksTotal;
    }

    @Override
    public List<TrainingPlanExercise> getExercises() {
        return exercises;
    }

    /**
     * Kept as text and parsed again on each getDate call.
     */
    @SerializedName("date")
    String date;

    @Override
    public Long getId() {
        TrainingPlanSessionRef ref = getRef();
        // A session with no self link gives null, as does a self link whose id is not a whole
        // number in the long range.
        return ref == null ? null : parseId(ref.getId());
    }

    @Override
    public Long getPlanId() {
        Link plan = getLink("plan");
        return plan == null ? null : parseId(plan.getId());
    }

    /**
     * Reads the day from its yyyy-MM-dd form; null when it is missing or malformed.
     */
    @Override
    public LocalDate getDate() {
        if (date == null) {
            return null;
        }
        // Only blanks at the ends are trimmed. Text with a different number of dash-separated
        // parts gives null, and a leading minus splits into four parts, so it gives null too.
        String[] parts = date.trim().split("-");
        try {
            // The month part is passed one lower, so 3 becomes 2. A part with trailing text, such
            // as a time, fails parseInt and is caught below.
            return parts.length == 3 ? new LocalDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                    Integer.parseInt(parts[2])) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * An empty href, which is how a pairing is removed, counts as no workout.
     */
    @Override
    public String getWorkout() {
        Link workout = getLink("workout");
        // A missing workout link or a null href also gives null.
        return workout == null || workout.getHref() == null || workout.getHref().isEmpty() ? null : workout.getHref();
    }

    private static Long parseId(String id) {
        try {
            // Text that is not a decimal long, including values too large for a long, throws an
            // exception that is caught below.
            return id == null ? null : Long.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
