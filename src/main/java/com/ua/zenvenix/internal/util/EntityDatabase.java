package com.ua.zenvenix.internal.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.cache.DiskCache;

import java.util.ArrayList;
import java.util.List;

/**
 * A DiskCache kept in its own SQLite database: one row per entity, keyed by the href of its
 * reference, holding the entity's JSON and when it was stored. Entities stored as one page of a
 * collection also keep that page's href, so the page can be read back whole.
 */
public abstract class EntityDatabase<T extends Entity> extends SQLiteOpenHelper implements DiskCache<T> {

    private static final int VERSION = 1;
    private static final String TABLE = "entity";
    private static final String COLUMN_HREF = "href";
    private static final String COLUMN_LIST_HREF = "list_href";
    private static final String COLUMN_JSON = "json";
    private static final String COLUMN_STORED_AT = "stored_at";

    private final Context context;
    private final Gson gson;
    private final Class<? extends T> type;

    protected EntityDatabase(Context context, String name, Gson gson, Class<? extends T> type) {
        super(context.getApplicationContext(), name, null, VERSION);
        this.context = context.getApplicationContext();
        this.gson = gson;
        this.type = type;
    }

    /**
     * Whether this database was opened for the application of the context.
     */
    public boolean isFor(Context context) {
        return this.context == context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_HREF + " TEXT PRIMARY KEY, "
                + COLUMN_LIST_HREF + " TEXT, " + COLUMN_JSON + " TEXT NOT NULL, "
                + COLUMN_STORED_AT + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    @Override
    public synchronized T get(Reference ref) {
        if (ref == null || ref.getHref() == null) {
            return null;
        }
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_JSON},
                COLUMN_HREF + " = ?", new String[]{key(ref.getHref())}, null, null, null);
        try {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), type) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public synchronized long getCacheAge(Reference ref) {
        if (ref == null || ref.getHref() == null) {
            return -1;
        }
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_STORED_AT},
                COLUMN_HREF + " = ?", new String[]{key(ref.getHref())}, null, null, null);
        try {
            return cursor.moveToFirst() ? Math.max(0, now() - cursor.getLong(0)) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the entity under the href of its own reference; an entity without one is not stored.
     */
    @Override
    public synchronized void put(T entity) {
        if (entity != null) {
            insert(getWritableDatabase(), entity, null, now());
        }
    }

    @Override
    public synchronized void remove(Reference ref) {
        if (ref != null && ref.getHref() != null) {
            getWritableDatabase().delete(TABLE, COLUMN_HREF + " = ?", new String[]{key(ref.getHref())});
        }
    }

    /**
     * Replaces the stored page listHref with these entities.
     */
    public synchronized void putAll(String listHref, List<? extends T> entities) {
        SQLiteDatabase db = getWritableDatabase();
        long now = now();
        db.beginTransaction();
        try {
            db.delete(TABLE, COLUMN_LIST_HREF + " = ?", new String[]{listHref});
            for (T entity : entities) {
                insert(db, entity, listHref, now);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The entities stored as the page listHref, in the order they were stored.
     */
    public synchronized List<T> getAll(String listHref) {
        List<T> result = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_JSON},
                COLUMN_LIST_HREF + " = ?", new String[]{listHref}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                result.add(gson.fromJson(cursor.getString(0), type));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * How long ago (milliseconds) the page listHref was stored, or -1 when it is not stored.
     */
    public synchronized long getListAge(String listHref) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"MIN(" + COLUMN_STORED_AT + ")"},
                COLUMN_LIST_HREF + " = ?", new String[]{listHref}, null, null, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Math.max(0, now() - cursor.getLong(0)) : -1;
        } finally {
            cursor.close();
        }
    }

    public synchronized void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * The row key of an href: its path and query, with a trailing slash on the path, so that
     * "http://host/v7.1/x/5" and "/v7.1/x/5/" name the same entity.
     */
    static String key(String href) {
        String key = href;
        int scheme = key.indexOf("://");
        if (scheme >= 0) {
            int path = key.indexOf('/', scheme + 3);
            key = path < 0 ? "/" : key.substring(path);
        }
        int query = key.indexOf('?');
        String path = query < 0 ? key : key.substring(0, query);
        String rest = query < 0 ? "" : key.substring(query);
        return (path.endsWith("/") ? path : path + "/") + rest;
    }

    protected long now() {
        return System.currentTimeMillis();
    }

    private void insert(SQLiteDatabase db, T entity, String listHref, long storedAt) {
        Reference ref = entity.getRef();
        if (ref == null || ref.getHref() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_HREF, key(ref.getHref()));
        values.put(COLUMN_JSON, gson.toJson(entity));
        values.put(COLUMN_STORED_AT, storedAt);
        if (listHref == null && db.update(TABLE, values, COLUMN_HREF + " = ?",
                new String[]{key(ref.getHref())}) > 0) {
            return;
        }
        values.put(COLUMN_LIST_HREF, listHref);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
