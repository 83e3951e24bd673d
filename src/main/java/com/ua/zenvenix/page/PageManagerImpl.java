package com.ua.zenvenix.page;

/**
 * The PageManager the provider hands out; it offers no calls yet.
 */
public class PageManagerImpl implements PageManager {
}
