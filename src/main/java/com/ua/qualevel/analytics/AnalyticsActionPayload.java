package com.ua.qualevel.analytics;

/**
 * The user did something in the shoe library: the action, its label and the class it happened in.
 */
public class AnalyticsActionPayload {

    private final String actionName;
    private final String labelName;
    private final String className;

    public AnalyticsActionPayload(String actionName, String labelName, String className) {
        this.actionName = actionName;
        this.labelName = labelName;
        this.className = className;
    }

    public String getActionName() {
        return actionName;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getClassName() {
        return className;
    }
}
