/*
 * A marker object with no state; its explicit no-argument constructor does nothing.
 */
package com.velvadex.android.event.type;

public class ShowInterstitialEvent {
    public ShowInterstitialEvent() {
    }
}
