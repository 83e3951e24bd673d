/*
 * Holds one static hook that receives a selected menu item's view id and a context.
 */
package com.ua.qualevel.ui;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

public class AtlasMenuUtility {

    public static void menuItemSelected(@IdRes int viewId, @NonNull Context context) {
    }

}
