package com.velvadex.android.dal.settings;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Reads and writes one settings table that holds a single row: the first read of an empty table
 * stores the defaults, so callers always get a row.
 */
public abstract class SettingsDao<T extends SettingsEntity> {

    protected final Dao<T, Long> dao;

    protected SettingsDao(SettingsDatabase database, Class<T> rowClass) {
        try {
            dao = database.getDao(rowClass);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not open the table of " + rowClass.getSimpleName(), e);
        }
    }

    /**
     * A new row holding the default settings, not yet stored.
     */
    protected abstract T createDefault();

    /**
     * The stored row, after storing the defaults if the table is empty.
     */
    protected synchronized T getSettings() {
        try {
            List<T> rows = dao.queryBuilder().orderBy("id", true).limit(1L).query();
            if (!rows.isEmpty()) {
                return rows.get(0);
            }
            T row = createDefault();
            dao.create(row);
            return row;
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read the settings", e);
        }
    }

    /**
     * Stores the row: a new one is added, an existing one updated.
     */
    public synchronized void save(T settings) {
        try {
            dao.createOrUpdate(settings);
        } catch (SQLException e) {
            throw new IllegalStateException("Could not save the settings", e);
        }
    }

    /**
     * Deletes every row, so the next read gets the defaults.
     */
    public synchronized void resetAll() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            throw new IllegalStateException("Could not reset the settings", e);
        }
    }
}
