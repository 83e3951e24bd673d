// Stand-in for the maker's core platform library (io.uacf.core.app.UacfAppId), which no registry
// serves: the app ids the platform SDKs are configured with.
package io.uacf.core.app;

import java.util.Locale;

/**
 * The apps known to the platform. A paid edition shares the base app id of its free edition.
 */
public enum UacfAppId {
    MAPMYRUN,
    MAPMYRUN_PLUS,
    MAPMYWALK,
    MAPMYWALK_PLUS,
    MAPMYRIDE,
    MAPMYRIDE_PLUS,
    MAPMYHIKE,
    MAPMYHIKE_PLUS,
    MAPMYDOGWALK,
    VELVADEX,
    VELVADEX_PLUS;

    private static final String PLUS_SUFFIX = "_PLUS";

    /**
     * The id of the free edition, in lower case (e.g. the same value for an app and its paid
     * edition).
     */
    public String getBaseAppId() {
        String base = name();
        if (base.endsWith(PLUS_SUFFIX)) {
            base = base.substring(0, base.length() - PLUS_SUFFIX.length());
        }
        return base.toLowerCase(Locale.US);
    }
}
