/*
 * Serves the signed-in user of one app through a content provider. query reads the stored session
 * for the subclass's app id on every call and returns a cursor with at most one row of app id and
 * user id. The cursor watches the provider's own session URI, which is built from the package
 * name, so observers of that URI can re-query. getType gives a single-item MIME type, and every
 * write call throws.
 */
package com.fennora.identity.sdk.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.fennora.identity.internal.model.AppSessionInfo;
import com.fennora.identity.internal.session.SharedPreferencesSession;

import io.uacf.core.app.UacfAppId;

/**
 * Read-only provider of who is signed in to the app: one row (app id, user id) for the app id the
 * subclass gives, none when nobody is signed in. Its URI is notified when the session is saved.
 */
public abstract class UacfIdentityContentProvider extends ContentProvider {

    /**
     * These column names are the keys that clients read from the row, so renaming them breaks
     * existing readers.
     */
    public static final String COLUMN_APP_ID = "app_id";
    public static final String COLUMN_USER_ID = "user_id";

    private static final String AUTHORITY_SUFFIX = ".identity";
    private static final String PATH_SESSION = "session";

    /**
     * content://PACKAGE.identity/session
     */
    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + AUTHORITY_SUFFIX + "/" + PATH_SESSION);
    }

    /**
     * The app whose session this provider shows.
     */
    protected abstract UacfAppId getAppId();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {COLUMN_APP_ID, COLUMN_USER_ID});
        // No session is cached: each query builds a new SharedPreferencesSession and reads it
        // again, so a saved change shows on the next query.
        AppSessionInfo info = new SharedPreferencesSession(getContext()).getSessionInformationFor(getAppId());
        // The cursor keeps both columns even when it has no row, so a reader can tell "nobody
        // signed in" from an empty count instead of a missing column.
        if (info != null && info.getUserId() != null) {
            cursor.addRow(new Object[] {getAppId().name(), info.getUserId()});
        }
        // query ignores its uri, projection, selection and sort order, and always registers the
        // fixed session URI.
        cursor.setNotificationUri(getContext().getContentResolver(), getContentUri(getContext()));
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The type ignores the uri; for package com.example it is
        // vnd.android.cursor.item/vnd.com.example.identity.
        return "vnd.android.cursor.item/vnd." + getContext().getPackageName() + AUTHORITY_SUFFIX;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
