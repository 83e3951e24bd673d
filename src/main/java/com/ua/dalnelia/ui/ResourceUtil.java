package com.ua.dalnelia.ui;

import android.content.Context;
import android.os.Build;

/**
 * Resource look-ups that work on every supported Android version.
 */
public class ResourceUtil {

    /**
     * The colour of the resource, themed from Marshmallow on.
     */
    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorResId);
        }
        return context.getResources().getColor(colorResId);
    }
}
