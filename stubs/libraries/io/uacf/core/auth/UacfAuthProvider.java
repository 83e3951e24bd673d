// Stand-in for the maker's core platform library (io.uacf.core.auth.UacfAuthProvider), which no
// registry serves: what the platform SDKs ask the app about the signed-in user.
package io.uacf.core.auth;

import io.uacf.core.app.UacfUserAccountDomain;

/**
 * The signed-in user's ids and tokens, as the app hands them to the platform SDKs.
 */
public interface UacfAuthProvider {
    boolean isValidLoginSession();

    String getClientToken();

    String getUacfUserId();

    String getAccessToken();

    String getRefreshToken();

    String getDomainUserId();

    UacfUserAccountDomain getDomain();

    String getUserLocale();
}
