package com.velvadex.android.dal.settings.feed;

import com.velvadex.android.dal.settings.SettingsDao;
import com.velvadex.android.dal.settings.SettingsDatabase;

/**
 * Reads and saves the status post settings; the first read stores them public, shared nowhere.
 */
public class FeedSettingsDao extends SettingsDao<FeedSettings> {

    /**
     * Privacy level id of a public post.
     */
    private static final long PRIVACY_PUBLIC = 3L;

    public FeedSettingsDao(SettingsDatabase database) {
        super(database, FeedSettings.class);
    }

    public FeedSettings getActivitySettings() {
        return getSettings();
    }

    @Override
    protected FeedSettings createDefault() {
        FeedSettings settings = new FeedSettings();
        settings.privacy = PRIVACY_PUBLIC;
        return settings;
    }
}
