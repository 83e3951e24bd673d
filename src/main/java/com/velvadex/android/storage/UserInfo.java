/*
 * Keeps app preferences in one SharedPreferences file, with an in-memory cache per value type and
 * a background thread that writes changes to the file in the order they were made. Static getters
 * look in the typed cache first and fall back to SharedPreferences with a default value. Setters
 * update the cache at once and queue a pooled message, which the writer thread applies and commits
 * in batches. A single instance is created lazily from the application context on first use;
 * releaseInstance and testResetAll stop the writer and drop that instance. The social-network
 * accessors map each network to its own key and use defaults for any other network.
 */
package com.velvadex.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.pool.Pool;
import com.velvadex.android.common.pool.Poolable;
import com.velvadex.android.common.pool.PoolableManager;
import com.velvadex.android.common.pool.Pools;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.PreferSpeedEvent;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.test.VisibleForTesting;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.inject.Inject;

public class UserInfo {

    /**
     * Name of the SharedPreferences file that initSharedPreferences opens with mode 0, the private
     * mode.
     */
    public static final String PREFS_NAME = "MMFPreferences";
    
    // Tracker options
    protected static final String LIVE_TRACKING_CONTROL = "LiveTracking";
    protected static final String VOICE_FEED_BACK_LAST_SEC = "VoiceFeedbackLastSec";
    protected static final String VOICE_FEED_BACK_LAST_METER = "VoiceFeedbackLastMeter";
    protected static final String VOICE_COACH_LAST_SEC = "VoiceCoachLastSec";
    protected static final String VOICE_COACH_LAST_METER = "VoiceCoachLastMeter";
    protected static final String VOICE_COACH_LAST_INTERVAL = "VoiceCoachingLastInterval";
    
    // User info preferences
    protected final static String ISLOGGEDIN = "isLoggedIn";
    protected final static String VERSION_KEY = "versionName";
    protected final static String SHOW_GPS_HELP = "showGpsHelp";

     // Social Settings
    protected static final String FACEBOOK_SOCIAL_POSTONSTART = "facebook_PostOnStart";
    protected static final String FACEBOOK_SOCIAL_POSTONINTERVAL = "facebook_PostOnInterval";
    protected static final String FACEBOOK_SOCIAL_POSTONINTERVAL_FREQUENCY = "facebook_PostOnIntervalFrequency";
    protected static final String FACEBOOK_SOCIAL_POSTONINTERVAL_UNIT = "facebook_PostOnIntervalUnit";
    protected final static String FACEBOOK_POSTONFINISH = "facebook_PostOnFinish";

    protected static final String TWITTER_SOCIAL_POSTONSTART = "twitter_PostOnStart";
    protected static final String TWITTER_SOCIAL_POSTONINTERVAL = "twitter_PostOnInterval";
    protected static final String TWITTER_SOCIAL_POSTONINTERVAL_FREQUENCY = "twitter_PostOnIntervalFrequency";
    protected static final String TWITTER_SOCIAL_POSTONINTERVAL_UNIT = "twitter_PostOnIntervalUnit";
    protected final static String TWITTER_POSTONFINISH = "twitter_PostOnFinish";

    protected final static String ACCESS_ATLAS_DEBUG_TOOL = "accessAtlasDebugTool";

    /**
     * Created by getInstance, replaced by testSetInstance, and set back to null by releaseInstance
     * and testResetAll.
     */
    private static UserInfo instance;
    private SharedPreferences sharedPreferences;
    /**
     * The constructor fills these caches from the file, and setters update them at once, so a read
     * right after a write sees the new value before the writer thread commits it. A key sits in
     * the map that matches its value's type; removeUserInfoData clears the key from all five.
     */
    private HashMap<String, String> stringPrefs;
    private HashMap<String, Integer> intPrefs;
    private HashMap<String, Float> floatPrefs;
    private HashMap<String, Long> longPrefs;
    private HashMap<String, Boolean> boolPrefs;
    /**
     * Background writer that drains queued changes into the file; it is set to null when the
     * instance is released.
     */
    private UserInfoPersistQueue writeQueue;
    
