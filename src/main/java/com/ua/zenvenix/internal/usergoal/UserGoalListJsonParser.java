/*
 * Reads a page of user goals. Gson is given the concrete UserGoalList as its target type, so the
 * page it builds carries that class's list key and Parcel support while being returned as an
 * EntityList.
 */
package com.ua.zenvenix.internal.usergoal;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of UserGoal entities from JSON into a UserGoalList.
 */
public class UserGoalListJsonParser extends AbstractGsonParser<EntityList<UserGoal>> {

    public UserGoalListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<UserGoal> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, UserGoalList.class);
    }
}
