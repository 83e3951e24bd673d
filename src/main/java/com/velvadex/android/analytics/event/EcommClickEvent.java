package com.velvadex.android.analytics.event;

/**
 * Posted on the event bus by EcommManager: A product list was clicked (e-commerce funnel).
 */
public class EcommClickEvent {
}
