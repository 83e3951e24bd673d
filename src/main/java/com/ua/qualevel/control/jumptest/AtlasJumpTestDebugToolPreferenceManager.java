package com.ua.qualevel.control.jumptest;

import android.content.Context;

/**
 * Process-wide holder of the context the jump-test debug tool reads its settings with.
 */
public class AtlasJumpTestDebugToolPreferenceManager {

    private static final AtlasJumpTestDebugToolPreferenceManager INSTANCE = new AtlasJumpTestDebugToolPreferenceManager();

    private Context mContext;

    public static AtlasJumpTestDebugToolPreferenceManager sharedInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context of the given one.
     */
    public void setContext(Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
    }
}
