package com.ua.zenvenix.datapoint;

/**
 * The data fields every aggregate data type offers, looked up by id.
 */
public class BaseDataTypes {

    public static final DataField STEPS_SUM = new DataField("steps_sum", "int");
    public static final DataField SESSIONS_SUM = new DataField("sessions_sum", "int");
    public static final DataField SESSIONS_DISTANCE_SUM = new DataField("sessions_distance_sum", "double");
    public static final DataField SESSIONS_DURATION_SUM = new DataField("sessions_duration_sum", "double");
    public static final DataField ENERGY_EXPENDED_SUM = new DataField("energy_expended_sum", "double");
    public static final DataField DISTANCE_SUM = new DataField("distance_sum", "double");
    public static final DataField DURATION_SUM = new DataField("duration_sum", "double");

    private static final DataField[] FIELDS = {STEPS_SUM, SESSIONS_SUM, SESSIONS_DISTANCE_SUM,
            SESSIONS_DURATION_SUM, ENERGY_EXPENDED_SUM, DISTANCE_SUM, DURATION_SUM};

    private BaseDataTypes() {
    }

    /** The known field with this id, or null when there is none. */
    public static DataField findDataField(String id) {
        for (DataField field : FIELDS) {
            if (field.getId().equals(id)) {
                return field;
            }
        }
        return null;
    }
}
