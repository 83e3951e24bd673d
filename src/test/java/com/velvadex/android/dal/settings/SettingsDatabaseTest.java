package com.velvadex.android.dal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvadex.android.dal.settings.feed.FeedSettings;
import com.velvadex.android.dal.settings.gear.GearSettings;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordStartDelay;
import com.velvadex.android.dal.settings.voice.CoachingSettings;
import com.velvadex.android.dal.settings.voice.FeedbackSettings;
import com.velvadex.android.dal.settings.voice.FeedbackType;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings database as its callers use it: settings saved through a DAO are read back after
 * the database is opened again, a first read gets the defaults, and the voice rows load on
 * refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDatabaseTest {

    private SettingsDatabase database;

    @Before
    public void setUp() {
        database = new SettingsDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        database.close();
    }

    private void reopen() {
        database.close();
        database = new SettingsDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * The delay timer and workout settings screens' path: read, change, save; the values survive a
     * reopen of the database.
     */
    @Test
    public void savedSettingsAreReadBackAfterReopening() {
        RecordSettings record = database.getRecordSettingsDao().getRecordSettings();
        record.setDelayStartMs(RecordStartDelay.THIRTY_SECS.toMillis());
        record.setScreenOn(true);
        database.getRecordSettingsDao().save(record);

        FeedSettings feed = database.getFeedSettingsDao().getActivitySettings();
        feed.setPrivacy(0L);
        feed.setHasTwitterShare(true);
        database.getFeedSettingsDao().save(feed);

        reopen();

        RecordSettings readRecord = database.getRecordSettingsDao().getRecordSettings();
        assertEquals(RecordStartDelay.THIRTY_SECS, RecordStartDelay.fromMillis(readRecord.getDelayStartMs()));
        assertTrue(readRecord.isScreenOn());
        FeedSettings readFeed = database.getFeedSettingsDao().getActivitySettings();
        assertEquals(Long.valueOf(0L), readFeed.getPrivacy());
        assertTrue(readFeed.getHasTwitterShare());
        assertFalse(readFeed.getHasFacebookShare());
    }

    /**
     * A first read stores the defaults once: no start delay (RecordManager unboxes it), public
     * posts, Google Fit off, no gear; later reads get the same row.
     */
    @Test
    public void firstReadStoresTheDefaultsOnce() {
        RecordSettings record = database.getRecordSettingsDao().getRecordSettings();
        assertEquals(Long.valueOf(0L), record.getDelayStartMs());
        assertFalse(record.isScreenOn());
        assertEquals(Long.valueOf(3L), database.getFeedSettingsDao().getActivitySettings().getPrivacy());
        assertFalse(database.getFitSettingsDao().getFitSettings().isFitEnabled());
        assertNull(database.getGearSettingsDao().getGearSetting().getGearId());

        VoiceSettings first = database.getVoiceSettingsDao().getVoiceSettings();
        reopen();
        assertTrue(first.equalsEntity(database.getVoiceSettingsDao().getVoiceSettings()));
    }

    /**
     * The record and voice screens read the settings on worker threads at once: a first read from
     * two threads stores one row, which both get.
     */
    @Test
    public void concurrentFirstReadsStoreOneRow() throws Exception {
        final VoiceSettingsDao dao = database.getVoiceSettingsDao();
        final VoiceSettings[] read = new VoiceSettings[2];
        Thread other = new Thread(new Runnable() {
            @Override
            public void run() {
                read[1] = dao.getVoiceSettings();
            }
        });
        other.start();
        read[0] = dao.getVoiceSettings();
        other.join();

        assertTrue(read[0].equalsEntity(read[1]));
    }

    /**
     * The gear choice a device connection saves is cleared by resetAll at logout.
     */
    @Test
    public void resetAllClearsTheSelectedGear() {
        GearSettingsDao dao = database.getGearSettingsDao();
        GearSettings gear = dao.getGearSetting();
        gear.setGearId("253233");
        gear.setUserGearId("77");
        gear.setGearThumbnailUrl("thumb.png");
        dao.save(gear);
        assertEquals("253233", dao.getGearSetting().getGearId());

        dao.resetAll();

        assertNull(dao.getGearSetting().getGearId());
        assertNull(dao.getGearSetting().getUserGearId());
    }

    /**
     * VoiceFeedbackManager's retriever: the feedback and coaching rows come back holding only
     * their ids, and refresh loads them; equalsEntity tells rows apart by type and id.
     */
    @Test
    public void voiceRowsLoadOnRefresh() {
        database.getVoiceSettingsDao().getVoiceSettings();
        reopen();
        VoiceSettingsDao dao = database.getVoiceSettingsDao();
        VoiceSettings voice = dao.getVoiceSettings();
        FeedbackSettings feedback = voice.getFeedbackSettings();
        CoachingSettings coaching = voice.getCoachingSettings();
        assertNull(feedback.getType());

        dao.refresh(feedback);
        dao.refresh(coaching);

        assertEquals(FeedbackType.DISTANCE, feedback.getType());
        assertNull(feedback.getGoalDistanceMeters());
        assertTrue(feedback.getRecordEventsEnabled());
        assertTrue(coaching.getFrequencySec() > 0);
        assertTrue(voice.getFeedbackEnabled());
        assertFalse(voice.getCoachingEnabled());
        assertFalse(feedback.equalsEntity(coaching));
    }

    /**
     * The delay timer screen marks a listed delay; any other length, or none, is Off.
     */
    @Test
    public void startDelayFromMillis() {
        assertEquals(RecordStartDelay.TEN_SECS, RecordStartDelay.fromMillis(10000L));
        assertEquals(RecordStartDelay.TEN_MIN, RecordStartDelay.fromMillis(600000L));
        assertEquals(RecordStartDelay.OFF, RecordStartDelay.fromMillis(7000L));
        assertEquals(RecordStartDelay.OFF, RecordStartDelay.fromMillis(null));
    }
}
