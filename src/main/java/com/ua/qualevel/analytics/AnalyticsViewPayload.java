package com.ua.qualevel.analytics;

/**
 * A screen of the shoe library was viewed: the view's name and the class showing it.
 */
public class AnalyticsViewPayload {

    private final String viewName;
    private final String className;

    public AnalyticsViewPayload(String viewName, String className) {
        this.viewName = viewName;
        this.className = className;
    }

    public String getViewName() {
        return viewName;
    }

    public String getClassName() {
        return className;
    }
}
