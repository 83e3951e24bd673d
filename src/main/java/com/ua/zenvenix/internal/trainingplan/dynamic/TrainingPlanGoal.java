package com.ua.zenvenix.internal.trainingplan.dynamic;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanGoalType;

/**
 * What a dynamic plan trains for: the kind of goal and its value (the race distance in meters).
 */
public class TrainingPlanGoal {

    @SerializedName("type")
    TrainingPlanGoalType type;

    @SerializedName("value")
    Double value;

    public TrainingPlanGoal() {
    }

    public TrainingPlanGoalType getType() {
        return type;
    }

    public Double getValue() {
        return value;
    }
}