    /**
     * Read only by setUserInfoDataBoolean, to post a PreferSpeedEvent when the "speedOverride" key
     * is written.
     */
    @Inject
    static EventBus eventBus;
    
    /**
     * Get, or create and get, the current UserInfo object
     * @return the current UserInfo object
     */
    private static UserInfo getInstance(){
        // The first call of any static accessor builds the instance here from the application-wide
        // context: it opens the file, loads the caches and starts the writer thread.
        if (instance == null) {
            instance = new UserInfo(BaseApplication.context);
        }
        return instance;
    }
    

    /**
     * The order matters: sharedPreferences must be set before initLocalMaps reads getAll, and the
     * writer starts last, once there is data to write to. initSharedPreferences can be overridden,
     * so a subclass can supply a different preferences object.
     */
    protected UserInfo(Context context){
        sharedPreferences = initSharedPreferences(context);
        initLocalMaps();
        writeQueue = new UserInfoPersistQueue();
        writeQueue.start();
    }
    
    /**
     * Replaces the current instance with the given one. Used for unit tests.
     * @param testInstance
     */
    @VisibleForTesting
    public static void testSetInstance(UserInfo testInstance) {
        // init only calls getInstance, so with a non-null testInstance it does nothing more; with
        // null, a new instance is built from the application context.
        instance = testInstance;
        init();
    }

    /**
     * Get, or create and get, the current UserInfo object. <br />
     * NOTE: It is not necessary to call this method to initialize UserInfo. getInstance will do that for you.
     */
    public static void init(){
        getInstance();
    }
    
    /**
     * Tells writeQueue to finish and sets instance to null.
     */
    public static void releaseInstance() {
        // If no instance exists yet, getInstance creates one here just to release it. Unlike
        // testResetAll, this does not wait for the writer thread to end.
        UserInfo me = getInstance();
        //soft stop thread. Allows it to finish
        me.writeQueue.finishQueue();
        me.writeQueue = null;
        instance = null;
    }
    
    public static boolean getLiveTracking() {
        return getUserInfoDataBoolean(LIVE_TRACKING_CONTROL);
    }

    public static void setLiveTracking(boolean liveTrackingOn) {
        setUserInfoDataBoolean(LIVE_TRACKING_CONTROL, liveTrackingOn);
    }

    // FACEBOOK / TWITTER POST ON START
    public static boolean getSocialPostOnStart(SocialNetwork socialNetwork) {
        String key = null;
        // Networks other than FACEBOOK and TWITTER leave key null, so the getter returns false
        // without reading storage.
        switch (socialNetwork) {
            case FACEBOOK:
                key = FACEBOOK_SOCIAL_POSTONSTART;
                break;
            case TWITTER:
                key = TWITTER_SOCIAL_POSTONSTART;
                break;
            default:
                break;
        }
        return (key != null) ? getUserInfoDataBoolean(key) : false;
    }

    public static void setSocialPostOnStart(SocialNetwork socialNetwork, boolean postOnStart) {
        String key = null;
        switch (socialNetwork) {
            case FACEBOOK:
                key = FACEBOOK_SOCIAL_POSTONSTART;
                break;
            case TWITTER:
                key = TWITTER_SOCIAL_POSTONSTART;
                break;
            default:
                break;
        }
        // For any other network the write is silently ignored.
        if (key != null)
            setUserInfoDataBoolean(key, postOnStart);
    }
    
    
    // FACEBOOK / TWITTER POST ON INTERVAL
    public static boolean getSocialPostOnInterval(SocialNetwork socialNetwork) {
        String key = null;
        switch (socialNetwork) {
            case FACEBOOK:
                key = FACEBOOK_SOCIAL_POSTONINTERVAL;
                break;
            case TWITTER:
                key = TWITTER_SOCIAL_POSTONINTERVAL;
                break;
            default:
                break;
        }
        return (key != null) ? getUserInfoDataBoolean(key) : false;
    }

