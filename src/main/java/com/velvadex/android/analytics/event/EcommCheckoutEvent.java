package com.velvadex.android.analytics.event;

/**
 * Posted on the event bus by EcommManager for a checkout step (e-commerce funnel): 1 before
 * checkout, 2 at checkout.
 */
public class EcommCheckoutEvent {

    private final int step;

    public EcommCheckoutEvent(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
