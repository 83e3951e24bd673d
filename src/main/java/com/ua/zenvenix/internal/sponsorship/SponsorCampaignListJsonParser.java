/*
 * Reads one page of sponsor campaigns from JSON, using a Gson built by GsonFactory.
 */
package com.ua.zenvenix.internal.sponsorship;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of SponsorCampaign entities from JSON into a SponsorCampaignList.
 */
public class SponsorCampaignListJsonParser extends AbstractGsonParser<EntityList<SponsorCampaign>> {

    public SponsorCampaignListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<SponsorCampaign> read(Gson gson, JsonReader reader) throws IOException {
        // Gson is given the concrete SponsorCampaignList class because the EntityList interface in
        // the return type gives it nothing to construct.
        return gson.fromJson(reader, SponsorCampaignList.class);
    }
}
