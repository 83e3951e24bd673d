/*
 * Speaks queued text aloud through the Android TextToSpeech engine, one phrase at a time. speak
 * enqueues an item and, when idle, builds a fresh engine. onInit and configureTextToSpeech then
 * check the default locale, register the completion callback and call nextPhrase, which takes an
 * audio stream from AudioStreamManager and hands the item to a background task. Each completed or
 * failed utterance either moves on to the next item or calls stopSpeaking, which releases the
 * engine and the stream and clears the in-progress flag. Separately, checkLanguageSupport runs a
 * throwaway engine to report whether the default locale is available.
 */
package com.velvadex.android.voice;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.SystemSettings;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TextToSpeechManager implements TextToSpeech.OnUtteranceCompletedListener, TextToSpeech.OnInitListener {
    private static final boolean ALLOW_DUCK_AUDIO = true;

    /**
     * Items waiting to be spoken; nextPhrase takes them from the head, so phrases play in the
     * order speak was called.
     */
    private final Queue<SpeakItem> speakQueue = new LinkedList<SpeakItem>();
    /**
     * Optional listeners keyed by each item's uuid, which is also sent as the utterance id, so the
     * completion and failure paths can find and remove them.
     */
    private final Map<String, SpeakListener> speakListeners = new HashMap<String, SpeakListener>();

    /**
     * The stream is kept across consecutive phrases and given back only in stopSpeaking, or in
     * nextPhrase when AudioStreamManager asks for a change.
     */
    private boolean acquiredVoiceStream = false;
    private int acquiredVoiceStreamId = 0;
    /**
     * Set by startSpeaking and cleared only by stopSpeaking; while it is true, speak only queues.
     */
    private boolean textToSpeechInProgress = false;

    /**
     * These flags gate configureTextToSpeech: it runs only after a successful onInit and only once
     * per engine, and releaseTextToSpeech resets both for the next engine.
     */
    private boolean textToSpeechHasInited = false;
    private boolean textToSpeechHasConfig = false;

    @Inject
    @ForApplication
    Context context;
    @Inject
    SystemSettings systemSettings;

    @Inject
    AudioStreamManager audioStreamManager;

    private TextToSpeech textToSpeech = null;

    public interface LanguageSupportedCallback {
        void onLanguageIsSupported(boolean isSupported);

        void onLanguageSupportedError();
    }

    public interface SpeakListener {
        void onSpeakSuccess();
        void onSpeakFailed();
    }

    /**
     * text and uuid go to the engine, while volume is used only when nextPhrase acquires a new
     * stream.
     */
    public static class SpeakItem {
        private String text;
        private String uuid;
        private int volume;
    }

    /**
     * Returns the in-progress flag, which stays true in the gaps between queued phrases, not only
     * while audio is playing.
     */
    public synchronized boolean isSpeaking() {
        MmfLogger.debug("TextToSpeechManager isSpeaking");
        return textToSpeechInProgress;
    }



    public synchronized void  speak(String msg, int volume) {
        speak(msg, volume, null);
    }

    /**
     * The request is dropped, with no listener call, when do-not-disturb is on or msg is null or
     * empty.
     */
    public synchronized void speak(String msg, int volume, SpeakListener listener) {
        if (systemSettings.isDoNotDisturbMode()) {
            MmfLogger.info("TextToSpeech bailing out at speak. do not disturb mode enabled.");
            return;
        }

        MmfLogger.info("TextToSpeech speak. msg=" + msg);

        if (msg == null || msg.length() <= 0) {
            MmfLogger.warn("cannot TextToSpeech null or empty.");
            return;
        }

        SpeakItem item = new SpeakItem();
        item.uuid = UUID.randomUUID().toString();
        item.volume = volume;
        item.text = msg;

        speakQueue.add(item);

        if (listener != null) {
            speakListeners.put(item.uuid, listener);
        }

        // When a session is already running, the chain of completion callbacks will reach this
        // item, so no new engine is built.
        if (!textToSpeechInProgress) {
            startSpeaking();
        }

        else {
            MmfLogger.debug("speak added to output queue for later.");
        }
    }

    /**
     * Each session gets a new engine. configureTextToSpeech is called here and again from onInit
     * because init may be reported before or after this assignment; the flags make sure only the
     * later call does the work.
     */
    private synchronized void startSpeaking() {
        textToSpeechInProgress = true;
        releaseTextToSpeech();
        textToSpeech = createTextToSpeech();
        MmfLogger.debug("TextToSpeech created new textToSpeech");
        configureTextToSpeech();
    }

    /**
     * Protected so a subclass can supply another engine; this manager is registered as the init
     * listener.
     */
    protected TextToSpeech createTextToSpeech() {
        return new TextToSpeech(context, this);
    }

    /**
     * Also works when no engine exists; the flags are cleared either way, so the next engine must
     * report init again.
     */
    private synchronized void releaseTextToSpeech() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            MmfLogger.debug("TextToSpeech released");
        }
        textToSpeech = null;
        textToSpeechHasInited = false;
        textToSpeechHasConfig = false;
    }

    @Override
    public synchronized void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            MmfLogger.debug("TextToSpeech onInit success");
            textToSpeechHasInited = true;
            configureTextToSpeech();
        }

        else {
            MmfLogger.warn("TextToSpeech init FAILED. status=" + status);
            textToSpeechHasInited = false;
            stopSpeaking();
        }
    }

    private synchronized void configureTextToSpeech() {
        MmfLogger.debug("TextToSpeechManager configureTextToSpeech");

        if (textToSpeech == null || !textToSpeechHasInited) {
            return;
        }

        if (textToSpeechHasConfig) {
            return;
        }

        // The flag is set before the checks, so a failed configuration is not retried on this
        // engine; the catch block ends the session instead.
        textToSpeechHasConfig = true;
        MmfLogger.debug("TextToSpeechManager configureTextToSpeech is ready");

        try {
            int langSupport = textToSpeech.isLanguageAvailable(Locale.getDefault());
            // Any of these three availability codes counts as supported; any other code throws,
            // the catch below handles it and the session is aborted.
            if (langSupport == TextToSpeech.LANG_AVAILABLE || langSupport == TextToSpeech.LANG_COUNTRY_AVAILABLE || langSupport == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                try {
                    textToSpeech.setLanguage(Locale.getDefault());
                } catch (IllegalArgumentException ex) {
                    MmfLogger.warn("TextToSpeech failed to setLanguage(..). Probably https://code.google.com/p/android/issues/detail?id=80696");
                }
            }

            else {
                throw new RuntimeException("TextToSpeech language not available, none set. available=" + langSupport);
            }

            // This listener is what moves the queue forward after each phrase; a non-zero result
            // counts as failure and aborts the session.
            int res = textToSpeech.setOnUtteranceCompletedListener(this);
            if (res != 0) {
                throw new RuntimeException("TextToSpeech setOnUtteranceCompletedListener failed. res=" + res);
            }
        }

        catch(Exception ex) {
            MmfLogger.warn("TextToSpeech config failed. abort.", ex);
            stopSpeaking();
            return;
        }

        MmfLogger.debug("TextToSpeech ready. starting first phrase.");
        nextPhrase();
    }

    /**
     * Not synchronized itself, but every shown caller holds the manager's lock. Queued items and
     * their listeners are left in place, so a later speak call starts a new session that plays
     * them first.
     */
    private void stopSpeaking() {
        MmfLogger.debug("TextToSpeechManager stopSpeaking");
        releaseTextToSpeech();

        if (acquiredVoiceStream) {
            audioStreamManager.releaseStream();
            acquiredVoiceStream = false;
        }

        textToSpeechInProgress = false;
    }

    @Override
    public synchronized void onUtteranceCompleted(String uuid) {
        MmfLogger.debug("TextToSpeech onUtteranceCompleted. uuid=" + uuid);

        // The listener is removed so that it fires at most once.
        SpeakListener listener = speakListeners.remove(uuid);
        if (listener != null) {
            listener.onSpeakSuccess();
        }

        if (!speakQueue.isEmpty()) {
            nextPhrase();
        }

        else {
            stopSpeaking();
        }
    }

    /**
     * Called from MySpeakTask when the engine rejects an item. That item was already polled, so it
     * is not retried; the session is torn down and, if more items wait, restarted with a new
     * engine.
     */
    private synchronized void onUtteranceFailed(String uuid) {
        MmfLogger.debug("TextToSpeech onUtteranceFailed. uuid=" + uuid);

        SpeakListener listener = speakListeners.remove(uuid);
        if (listener != null) {
            listener.onSpeakFailed();
        }

        stopSpeaking();

        if (!speakQueue.isEmpty()) {
            startSpeaking();
        }
    }

    /**
     * Submits one queued item to the current engine.
     */
    private class MySpeakTask extends ExecutorTask<Void, Void, Void> {
        private SpeakItem item;

        public MySpeakTask(SpeakItem item) {
            this.item = item;
        }

        @Override
        protected Void onExecute(Void... params) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // The stream id from AudioStreamManager and the item's uuid are passed as engine
            // parameters; the uuid returns in onUtteranceCompleted to match the listener.
            hashMap.put(TextToSpeech.Engine.KEY_PARAM_STREAM, Integer.toString(acquiredVoiceStreamId));
            hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, item.uuid);
            // QUEUE_FLUSH replaces anything the engine still holds; order comes from this
            // manager's own queue, which sends the next item only after a completion.
            int speak = textToSpeech.speak(item.text, TextToSpeech.QUEUE_FLUSH, hashMap);
            if (speak == TextToSpeech.ERROR) {
                onUtteranceFailed(item.uuid);
            }
            return null;
        }
    }

    /**
     * Reached with the lock held, from configureTextToSpeech or onUtteranceCompleted. If
     * do-not-disturb turns on mid-session, speech stops after the current phrase.
     */
    private void nextPhrase() {
        if (systemSettings.isDoNotDisturbMode()) {
            MmfLogger.info("TextToSpeech bailing out at next phrase. do not disturb mode enabled.");
            stopSpeaking();
            return;
        }

        MmfLogger.debug("TextToSpeechManager nextPhrase");
        SpeakItem item = speakQueue.poll();

        if (item == null) {
            stopSpeaking();
            return;
        }

        // Example: a first item with volume 5 acquires a stream at 5; a later item with volume 9
        // reuses that stream, unless shouldChangeStream returns true, in which case the stream is
        // released and acquired again at 9.
        if (acquiredVoiceStream && audioStreamManager.shouldChangeStream()) {
            audioStreamManager.releaseStream();
            acquiredVoiceStream = false;
        }

        if (!acquiredVoiceStream) {
            acquiredVoiceStreamId = audioStreamManager.acquireStream(item.volume, true);
            acquiredVoiceStream = true;
        }

        MySpeakTask task = new MySpeakTask(item);
        task.execute();
    }

    /**
     * Returns without any callback in do-not-disturb mode.
     */
    public void checkLanguageSupport(LanguageSupportedCallback cb) {
        if (systemSettings.isDoNotDisturbMode()) {
            MmfLogger.info("TextToSpeech bailing out at checkout language support. do not disturb mode enabled.");
            return;
        }

        MyLanguageSupportedCheck check = new MyLanguageSupportedCheck(cb);
        check.start();
    }

    /**
     * Uses its own engine, separate from the speaking one, and shuts it down after a single query.
     */
    private class MyLanguageSupportedCheck implements TextToSpeech.OnInitListener {
        private TextToSpeech tts;
        private boolean ttsInited;
        private LanguageSupportedCallback callback;
        private Handler uiHandler;

        public MyLanguageSupportedCheck(LanguageSupportedCallback callback) {
            this.callback = callback;
            // The default Handler binds to the calling thread's Looper, so results are delivered
            // on that thread, and that thread needs a Looper.
            this.uiHandler = new Handler();
        }

        /**
         * check is called both here and from onInit, so the query runs whichever order init and
         * the tts assignment happen in. An exception here invokes the error callback directly, not
         * through the handler.
         */
        public synchronized void start() {
            try {
                tts = new TextToSpeech(context, this);
                check();
            } catch (Exception ex) {
                MmfLogger.error("error in tts language check", ex);
                // call error
                callback.onLanguageSupportedError();
            }
        }

        @Override
        public synchronized void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                ttsInited = true;
                check();
            } else {
                MmfLogger.warn("LanguageSupportedCheck tts init failed");
                if (tts != null) {
                    tts.shutdown();
                }
                postError();
            }
        }

        private synchronized void check() {
            if (tts == null || !ttsInited) {
                return;
            }

            int langSupport = tts.isLanguageAvailable(Locale.getDefault());
            // The engine is shut down right after the one query and is not reused.
            tts.shutdown();
            if (langSupport == TextToSpeech.LANG_AVAILABLE || langSupport == TextToSpeech.LANG_COUNTRY_AVAILABLE || langSupport == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                postSupported(true);
            }

            else {
                postSupported(false);
            }
        }

        private void postSupported(final boolean supported) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLanguageIsSupported(supported);
                }
            });
        }

        private void postError() {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLanguageSupportedError();
                }
            });
        }
    }
}
