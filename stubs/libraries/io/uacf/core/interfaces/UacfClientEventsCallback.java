// Stand-in for the maker's core platform library (io.uacf.core.interfaces.UacfClientEventsCallback),
// which no registry serves.
package io.uacf.core.interfaces;

import java.util.Date;

/**
 * Receives the analytics events an SDK reports.
 */
public interface UacfClientEventsCallback {
    void reportEvent(String event, Object metadata);

    void reportEvent(String event, Object metadata, Date timestamp);
}
