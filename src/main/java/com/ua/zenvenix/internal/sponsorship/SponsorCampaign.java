package com.ua.zenvenix.internal.sponsorship;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

import java.util.Date;

/**
 * A campaign a sponsor runs for the users it names, e.g. on training plans.
 */
public class SponsorCampaign extends ParcelableTransferObject implements Entity<SponsorCampaignRef> {

    public static final Creator<SponsorCampaign> CREATOR = creator(SponsorCampaign.class);

    @SerializedName("name")
    String name;

    @SerializedName("sponsor_name")
    String sponsorName;

    @SerializedName("start_date")
    Date startDate;

    @SerializedName("end_date")
    Date endDate;

    public SponsorCampaign() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public SponsorCampaignRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new SponsorCampaignRef(self.getId(), self.getHref());
    }

    public String getName() {
        return name;
    }

    /**
     * The sponsor shown with the campaign.
     */
    public String getSponsorName() {
        return sponsorName;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
