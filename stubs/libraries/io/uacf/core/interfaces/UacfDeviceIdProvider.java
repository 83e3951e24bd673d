// Stand-in for the maker's core platform library (io.uacf.core.interfaces.UacfDeviceIdProvider),
// which no registry serves.
package io.uacf.core.interfaces;

/**
 * Supplies this device's id.
 */
public interface UacfDeviceIdProvider {
    String get();
}
