/*
 * A payload-free AbstractEvent whose getEventName returns the constant "RecordResumedEvent".
 */
package com.velvadex.android.event.type;

public class RecordResumedEvent extends AbstractEvent {
    @Override
    public String getEventName() {
        return "RecordResumedEvent";
    }
}