    public static void setSocialPostOnInterval(SocialNetwork socialNetwork, boolean postOnInterval) {
        String key = null;
        switch (socialNetwork) {
            case FACEBOOK:
                key = FACEBOOK_SOCIAL_POSTONINTERVAL;
                break;
            case TWITTER:
                key = TWITTER_SOCIAL_POSTONINTERVAL;
                break;
            default:
                break;
        }
        if (key != null)
            setUserInfoDataBoolean(key, postOnInterval);
    }
    
    
    // FACEBOOK / TWITTER POST ON INTERVAL UNIT

    public static String getSocialPostOnIntervalUnit(SocialNetwork socialNetwork) {
        String retVal = null;
        switch (socialNetwork) {
            case FACEBOOK:
                retVal = getUserInfoDataString(FACEBOOK_SOCIAL_POSTONINTERVAL_UNIT);
                break;
            case TWITTER:
                retVal = getUserInfoDataString(TWITTER_SOCIAL_POSTONINTERVAL_UNIT);
                break;
            default:
                break;
        }
        // A missing key comes back from getUserInfoDataString as "", so both an absent and an
        // empty stored unit give "distance".
        if (retVal == null || retVal.length() == 0) {
            retVal = "distance";
        }
        return retVal;
    }

    public static void setSocialPostOnIntervalUnit(SocialNetwork socialNetwork, String unit) {
        switch (socialNetwork) {
            case FACEBOOK:
                setUserInfoDataString(FACEBOOK_SOCIAL_POSTONINTERVAL_UNIT, unit);
                break;
            case TWITTER:
                setUserInfoDataString(TWITTER_SOCIAL_POSTONINTERVAL_UNIT, unit);
                break;
            default:
                break;
        }
    }

    // FACEBOOK / TWITTER POST ON INTERVAL FREQUENCY
    public static int getSocialPostOnIntervalFrequency(SocialNetwork socialNetwork) {
        // The default frequency is 1 for the distance unit and 20 for the time unit. A stored 0
        // counts as unset: with unit "time" and a saved frequency of 0, this returns 20.
        int defaultValue = 1;
        int retVal = 0;
        String key = null;

        // getSocialPostOnIntervalUnit never returns null, because it falls back to "distance", so
        // calling equals here cannot fail.
        if (getSocialPostOnIntervalUnit(socialNetwork).equals("time")) {
            defaultValue = 20;
        }

        switch (socialNetwork) {
            case FACEBOOK:
                key = FACEBOOK_SOCIAL_POSTONINTERVAL_FREQUENCY;
                break;
            case TWITTER:
                key = TWITTER_SOCIAL_POSTONINTERVAL_FREQUENCY;
                break;
            default:
                break;
        }

        if (key != null) {
            retVal = getUserInfoDataInt(key);
        }

        if (retVal == 0) {
            retVal = defaultValue;
        }

        return retVal;
    }

    public static void setSocialPostOnIntervalFrequency(SocialNetwork socialNetwork, int freq) {
        String key = null;
        switch (socialNetwork) {
            case FACEBOOK:
                key = FACEBOOK_SOCIAL_POSTONINTERVAL_FREQUENCY;
                break;
            case TWITTER:
                key = TWITTER_SOCIAL_POSTONINTERVAL_FREQUENCY;
                break;
            default:
                break;
        }
        if (key != null)
            setUserInfoDataInt(key, freq);
    }
    
    // FACEBOOK / TWITTER POST ON FINISH
    public static void setSocialPostOnFinish(SocialNetwork socialNetwork, boolean postOnFinish) {
        String key = null;
        switch (socialNetwork) {
            case FACEBOOK:
                key = FACEBOOK_POSTONFINISH;
                break;
            case TWITTER:
                key = TWITTER_POSTONFINISH;
                break;
            default:
                break;
        }
        
        if (key != null)
            setUserInfoDataBoolean(key, postOnFinish);
    }

