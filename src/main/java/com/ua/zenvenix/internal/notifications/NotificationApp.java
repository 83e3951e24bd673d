package com.ua.zenvenix.internal.notifications;

/**
 * The app a device registers push notifications for, named by its consumer key (the app's
 * "gcm_consumer" string).
 */
public class NotificationApp {

    private final String consumer;

    private NotificationApp(String consumer) {
        this.consumer = consumer;
    }

    /**
     * Reads an app from its consumer key. Null or blank keys give null.
     */
    public static NotificationApp parse(String consumer) {
        if (consumer == null || consumer.trim().isEmpty()) {
            return null;
        }
        return new NotificationApp(consumer.trim());
    }

    public String getConsumer() {
        return consumer;
    }

    @Override
    public String toString() {
        return consumer;
    }
}
