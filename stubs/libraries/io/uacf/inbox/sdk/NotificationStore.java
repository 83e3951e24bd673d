// Part of the stand-in for the maker's notification inbox SDK (io.uacf.inbox.sdk), which no
// registry serves: the local store that replaces the maker's inbox server.
package io.uacf.inbox.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite database "uacf-inbox.db" holding the notifications, table "notifications"
 * (engagement_id, state); rows are listed newest first.
 */
class NotificationStore extends SQLiteOpenHelper {

    static final String TABLE = "notifications";
    static final String ENGAGEMENT_ID = "engagement_id";
    static final String STATE = "state";

    NotificationStore(Context context) {
        super(context, "uacf-inbox.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + ENGAGEMENT_ID + " TEXT PRIMARY KEY, "
                + STATE + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
