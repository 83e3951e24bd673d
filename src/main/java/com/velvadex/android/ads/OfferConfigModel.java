package com.velvadex.android.ads;

import com.google.gson.annotations.SerializedName;

/**
 * An email offer an ad carries in its "campaign_config" event: what the confirmation dialog asks
 * and the campaign the user's answer is for.
 */
public class OfferConfigModel {

    @SerializedName("campaign_id")
    private String campaignId;

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    public String getCampaignId() {
        return campaignId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
