package com.ua.zenvenix;

import android.os.Parcelable;

/**
 * Anything the SDK sends to or reads from the REST API.
 */
public interface Resource extends Parcelable {

    /**
     * The reference that addresses this resource, or null when it has none.
     */
    Reference getRef();
}
