package com.velvadex.android.analytics.event;

/**
 * Posted on the event bus by EcommManager: A product was added to the cart (e-commerce funnel).
 */
public class EcommCartEvent {
}
