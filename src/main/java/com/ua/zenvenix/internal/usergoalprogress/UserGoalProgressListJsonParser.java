/*
 * Reads a page of goal progress entries. The Gson made by GsonFactory is given the concrete
 * UserGoalProgressList as its target type, so the result carries that class's list key and Parcel
 * support while being returned as an EntityList.
 */
package com.ua.zenvenix.internal.usergoalprogress;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;

/**
 * Reads one page of UserGoalProgress entities from JSON into a UserGoalProgressList.
 */
public class UserGoalProgressListJsonParser extends AbstractGsonParser<EntityList<UserGoalProgress>> {

    public UserGoalProgressListJsonParser() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected EntityList<UserGoalProgress> read(Gson gson, JsonReader reader) throws IOException {
        return gson.fromJson(reader, UserGoalProgressList.class);
    }
}
