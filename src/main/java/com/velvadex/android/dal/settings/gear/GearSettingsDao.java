package com.velvadex.android.dal.settings.gear;

import com.velvadex.android.dal.settings.SettingsDao;
import com.velvadex.android.dal.settings.SettingsDatabase;

/**
 * Reads and saves the selected gear; the first read (and the first after resetAll) stores a row
 * with no gear selected.
 */
public class GearSettingsDao extends SettingsDao<GearSettings> {

    public GearSettingsDao(SettingsDatabase database) {
        super(database, GearSettings.class);
    }

    public GearSettings getGearSetting() {
        return getSettings();
    }

    @Override
    protected GearSettings createDefault() {
        return new GearSettings();
    }
}
