package com.ua.zenvenix.page.association;

/**
 * The PageAssociationManager the provider hands out; it offers no calls yet.
 */
public class PageAssociationManagerImpl implements PageAssociationManager {
}
