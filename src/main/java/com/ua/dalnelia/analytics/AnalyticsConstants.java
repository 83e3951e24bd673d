/*
 * Holds analytics string constants: a category name under Category and an event name under Event.
 */
package com.ua.dalnelia.analytics;

public class AnalyticsConstants {
    public static class Category {
        public static final String DEVICE_CONNECT = "Device Connect";
    }
    public static class Event {
        public static final String DEVICE_SCAN = "device_scan";
    }
}
