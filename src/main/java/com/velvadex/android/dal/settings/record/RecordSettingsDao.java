package com.velvadex.android.dal.settings.record;

import com.velvadex.android.dal.settings.SettingsDao;
import com.velvadex.android.dal.settings.SettingsDatabase;

/**
 * Reads and saves the record settings; the first read stores them with no start delay and the
 * screen left to turn off.
 */
public class RecordSettingsDao extends SettingsDao<RecordSettings> {

    public RecordSettingsDao(SettingsDatabase database) {
        super(database, RecordSettings.class);
    }

    public RecordSettings getRecordSettings() {
        return getSettings();
    }

    @Override
    protected RecordSettings createDefault() {
        RecordSettings settings = new RecordSettings();
        settings.delayStartMs = RecordStartDelay.OFF.toMillis();
        return settings;
    }
}
