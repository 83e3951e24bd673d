/*
 * Parses one JSON page of rating campaigns with a Gson from GsonFactory, which handles dates as
 * ISO 8601 text. The page comes back typed as an EntityList of RatingCampaign.
 */
package com.ua.zenvenix.internal.workoutrating;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of RatingCampaign entities from JSON into a RatingCampaignList.
 */
public class RatingCampaignListJsonParser extends AbstractGsonParser<EntityList<RatingCampaign>> {

    public RatingCampaignListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<RatingCampaign> read(Gson gson, JsonReader reader) throws IOException {
        // Gson needs a class it can build, so the JSON is read into the concrete
        // RatingCampaignList; the method hands it back under its EntityList type.
        return gson.fromJson(reader, RatingCampaignList.class);
    }
}
