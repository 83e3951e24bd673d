package com.ua.zenvenix;

import android.os.Parcelable;

import java.util.List;

/**
 * One page of a collection of entities, with the references of the pages around it.
 */
public interface EntityList<T extends Entity> extends Resource, Parcelable {

    /**
     * The reference of this page.
     */
    @Override
    EntityListRef<T> getRef();

    /**
     * The entities of this page, in the server's order. The list is live: changes to it change
     * this page.
     */
    List<T> getAll();

    T get(int index);

    T remove(int index);

    void add(T entity);

    int getSize();

    boolean isEmpty();

    /**
     * The number of entities in the whole collection, or the size of this page when the server
     * gave no total.
     */
    int getTotalCount();

    /**
     * The next page, or null when this is the last one.
     */
    EntityListRef<T> getNextPage();

    /**
     * Whether the server has a page after this one.
     */
    boolean hasNext();

    /**
     * The previous page, or null when this is the first one.
     */
    EntityListRef<T> getPreviousPage();
}
