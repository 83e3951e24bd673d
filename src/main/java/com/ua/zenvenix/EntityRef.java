package com.ua.zenvenix;

import android.os.Parcelable;

/**
 * A reference to one entity of type T.
 */
public interface EntityRef<T extends Entity> extends Reference, Parcelable {
}