    public static boolean getSocialPostOnFinish(SocialNetwork socialNetwork) {
        boolean defaultValue = false;
        String key = null;
        switch (socialNetwork) {
            case FACEBOOK:
                key = FACEBOOK_POSTONFINISH;
                break;
            case TWITTER:
                key = TWITTER_POSTONFINISH;
                break;
            default:
                break;
        }

        // Passes false to the two-argument overload, so an absent key reads as false.
        return (key != null) ? getUserInfoDataBoolean(key, defaultValue) :  defaultValue;
    }
    
    // APPLICATION VERSION CODE
    
    public static int getVersionCode() {
        // Stored as an int under the "versionName" key; it returns 0 when nothing was stored.
        return getUserInfoDataInt(VERSION_KEY);
    }

    public static void setVersionCode(int versionCode) {
        setUserInfoDataInt(VERSION_KEY, versionCode);
    }
    
    /**
     * 
     * @param key
     * @return the stored String or an empty String "" if it doesn't exist 
     */
    public static String getUserInfoDataString(String key){
        // The caches hold every entry loaded at startup plus every later set, so the file is read
        // only for keys missing from the string cache; there the default is "".
        String retVal = getInstance().stringPrefs.get(key);
        if (retVal == null) {
            retVal = getInstance().sharedPreferences.getString(key, "");
        }
        return retVal;
    }
    
    public static void setUserInfoDataString(String key, String value){
        UserInfo me = getInstance();
        // A null value is stored as a null map entry, so later reads fall through to the file, and
        // the writer treats the null message as a removal of the key.
        me.stringPrefs.put(key, value);
        // Messages come from a thread-safe pool, and the writer gives each one back after applying
        // it, so a caller must not touch msg after addMsg.
        PreferencesMessage msg = me.writeQueue.acquire();
        msg.key = key;
        msg.value = value;
        // Queues the change and wakes the writer; the file is updated later, on the writer thread.
        me.writeQueue.addMsg(msg);
    }
    
    public static long getUserInfoDataLong(String key) {
        Long check = getInstance().longPrefs.get(key);
        long retVal;
        if (check == null) {
            // The default is 0 when the key is in neither the cache nor the file.
            retVal = getInstance().sharedPreferences.getLong(key, 0);
        } else {
            retVal = check;
        }
        return retVal;
    }
    
    public static void setUserInfoDataLong(String key, long value) {
        UserInfo me = getInstance();
        me.longPrefs.put(key, value);
        PreferencesMessage msg = me.writeQueue.acquire();
        msg.key = key;
        // The value is boxed to Long, and that boxed type is how the writer chooses putLong.
        msg.value = value;
        me.writeQueue.addMsg(msg);
    }
    
    public static float getUserInfoDataFloat(String key) {
        // An absent key reads as 0f.
        return getUserInfoDataFloat(key, 0f);
    }
    
    public static float getUserInfoDataFloat(String key, float defaultValue) {
        Float check = getInstance().floatPrefs.get(key);
        float retVal;
        if (check == null) {
            retVal = getInstance().sharedPreferences.getFloat(key, defaultValue);
        } else {
            retVal = check;
        }
        return retVal;
    }
    
    public static void setUserInfoDataFloat(String key, float value) {
        UserInfo me = getInstance();
        me.floatPrefs.put(key, value);
        PreferencesMessage msg = me.writeQueue.acquire();
        msg.key = key;
        msg.value = value;
        me.writeQueue.addMsg(msg);
    }
    
    /**
     * 
     * @param key
     * @return 0 if the stored number was not found
     */
    public static int getUserInfoDataInt(String key){
        // A stored 0 cannot be told apart from a missing key.
        return getUserInfoDataInt(key, 0);
    }
    
