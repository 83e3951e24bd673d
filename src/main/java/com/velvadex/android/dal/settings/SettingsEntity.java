package com.velvadex.android.dal.settings;

import com.j256.ormlite.field.DatabaseField;

/**
 * A row of the settings database: every settings table has a generated id, and two rows are the
 * same entity when they are of one type and have the same id.
 */
public abstract class SettingsEntity {

    @DatabaseField(generatedId = true)
    protected Long id;

    /**
     * True when other is a row of the same type with this row's id, whatever their values.
     */
    public boolean equalsEntity(Object other) {
        return other != null && other.getClass() == getClass()
                && id != null && id.equals(((SettingsEntity) other).id);
    }
}
