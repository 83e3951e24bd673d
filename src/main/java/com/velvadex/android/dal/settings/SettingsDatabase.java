/*
 * Opens the settings SQLite file through OrmLite, creates every table listed in TABLES on first
 * open, and drops and recreates them all on a version change. It also hands out one lazily built
 * DAO per settings kind. Each getter is synchronized on the database object and keeps its DAO in a
 * field, so all callers of one database instance share the same DAO and, through it, the same
 * synchronized reads and writes. The sensor and points-of-interest DAOs take no database and have
 * no table in TABLES.
 */
package com.velvadex.android.dal.settings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velvadex.android.dal.settings.feed.FeedSettings;
import com.velvadex.android.dal.settings.feed.FeedSettingsDao;
import com.velvadex.android.dal.settings.fit.FitSettings;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.settings.poi.PoiSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.sensor.SensorSettingsDao;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;

import java.sql.SQLException;

/**
 * The SQLite database of the user's app settings (voice, Google Fit, gear, record, feed), one
 * table per kind, and the DAOs that read and write them. One DAO of each kind per database.
 */
public class SettingsDatabase extends OrmLiteSqliteOpenHelper {

    /**
     * The open helper reads and writes the file under this name in the app's database directory.
     */
    public static final String DATABASE_NAME = "settings.db";
    /**
     * Raising this makes the next open of an older file run onUpgrade, which wipes every settings
     * row. A table added to TABLES reaches an existing file only that way, because onCreate runs
     * just once per file.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Every table of this database.
     */
    private static final Class<?>[] TABLES = {
            VoiceSettings.class, FeedbackSettings.class, CoachingSettings.class, FitSettings.class,
            GearSettings.class, RecordSettings.class, FeedSettings.class
    };

    /**
     * Each DAO field stays null until its getter first runs, then holds that one instance for the
     * life of this helper.
     */
    private VoiceSettingsDao voiceSettingsDao;
    private FitSettingsDao fitSettingsDao;
    private GearSettingsDao gearSettingsDao;
    private SensorSettingsDao sensorSettingsDao;
    private RecordSettingsDao recordSettingsDao;
    private FeedSettingsDao feedSettingsDao;
    private PoiSettingsDao poiSettingsDao;

    public SettingsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A failure on any table stops the loop and surfaces as an unchecked exception, so
            // opening the database fails instead of going on with tables missing.
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Could not create the settings tables", e);
        }
    }

    /**
     * Only one version exists so far: an unknown older one is dropped and made anew.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag ignores errors such as a table that does not exist yet, so a file
                // missing some tables still upgrades. All stored settings are lost, and each DAO
                // stores its defaults on its next read.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Could not drop the settings tables", e);
        }
        // Runs only after every drop, so the new tables are built from the current entity classes.
        onCreate(database, connectionSource);
    }

    public synchronized VoiceSettingsDao getVoiceSettingsDao() {
        // Built on first request; the synchronized getter stops two threads from each building
        // one.
        if (voiceSettingsDao == null) {
            voiceSettingsDao = new VoiceSettingsDao(this);
        }
        return voiceSettingsDao;
    }

    public synchronized FitSettingsDao getFitSettingsDao() {
        if (fitSettingsDao == null) {
            fitSettingsDao = new FitSettingsDao(this);
        }
        return fitSettingsDao;
    }

    public synchronized GearSettingsDao getGearSettingsDao() {
        if (gearSettingsDao == null) {
            gearSettingsDao = new GearSettingsDao(this);
        }
        return gearSettingsDao;
    }

    public synchronized SensorSettingsDao getSensorSettingsDao() {
        if (sensorSettingsDao == null) {
            // Constructed without the database, unlike the table-backed DAOs.
            sensorSettingsDao = new SensorSettingsDao();
        }
        return sensorSettingsDao;
    }

    public synchronized RecordSettingsDao getRecordSettingsDao() {
        if (recordSettingsDao == null) {
            recordSettingsDao = new RecordSettingsDao(this);
        }
        return recordSettingsDao;
    }

    public synchronized FeedSettingsDao getFeedSettingsDao() {
        if (feedSettingsDao == null) {
            feedSettingsDao = new FeedSettingsDao(this);
        }
        return feedSettingsDao;
    }

    public synchronized PoiSettingsDao getPoiSettingsDao() {
        if (poiSettingsDao == null) {
            poiSettingsDao = new PoiSettingsDao();
        }
        return poiSettingsDao;
    }
}
