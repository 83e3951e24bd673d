package com.ua.zenvenix.internal.workout.template.session;

import android.content.Context;

import com.ua.zenvenix.internal.util.EntityDatabase;
import com.ua.zenvenix.net.json.GsonFactory;

/**
 * The disk cache of session templates.
 */
public class SessionTemplateDatabase extends EntityDatabase<SessionTemplate> {

    private static final String DATABASE_NAME = "session_template.db";

    private static SessionTemplateDatabase instance;

    private SessionTemplateDatabase(Context context) {
        super(context, DATABASE_NAME, GsonFactory.newInstance(), SessionTemplate.class);
    }

    /**
     * The one database of the application; it is opened again when the application changes.
     */
    public static synchronized SessionTemplateDatabase getInstance(Context context) {
        if (instance == null || !instance.isFor(context)) {
            instance = new SessionTemplateDatabase(context);
        }
        return instance;
    }
}
