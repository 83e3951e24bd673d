/*
 * Stand-in for the headphone device SDK's product descriptor type, which the maker does not
 * publish. It replaces com.ua.jbl.ui.util.UaProductDescriptor: the app's description of itself
 * that the SDK's screens are given.
 */
package com.ua.jbl.ui.util;

/**
 * The app's description of itself, handed to the headphone SDK.
 */
public interface UaProductDescriptor {
}
