package com.ua.zenvenix.datapoint;

import com.google.gson.annotations.SerializedName;

/**
 * One measured quantity of the data model, such as "steps_sum": its id and the kind of value it
 * holds.
 */
public class DataField {

    @SerializedName("id")
    String id;
    @SerializedName("type")
    String type;

    public DataField(String id, String type) {
        this.id = id;
        this.type = type;
    }

    /** The field's id, such as "distance_sum". */
    public String getId() {
        return id;
    }

    /** The kind of value: "int" for counts, "double" for measures. */
    public String getType() {
        return type;
    }
}
