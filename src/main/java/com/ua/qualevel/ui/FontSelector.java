/*
 * Loads typefaces from app assets and caches them in one shared map keyed by font name, so a
 * loaded name is reused instead of read again.
 */
package com.ua.qualevel.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontSelector {

    private static FontSelector ourInstance = new FontSelector();

    public static FontSelector getInstance() {
        return ourInstance;
    }

    private FontSelector() {
        typefaceMap = new HashMap<>();
    }

    private Typeface getTypeface(Context context, String fontPath) {
        AssetManager mngr = context.getAssets();
        return  Typeface.createFromAsset(mngr, fontPath);
    }

    private Map<String, Typeface> typefaceMap;

    public Typeface getFont(String fontName, String fontPath, Context context) {
        Typeface tf = null;
        if (fontName == null || fontPath == null) {
            return tf;
        }
        // A cached name wins over the given path: a later call with the same name and a different
        // path returns the first typeface. A null name or path, or a null context for an uncached
        // name, returns null without caching.
        if (typefaceMap.containsKey(fontName)) {
            tf = typefaceMap.get(fontName);
        } else if (context != null){
            tf = getTypeface(context, fontPath);
            typefaceMap.put(fontName, tf);
        }
        return tf;
    }
}
