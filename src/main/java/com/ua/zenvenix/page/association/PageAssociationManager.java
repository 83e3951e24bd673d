package com.ua.zenvenix.page.association;

/**
 * Gives access to the links between pages and users. The app injects it but calls none of its methods yet.
 */
public interface PageAssociationManager {
}
