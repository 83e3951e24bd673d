package com.velvadex.android.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's fonts (files in assets/fonts), each read once and then shared by every widget.
 */
public class TypefaceCache {

    private static final String FONT_DIR = "fonts/";

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * The font in assets/fonts with this file name, for example Armour_Bold.ttf. A file that
     * cannot be read gives the platform's default font.
     */
    public static synchronized Typeface getTypefaceByName(Context context, String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_DIR + name);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
