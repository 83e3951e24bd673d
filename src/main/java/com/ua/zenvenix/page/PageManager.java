package com.ua.zenvenix.page;

/**
 * Gives access to pages (brands and coaches users follow). The app injects it but calls none of its methods yet.
 */
public interface PageManager {
}
