/*
 * Keeps the asset paths for six UI font roles in one shared instance and turns each role into a
 * Typeface on request. Callers store paths through the setters, then each getter passes a fixed
 * role key and the stored path to FontSelector, which loads the asset and caches it under that
 * key. Because the cache is keyed by role, the path in effect at the first successful load for a
 * role is the one that sticks; later setter calls do not change what that getter returns.
 */
package com.ua.qualevel.ui;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Singleton holding the asset paths of the fonts used by the Atlas UI.
 * Typefaces are loaded and cached through {@link FontSelector}.
 */
public class AtlasFontHelper {

    /**
     * Role keys used as cache keys in FontSelector; each must stay distinct or two roles would
     * share one cached Typeface.
     */
    private static final String ALERT_TITLE_TYPEFACE = "alertTitleTypeface";
    private static final String ALERT_MESSAGE_TYPEFACE = "alertMessageTypeface";

    private static AtlasFontHelper fontHelper = new AtlasFontHelper();
    private static final String SUBTITLE_TYPEFACE = "subTitleTypeface";
    private static final String REGULAR_TYPEFACE = "regularTypeface";
    private static final String XL_TYPEFACE = "xlTypeface";
    private static final String TITLE_TYPEFACE = "titleTypeface";
    /**
     * All paths start null, and a getter whose path is still null returns null without caching
     * anything, so the setters must run before the first getter call.
     */
    private String titleTypefacePath;
    private String subtitleTypefacePath;
    private String regularTypefacePath;
    private String xlTypefacePath;
    private String alertTitleTypefacePath;
    private String alertMessageTypefacePath;

    public static AtlasFontHelper getInstance() {
        return fontHelper;
    }

    private AtlasFontHelper() {

    }

    public Typeface getTitleTypeface(Context context) {
        return FontSelector.getInstance().getFont(TITLE_TYPEFACE, titleTypefacePath, context);
    }

    public void setTitleTypefacePath(String titleTypefacePath) {
        this.titleTypefacePath = titleTypefacePath;
    }

    public Typeface getSubtitleTypeface(Context context) {
        return FontSelector.getInstance().getFont(SUBTITLE_TYPEFACE, subtitleTypefacePath, context);
    }

    public void setSubtitleTypefacePath(String subtitleTypefacePath) {
        this.subtitleTypefacePath = subtitleTypefacePath;
    }

    public Typeface getRegularTypeface(Context context) {
        return FontSelector.getInstance().getFont(REGULAR_TYPEFACE, regularTypefacePath, context);
    }

    public void setRegularTypefacePath(String regularTypefacePath) {
        this.regularTypefacePath = regularTypefacePath;
    }

    public Typeface getXlTypeface(Context context) {
        return FontSelector.getInstance().getFont(XL_TYPEFACE, xlTypefacePath, context);
    }

    public void setXlTypefacePath(String xlTypefacePath) {
        this.xlTypefacePath = xlTypefacePath;
    }

    public Typeface getAlertTitleTypeface(Context context) {
        return FontSelector.getInstance().getFont(ALERT_TITLE_TYPEFACE, alertTitleTypefacePath, context);
    }

    public void setAlertTitleTypeface(String alertTitleTypefacePath) {
        this.alertTitleTypefacePath = alertTitleTypefacePath;
    }

    public Typeface getAlertMessageTypeface(Context context) {
        return FontSelector.getInstance().getFont(ALERT_MESSAGE_TYPEFACE, alertMessageTypefacePath, context);
    }

    public void setAlertMessageTypeface(String alertMessageTypefacPath) {
        this.alertMessageTypefacePath = alertMessageTypefacPath;
    }
}
