package com.ua.zenvenix;

import android.os.Parcelable;

/**
 * A reference to one page of a collection of entities of type T; its href carries the filters
 * and the paging of the page.
 */
public interface EntityListRef<T extends Entity> extends Reference, Parcelable {
}
