package com.velvadex.android.dal.settings.record;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.settings.SettingsEntity;

/**
 * The record row: the countdown before a workout starts recording, in milliseconds (0 for none),
 * and whether the screen stays on while recording.
 */
@DatabaseTable(tableName = "record_settings")
public class RecordSettings extends SettingsEntity {

    @DatabaseField
    Long delayStartMs;

    @DatabaseField
    boolean screenOn;

    public Long getDelayStartMs() {
        return delayStartMs;
    }

    public void setDelayStartMs(Long delayStartMs) {
        this.delayStartMs = delayStartMs;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }
}
