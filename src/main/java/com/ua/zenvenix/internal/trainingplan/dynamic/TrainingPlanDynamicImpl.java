package com.ua.zenvenix.internal.trainingplan.dynamic;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanRef;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * A dynamic training plan as the server sends it; the program and the campaign come as the
 * "program" and "campaign" links.
 */
public class TrainingPlanDynamicImpl extends ParcelableTransferObject implements TrainingPlanDynamic {

    public static final Creator<TrainingPlanDynamicImpl> CREATOR = creator(TrainingPlanDynamicImpl.class);

    @SerializedName("name")
    String name;

    @SerializedName("start_date")
    String startDate;

    @SerializedName("end_date")
    String endDate;

    @SerializedName("stopped")
    Boolean stopped;

    @SerializedName("goal")
    TrainingPlanGoal trainingPlanGoal;

    public TrainingPlanDynamicImpl() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public TrainingPlanRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new TrainingPlanRef(self.getId(), self.getHref());
    }

    public String getName() {
        return name;
    }

    /**
     * The first day, yyyy-MM-dd.
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * The goal's day, yyyy-MM-dd.
     */
    public String getEndDate() {
        return endDate;
    }

    @Override
    public boolean isStopped() {
        return stopped != null && stopped;
    }

    @Override
    public TrainingPlanGoal getTrainingPlanGoal() {
        return trainingPlanGoal;
    }

    @Override
    public String getCampaignHref() {
        Link campaign = getLink("campaign");
        return campaign == null ? null : campaign.getHref();
    }

    @Override
    public String getDynamicProgramTypeHref() {
        Link program = getLink("program");
        return program == null ? null : program.getHref();
    }
}
