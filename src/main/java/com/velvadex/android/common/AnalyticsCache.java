package com.velvadex.android.common;

import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.AnalyticsCacheAppendEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The analytics events sent during this run, with whether each went out, for the debug overlay
 * (AnalyticsToolView). Each append posts an AnalyticsCacheAppendEvent.
 */
@Singleton
public class AnalyticsCache {

    private final EventBus eventBus;
    private final List<Log> logs = new ArrayList<>();

    @Inject
    public AnalyticsCache(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Records an event that was sent. data.get(eventKey) names the event and data.get(payloadKey)
     * is what it carried.
     */
    public void success(String eventKey, String payloadKey, Map<String, Object> data) {
        append(new Log(format(eventKey, payloadKey, data), true));
    }

    /**
     * Records an event that failed to send, as {@link #success} does.
     */
    public void failure(String eventKey, String payloadKey, Map<String, Object> data) {
        append(new Log(format(eventKey, payloadKey, data), false));
    }

    /**
     * A copy of the records, oldest first.
     */
    public synchronized List<Log> getLogs() {
        return new ArrayList<>(logs);
    }

    private void append(Log log) {
        synchronized (this) {
            logs.add(log);
        }
        // Callers may be on a worker thread; the bus posts on the main thread.
        eventBus.postAsync(new AnalyticsCacheAppendEvent());
    }

    /**
     * "name: payload", for example "promoView: {promoView={promotions=[...]}}".
     */
    private static String format(String eventKey, String payloadKey, Map<String, Object> data) {
        if (data == null) {
            return eventKey + ": " + payloadKey;
        }
        return data.get(eventKey) + ": " + data.get(payloadKey);
    }

    /**
     * One recorded event: its text and whether it was sent.
     */
    public static class Log {
        private final String log;
        private final boolean successful;

        Log(String log, boolean successful) {
            this.log = log;
            this.successful = successful;
        }

        public String getLog() {
            return log;
        }

        public boolean isSuccessful() {
            return successful;
        }
    }
}
