/*
 * Turns a JSON stream into one SponsorCampaign by handing AbstractGsonParser's reader to a Gson
 * built by GsonFactory.
 */
package com.ua.zenvenix.internal.sponsorship;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one SponsorCampaign from JSON.
 */
public class SponsorCampaignJsonParser extends AbstractGsonParser<SponsorCampaign> {

    public SponsorCampaignJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected SponsorCampaign read(Gson gson, JsonReader reader) throws IOException {
        // Gson fills name, sponsorName, startDate and endDate from the keys name, sponsor_name,
        // start_date and end_date given by their SerializedName annotations.
        return gson.fromJson(reader, SponsorCampaign.class);
    }
}
