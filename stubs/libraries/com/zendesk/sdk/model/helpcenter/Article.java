/*
 * Stand-in for the help desk SDK (not served by any registry): Article.
 * Plain stand-in: the help center's server is the maker's, so no article is ever listed.
 */
package com.zendesk.sdk.model.helpcenter;

import java.io.Serializable;

/**
 * A help center article.
 */
public class Article implements Serializable {
}