    /**
     * 
     * @param key
     * @return number found (which could be negative) or defValue
     */
    public static int getUserInfoDataInt(String key, int defValue){
        int retVal;
        Integer check = getInstance().intPrefs.get(key);
        if (check == null) {
            try {
                // SharedPreferences throws ClassCastException when the key holds another type;
                // here that yields defValue and a warning instead of an exception.
                retVal = getInstance().sharedPreferences.getInt(key, defValue);
            } catch (ClassCastException e) {
                retVal = defValue;
                MmfLogger.warn("UserInfo was stored as a different class. key=" + key);
            }
        } else {
            retVal = check;
        }
        return retVal;
    }
    
    public static void setUserInfoDataInt(String key, int value) {
        UserInfo me = getInstance();
        me.intPrefs.put(key, value);
        PreferencesMessage msg = me.writeQueue.acquire();
        msg.key = key;
        msg.value = value;
        me.writeQueue.addMsg(msg);
    }
    
    /**
     * 
     * @param key
     * @return false if the stored value was not found or false
     */
    public static boolean getUserInfoDataBoolean(String key) {
        boolean retVal;
        Boolean check = getInstance().boolPrefs.get(key);
        if (check == null) {
            // An absent key reads as false.
            retVal = getInstance().sharedPreferences.getBoolean(key, false);
        } else {
            retVal = check;
        }
        return retVal;
    }

    /**
     *
     * @param key
     * @return default value if the stored value was not found, else
     * returns the stored value
     */
    public static boolean getUserInfoDataBoolean(String key, boolean defValue) {
        boolean retVal;
        Boolean check = getInstance().boolPrefs.get(key);
        if (check == null) {
            retVal = getInstance().sharedPreferences.getBoolean(key, defValue);
        } else {
            retVal = check;
        }
        return retVal;
    }

    public static void setUserInfoDataBoolean(String key, boolean value){
        UserInfo me = getInstance();
        me.boolPrefs.put(key, value);
        PreferencesMessage msg = me.writeQueue.acquire();
        msg.key = key;
        msg.value = value;
        me.writeQueue.addMsg(msg);
        // The event is posted after the cache update and the enqueue, so listeners that read the
        // preference get the new value even before it is committed to the file.
        if (key.equals("speedOverride")) {
            eventBus.post(new PreferSpeedEvent());
        }
    }
    
    /**
     * Wipes all traces of key, regardless of value type
     * @param key
     */
    public static void removeUserInfoData(String key) {
        // A message with a null value makes the writer remove the key from the file. After that
        // commit, every getter returns its default for this key.
        UserInfo me = getInstance();
        me.boolPrefs.remove(key);
        me.floatPrefs.remove(key);
        me.intPrefs.remove(key);
        me.longPrefs.remove(key);
        me.stringPrefs.remove(key);
        PreferencesMessage msg = me.writeQueue.acquire();
        msg.key = key;
        msg.value = null;
        me.writeQueue.addMsg(msg);
    }

    /**
     * These voice feedback and coaching values are plain int preferences, and each reads 0 until
     * it is first set.
     */
    public static int getVoiceFeedbackLastSec() {
        return getUserInfoDataInt(VOICE_FEED_BACK_LAST_SEC);
    }
    public static void setVoiceFeedbackLastSec(int voiceFeedbackLastSec) {
        setUserInfoDataInt(VOICE_FEED_BACK_LAST_SEC,voiceFeedbackLastSec);
    }
    public static int getVoiceFeedbackLastMeter() {
        return getUserInfoDataInt(VOICE_FEED_BACK_LAST_METER);
    }
    public static void setVoiceFeedbackLastMeter(int voiceFeedbackLastMeter) {
        setUserInfoDataInt(VOICE_FEED_BACK_LAST_METER,voiceFeedbackLastMeter);
    }
    public static int getVoiceCoachingLastSec() {
        return getUserInfoDataInt(VOICE_COACH_LAST_SEC);
    }
    public static void setVoiceCoachingLastSec(int voiceCoachingLastSec) {
        setUserInfoDataInt(VOICE_COACH_LAST_SEC,voiceCoachingLastSec);
    }
    public static int getVoiceCoachingLastMeter() {
        return getUserInfoDataInt(VOICE_COACH_LAST_METER);
    }
    public static void setVoiceCoachingLastMeter(int voiceCoachingLastMeter) {
        setUserInfoDataInt(VOICE_COACH_LAST_METER,voiceCoachingLastMeter);
    }
    public static int getVoiceCoachingLastInterval() {
        return getUserInfoDataInt(VOICE_COACH_LAST_INTERVAL);
    }
    public static void setVoiceCoachingLastInterval(int voiceCoachingLastInterval) {
        setUserInfoDataInt(VOICE_COACH_LAST_INTERVAL,voiceCoachingLastInterval);
    }
    
