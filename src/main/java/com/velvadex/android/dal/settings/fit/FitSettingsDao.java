package com.velvadex.android.dal.settings.fit;

import com.velvadex.android.dal.settings.SettingsDao;
import com.velvadex.android.dal.settings.SettingsDatabase;

/**
 * Reads the Google Fit settings; the first read stores them with Google Fit off.
 */
public class FitSettingsDao extends SettingsDao<FitSettings> {

    public FitSettingsDao(SettingsDatabase database) {
        super(database, FitSettings.class);
    }

    public FitSettings getFitSettings() {
        return getSettings();
    }

    @Override
    protected FitSettings createDefault() {
        return new FitSettings();
    }
}
