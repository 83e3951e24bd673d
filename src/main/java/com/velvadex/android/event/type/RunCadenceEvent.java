/*
 * A payload-free AbstractEvent whose getEventName returns the constant "RunCadenceEvent".
 */
package com.velvadex.android.event.type;

public class RunCadenceEvent extends AbstractEvent {
    @Override
    public String getEventName() {
        return "RunCadenceEvent";
    }
}