    // ATLAS DEBUG TOOL
    public static void setAccessAtlasDebugTool(boolean accessAtlasDebugTool){
        setUserInfoDataBoolean(ACCESS_ATLAS_DEBUG_TOOL, accessAtlasDebugTool);
    }

    public static boolean getAccessAtlasDebugTool(){
        return getUserInfoDataBoolean(ACCESS_ATLAS_DEBUG_TOOL);
    }

    /**
     * Returns the shared preferences which should be used to store the MMFPreferences.
     * @return sharedPreferences
     */
    protected SharedPreferences initSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0);
    }

    /**
     * Wipes anything persisted (brute-force clear all) and resets the static UserInfo to null
     */
    @VisibleForTesting
    public static void testResetAll() {
        // Joining the writer means every queued change is committed before the file is cleared, so
        // a late commit cannot write old values back after the clear.
        UserInfo me = getInstance();
        me.writeQueue.finishQueue();
        try {
            me.writeQueue.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared when it threw.
            Thread.currentThread().interrupt();
        }
        me.writeQueue = null;
        // commit is synchronous, so the file is empty before the instance is dropped; the caches
        // are dropped with it.
        instance.sharedPreferences.edit().clear().commit();
        instance = null;
    }
    
    private void initLocalMaps(){
        stringPrefs = new HashMap<String, String>();
        intPrefs = new HashMap<String, Integer>();
        floatPrefs = new HashMap<String, Float>();
        longPrefs = new HashMap<String, Long>();
        boolPrefs = new HashMap<String, Boolean>();
        // Each stored entry goes into the cache that matches its runtime type. Values of other
        // types, such as string sets, are logged and stay only in the file.
        HashMap<String, ?> prefs = (HashMap<String, ?>) sharedPreferences.getAll();
        for (Map.Entry<String, ?> entry : prefs.entrySet()) {
            Object val = entry.getValue();
            String key = entry.getKey();
            if (val instanceof String) {
                stringPrefs.put(key, (String) val);
            } else if (val instanceof Integer) {
                intPrefs.put(key, (Integer) val);
            } else if (val instanceof Float) {
                floatPrefs.put(key, (Float) val);
            } else if (val instanceof Long) {
                longPrefs.put(key, (Long) val);
            } else if (val instanceof Boolean) {
                boolPrefs.put(key, (Boolean) val);
            } else {
                MmfLogger.warn("Unknown sharedPreferences type for key, "+key+": "+val);
            }
        }
    }
    
    /**
     * Thread that persists UserInfo changes to shared preferences in the order they were made.
     */
    private class UserInfoPersistQueue extends Thread{
        /**
         * Shared between caller threads and the writer; all access to it, and to exit, happens
         * under this list's own monitor.
         */
        private final LinkedList<PreferencesMessage> queue = new LinkedList<PreferencesMessage>();
        private boolean exit = false;
        /**
         * Supplies reusable PreferencesMessage objects, so a write does not always allocate a new
         * one.
         */
        private Pool<PreferencesMessage> prefMsgPool = null;
        
        public UserInfoPersistQueue() {
            super("UserInfoPersistQueue");
            // The pool is synchronized because acquire runs on caller threads while release runs
            // on the writer thread.
            prefMsgPool = Pools.synchronizedPool(Pools.simplePool(new MyPoolManager()));
        }
        
        @Override
        public void run(){
            SharedPreferences.Editor editor;

            // Each pass drains everything queued into one editor and commits it once, outside the
            // lock, so setters are not blocked while the file is written.
            while (true) {
                editor = null;
                try {
                    synchronized (queue) {
                        // exit is checked only when the queue is empty, so messages added before
                        // finishQueue are still written.
                        if (queue.isEmpty()) {
                            if (exit) {
                                break;
                            }
                            // After a wakeup the drain loop runs. If finishQueue woke the thread
                            // with the queue still empty, no editor is made and the next pass
                            // breaks out.
                            queue.wait();
                        }
                        while (!queue.isEmpty()) {
                            // The editor is created lazily, so a pass with nothing queued commits
                            // nothing.
                            if (editor == null) {
                                editor = sharedPreferences.edit();
                            }
                            PreferencesMessage msg = queue.poll();
                            if (msg.value == null) {
                                editor.remove(msg.key);
                            } else if (msg.value instanceof String) {
                                editor.putString(msg.key, (String) msg.value);
                            } else if (msg.value instanceof Integer) {
                                editor.putInt(msg.key, (Integer) msg.value);
                            } else if (msg.value instanceof Float) {
                                editor.putFloat(msg.key, (Float) msg.value);
                            } else if (msg.value instanceof Long) {
                                editor.putLong(msg.key, (Long) msg.value);
                            } else if (msg.value instanceof Boolean) {
                                editor.putBoolean(msg.key, (Boolean) msg.value);
                            } else {
                                MmfLogger.warn("Unknown sharedPreferences type for key, "+msg.key+": "+msg.value);
                            }
                            // The message goes back to the pool after its data has been copied
                            // into the editor; its fields are not cleared.
                            prefMsgPool.release(msg);
                        }
                    }
                    if (editor != null) {
                        // commit writes synchronously on this thread and runs once per drained
                        // batch.
                        editor.commit();
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupt during wait, is logged and the loop
                    // goes on, so the thread keeps serving later writes.
                    MmfLogger.error("Failed to commit UserInfo to shared prefs.", e);
                }
            }
        }
        
        public void addMsg(PreferencesMessage msg) {
            synchronized (queue) {
                // notify is enough because only the one writer thread waits on this monitor.
                queue.add(msg);
                queue.notify();
            }
        }
        
        /**
         * This is a soft stop: the thread exits only after the queue is empty.
         */
        public void finishQueue() {
            synchronized (queue) {
                exit = true;
                queue.notify();
            }
        }
        
        public PreferencesMessage acquire() {
            return prefMsgPool.acquire();
        }
        
        /**
         * Creates plain messages and leaves them unchanged on acquire and release, so every caller
         * sets both key and value itself.
         */
        private class MyPoolManager implements PoolableManager<PreferencesMessage> {

            @Override
            public PreferencesMessage newInstance() {
                return new PreferencesMessage();
            }

            @Override
            public void onAcquired(PreferencesMessage element) {
                // do nothing
            }

            @Override
            public void onReleased(PreferencesMessage element) {
                // do nothing
            }
        }
    }
    
    /**
     * Holds one change: a key and a boxed value, where null means remove. The fields next and
     * pooled are state that the Pool keeps through the Poolable methods.
     */
    private static class PreferencesMessage implements Poolable<PreferencesMessage>{
        protected String key;
        protected Object value;
        private PreferencesMessage next;
        private boolean pooled;
        @Override
        public PreferencesMessage getNextPoolable() {
            return next;
        }

        @Override
        public void setNextPoolable(PreferencesMessage element) {
            next = element;
        }

        @Override
        public boolean isPooled() {
            return pooled;
        }

        @Override
        public void setPooled(boolean isPooled) {
            pooled = isPooled;
        }
    }
    
}
