/*
 * Maps the compiled product flavor, read from BuildConfig.FLAVOR, to one
 * io.uacf.core.app.UacfAppId constant through a single static lookup with no state.
 */
package com.velvadex.android.auth;

import com.velvadex.android.BuildConfig;

public class UacfAppId {

    public static io.uacf.core.app.UacfAppId getUacfAppId() {
        io.uacf.core.app.UacfAppId uacfAppId;
        // The match is exact and case-sensitive. Each case assigns one constant and breaks, so
        // every call in a given build returns the same value.
        switch (BuildConfig.FLAVOR) {
            case "mapmyrunplus":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYRUN_PLUS;
                break;
            case "mapmywalkplus":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYWALK_PLUS;
                break;
            case "mapmyrideplus":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYRIDE_PLUS;
                break;
            case "mapmyfitnessplus":
                uacfAppId = io.uacf.core.app.UacfAppId.VELVADEX_PLUS;
                break;
            case "mapmyrun":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYRUN;
                break;
            case "mapmywalk":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYWALK;
                break;
            case "mapmyhikeplus":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYHIKE_PLUS;
                break;
            case "mapmyhike":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYHIKE;
                break;
            case "mapmyride":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYRIDE;
                break;
            case "velvadex":
                uacfAppId = io.uacf.core.app.UacfAppId.VELVADEX;
                break;
            case "mapmydogwalk":
                uacfAppId = io.uacf.core.app.UacfAppId.MAPMYDOGWALK;
                break;
            // Any flavor not listed here throws IllegalStateException on the first call, so a new
            // build flavor needs its own case.
            default:
                throw new IllegalStateException("UacfAppId unknown product flavor. fail.");
        }
        return uacfAppId;
    }
}
