/*
 * A plain marker object with a no-argument constructor and no state.
 */
package com.velvadex.android.event.type;

public class UserCreateEvent {
    public UserCreateEvent() {
    }
}
