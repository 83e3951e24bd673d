package com.velvadex.android.analytics.event;

/**
 * Posted on the event bus by EcommManager: A promotion was shown (e-commerce funnel).
 */
public class EcommPromoEvent {
}
