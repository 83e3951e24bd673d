/*
 * Stand-in for the tag manager library (not served by any registry): Container.
 * Plain stand-in: only the callback type the app names when it sets up its container.
 */
package com.google.android.gms.tagmanager;

/**
 * A tag manager container: configuration values and tags.
 */
public class Container {

    /**
     * A function-call tag the app handles itself, registered under the tag's function name.
     */
    public interface FunctionCallTagCallback {
    }
}
