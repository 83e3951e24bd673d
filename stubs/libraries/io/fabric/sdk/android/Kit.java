/*
 * Stand-in for the crash-reporting platform's kit base class (not served by any registry).
 * Plain stand-in: kits keep nothing and only log.
 */
package io.fabric.sdk.android;

/**
 * One library run by the crash-reporting platform.
 */
public abstract class Kit {
}
