package com.ua.zenvenix.internal.usergoal;

import com.google.gson.Gson;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.net.json.GsonFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes a UserGoal as JSON, with the fields of its runtime class.
 */
public class UserGoalJsonWriter extends AbstractGsonWriter<UserGoal> {

    public UserGoalJsonWriter() {
        super(GsonFactory.newInstance());
    }

    @Override
    protected void write(UserGoal entity, Gson gson, OutputStreamWriter writer) throws IOException {
        gson.toJson(entity, entity.getClass(), writer);
    }
}
