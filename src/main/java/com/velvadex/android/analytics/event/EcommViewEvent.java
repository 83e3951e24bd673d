package com.velvadex.android.analytics.event;

/**
 * Posted on the event bus by EcommManager: Product details were shown (e-commerce funnel).
 */
public class EcommViewEvent {
}
