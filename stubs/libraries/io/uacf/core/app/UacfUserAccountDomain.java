// Stand-in for the maker's core platform library (io.uacf.core.app.UacfUserAccountDomain), which
// no registry serves.
package io.uacf.core.app;

/**
 * Domains whose user accounts an identity can be linked to.
 */
public enum UacfUserAccountDomain {
    MMF
}
