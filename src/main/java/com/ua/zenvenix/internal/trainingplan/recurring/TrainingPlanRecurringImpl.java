package com.ua.zenvenix.internal.trainingplan.recurring;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * A recurring training plan as the server sends it.
 */
public class TrainingPlanRecurringImpl extends ParcelableTransferObject implements TrainingPlanRecurring {

    public static final Creator<TrainingPlanRecurringImpl> CREATOR = creator(TrainingPlanRecurringImpl.class);

    @SerializedName("name")
    String name;

    @SerializedName("stopped")
    Boolean stopped;

    public TrainingPlanRecurringImpl() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public TrainingPlanRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new TrainingPlanRef(self.getId(), self.getHref());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isStopped() {
        return stopped != null && stopped;
    }

    @SerializedName("start_date")
    String startDate;

    @SerializedName("end_date")
    String endDate;

    /**
     * The first day, yyyy-MM-dd.
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * The last day, yyyy-MM-dd, or null while the plan runs on.
     */
    public String getEndDate() {
        return endDate;
    }
}
