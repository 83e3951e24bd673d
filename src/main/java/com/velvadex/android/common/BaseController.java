package com.velvadex.android.common;

/**
 * A screen part's logic, kept apart from its views. The owner calls register when the part becomes
 * active (listeners, event bus, fetches) and unregister when it stops; each returns the controller
 * so calls can be chained.
 */
public abstract class BaseController {

    public abstract BaseController register();

    public abstract BaseController unregister();

    /**
     * Puts the views back in their first state. Does nothing unless a subclass overrides it.
     */
    public BaseController reset() {
        return this;
    }
}
