package com.velvadex.android.dal.settings.gear;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.settings.SettingsEntity;

/**
 * The selected gear row: the gear (product) id, the user's gear id and the gear's thumbnail, all
 * null while no gear is selected.
 */
@DatabaseTable(tableName = "gear_settings")
public class GearSettings extends SettingsEntity {

    @DatabaseField
    String gearId;

    @DatabaseField
    String userGearId;

    @DatabaseField
    String gearThumbnailUrl;

    public String getGearId() {
        return gearId;
    }

    public void setGearId(String gearId) {
        this.gearId = gearId;
    }

    public String getUserGearId() {
        return userGearId;
    }

    public void setUserGearId(String userGearId) {
        this.userGearId = userGearId;
    }

    public void setGearThumbnailUrl(String gearThumbnailUrl) {
        this.gearThumbnailUrl = gearThumbnailUrl;
    }
}
