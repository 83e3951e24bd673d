/*
 * Stand-in for the mobile ads library (not served by any registry): AppEventListener.
 * Plain stand-in: since no ad is ever shown, no app event is ever sent.
 */
package com.google.android.gms.ads.doubleclick;

/**
 * Receives the named events a shown ad sends to the app.
 */
public interface AppEventListener {

    /** Called with the event's name and its info text. */
    void onAppEvent(String name, String info);
}
