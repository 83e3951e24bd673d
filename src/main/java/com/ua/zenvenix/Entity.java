package com.ua.zenvenix;

/**
 * A resource with an identity of its own, addressed by a reference of type R.
 */
public interface Entity<R extends Reference> extends Resource {

    @Override
    R getRef();
}
