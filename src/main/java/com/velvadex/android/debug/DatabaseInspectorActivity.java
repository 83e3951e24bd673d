/*
 * Builds one text line per table in each of the app's SQLite databases and shows them in a plain
 * ListView. The work is done synchronously in onCreate, before the list is set as the content
 * view.
 */
package com.velvadex.android.debug;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Developer tool: lists the app's SQLite databases with each table and its row count.
 */
public class DatabaseInspectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, describeDatabases()));
        setContentView(list);
    }

    private List<String> describeDatabases() {
        List<String> lines = new ArrayList<>();
        for (String name : databaseList()) {
            // SQLite's rollback journal, write-ahead log and shared-memory side files appear in
            // databaseList but are not databases to open.
            if (name.endsWith("-journal") || name.endsWith("-wal") || name.endsWith("-shm")) {
                continue;
            }
            // Opened read-only so inspecting cannot change the data.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READONLY);
            try {
                // sqlite_master lists every table, including SQLite's and Android's own
                // bookkeeping tables.
                Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[] {"table"});
                try {
                    while (tables.moveToNext()) {
                        String table = tables.getString(0);
                        long rows = android.database.DatabaseUtils.queryNumEntries(db, table);
                        // A line reads, for example, "app.db: time_series (42)" for a table
                        // holding 42 rows.
                        lines.add(name + ": " + table + " (" + rows + ")");
                    }
                } finally {
                    // Both finally blocks close the cursor and the database even when a query
                    // throws.
                    tables.close();
                }
            } finally {
                db.close();
            }
        }
        return lines;
    }
}
