package com.velvadex.android.analytics.event;

/**
 * Posted on the event bus by EcommManager: A purchase completed (e-commerce funnel).
 */
public class EcommPurchaseEvent {
}
