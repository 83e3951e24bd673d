/*
 * Serializes a SponsorCampaign through AbstractGsonWriter, using a Gson built by GsonFactory.
 */
package com.ua.zenvenix.internal.sponsorship;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a SponsorCampaign as JSON, with the fields of its runtime class.
 */
public class SponsorCampaignJsonWriter extends AbstractGsonWriter<SponsorCampaign> {

    public SponsorCampaignJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(SponsorCampaign entity, Gson gson, OutputStreamWriter writer) throws IOException {
        // Passing entity.getClass() makes Gson serialize by the runtime type, so a subclass keeps
        // its extra fields; a null entity throws NullPointerException here.
        gson.toJson(entity, entity.getClass(), writer);
    }
}
