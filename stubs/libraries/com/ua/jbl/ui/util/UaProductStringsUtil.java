/*
 * Stand-in for the headphone device SDK's product strings holder, which the maker does not
 * publish. It replaces com.ua.jbl.ui.util.UaProductStringsUtil: keeps the product descriptor the
 * app hands over at start.
 */
package com.ua.jbl.ui.util;

/**
 * Holds the app's product descriptor for the headphone SDK.
 */
public final class UaProductStringsUtil {

    private static UaProductDescriptor uaProductDescriptor;

    private UaProductStringsUtil() {
    }

    /** Keeps the descriptor, replacing any earlier one. */
    public static void setUaProductDescriptor(UaProductDescriptor descriptor) {
        uaProductDescriptor = descriptor;
    }
}
