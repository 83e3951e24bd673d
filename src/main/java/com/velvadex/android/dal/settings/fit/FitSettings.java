package com.velvadex.android.dal.settings.fit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.settings.SettingsEntity;

/**
 * The Google Fit row: whether workouts are written to Google Fit.
 */
@DatabaseTable(tableName = "fit_settings")
public class FitSettings extends SettingsEntity {

    @DatabaseField
    boolean fitEnabled;

    public boolean isFitEnabled() {
        return fitEnabled;
    }

    /**
     * Whether workouts are written to Google Fit.
     */
    public void setFitEnabled(boolean fitEnabled) {
        this.fitEnabled = fitEnabled;
    }
}
