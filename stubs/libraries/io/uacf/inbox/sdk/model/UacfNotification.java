// Stand-in for the maker's notification inbox SDK (io.uacf.inbox.sdk.model.UacfNotification),
// which no registry serves: one inbox notification.
package io.uacf.inbox.sdk.model;

/**
 * A notification in the inbox: its engagement id and its state (PENDING, UNREAD or READ).
 */
public class UacfNotification {

    private final String engagementId;
    private final String state;

    public UacfNotification(String engagementId, String state) {
        this.engagementId = engagementId;
        this.state = state;
    }

    public String getEngagementId() {
        return engagementId;
    }

    public String getState() {
        return state;
    }
}
