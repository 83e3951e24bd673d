package com.velvadex.android.activity.goals.model;

import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;

/**
 * What a goal counts, each tied to the data field its threshold is measured in.
 */
public enum GoalType {
    DISTANCE(BaseDataTypes.DISTANCE_SUM),
    DURATION(BaseDataTypes.DURATION_SUM),
    WORKOUTS(BaseDataTypes.SESSIONS_SUM),
    CALORIES(BaseDataTypes.ENERGY_EXPENDED_SUM),
    STEPS(BaseDataTypes.STEPS_SUM);

    /** The data field a goal of this type is measured in. */
    public final DataField dateField;

    GoalType(DataField dateField) {
        this.dateField = dateField;
    }

    /** The goal type measured in this data field (matched by id), or null when there is none. */
    public static GoalType getByDataField(DataField dataField) {
        if (dataField != null) {
            for (GoalType type : values()) {
                if (type.dateField.getId().equals(dataField.getId())) {
                    return type;
                }
            }
        }
        return null;
    }
}
