// Stand-in for the maker's core platform library (io.uacf.core.api.UacfApiEnvironmentProvider),
// which no registry serves.
package io.uacf.core.api;

/**
 * Supplies the API environment an SDK talks to.
 */
public interface UacfApiEnvironmentProvider {
    UacfApiEnvironment get();
}
