/*
 * Stand-in for the tag manager library (not served by any registry): Container.
 * Plain stand-in: there is no tag manager server to publish values or fire tags, so a container
 * holds no values and never calls the function-call tags registered with it.
 */
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * A tag manager container: configuration values and tags.
 */
public class Container {

    private final Map<String, FunctionCallTagCallback> functionCallTagCallbacks = new HashMap<>();

    Container(String containerId) {
    }

    /** The value published under key; "" when none is (always, here). */
    public String getString(String key) {
        return "";
    }

    /** Registers the app's handler of the function-call tags named functionName. */
    public synchronized void registerFunctionCallTagCallback(String functionName,
                                                             FunctionCallTagCallback callback) {
        functionCallTagCallbacks.put(functionName, callback);
    }

    /**
     * A function-call tag the app handles itself, registered under the tag's function name.
     */
    public interface FunctionCallTagCallback {

        /** Runs the tag's function with the tag's parameters. */
        void execute(String functionName, Map<String, Object> parameters);
    }
}
