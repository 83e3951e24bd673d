package com.velvadex.android.dal.settings.feed;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velvadex.android.dal.settings.SettingsEntity;

/**
 * The status post row: the privacy level id of new posts (0 private, 1 friends, 3 public) and
 * whether they are shared to Facebook and Twitter.
 */
@DatabaseTable(tableName = "feed_settings")
public class FeedSettings extends SettingsEntity {

    @DatabaseField
    Long privacy;

    @DatabaseField
    boolean hasFacebookShare;

    @DatabaseField
    boolean hasTwitterShare;

    public Long getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Long privacy) {
        this.privacy = privacy;
    }

    public boolean getHasFacebookShare() {
        return hasFacebookShare;
    }

    public void setHasFacebookShare(boolean hasFacebookShare) {
        this.hasFacebookShare = hasFacebookShare;
    }

    public boolean getHasTwitterShare() {
        return hasTwitterShare;
    }

    public void setHasTwitterShare(boolean hasTwitterShare) {
        this.hasTwitterShare = hasTwitterShare;
    }
}
