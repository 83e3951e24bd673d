package com.ua.zenvenix.internal.trainingplan.dynamic.program;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * A program dynamic training plans are generated from, e.g. a half marathon program.
 */
public class TrainingPlanProgram extends ParcelableTransferObject implements Entity<TrainingPlanProgramRef> {

    public static final Creator<TrainingPlanProgram> CREATOR = creator(TrainingPlanProgram.class);

    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    @SerializedName("weeks")
    Integer weeks;

    public TrainingPlanProgram() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public TrainingPlanProgramRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new TrainingPlanProgramRef(self.getId(), self.getHref());
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * How many weeks a plan from this program lasts.
     */
    public Integer getWeeks() {
        return weeks;
    }
}
