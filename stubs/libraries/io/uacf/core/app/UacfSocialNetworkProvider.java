// Stand-in for the maker's core platform library (io.uacf.core.app.UacfSocialNetworkProvider),
// which no registry serves.
package io.uacf.core.app;

/**
 * Social networks an identity can be signed in with or linked to.
 */
public enum UacfSocialNetworkProvider {
    FACEBOOK
}
