package com.ua.zenvenix.internal;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of a collection as the REST API sends it: the entities under "_embedded" and the
 * subclass's list key, the total under "total_count", and the "self", "next" and "prev" links.
 * A subclass names the key and gives the parcel creator.
 */
public abstract class AbstractEntityList<T extends Entity> extends ApiTransferObject implements EntityList<T> {

    public static final String REF_SELF = "self";
    public static final String REF_NEXT = "next";
    public static final String REF_PREVIOUS = "prev";

    @SerializedName("_embedded")
    Map<String, ArrayList<T>> embedded;

    @SerializedName("total_count")
    Integer totalCount;

    protected AbstractEntityList() {
    }

    /**
     * Reads what writeToParcel wrote; the entities are read with the subclass's class loader.
     */
    protected AbstractEntityList(Parcel in) {
        readLinks(in);
        ArrayList<T> list = new ArrayList<>();
        in.readList(list, getClass().getClassLoader());
        getAll().addAll(list);
        totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The key under "_embedded" that holds this collection's entities.
     */
    protected abstract String getListKey();

    @Override
    public List<T> getAll() {
        if (embedded == null) {
            embedded = new HashMap<>();
        }
        ArrayList<T> list = embedded.get(getListKey());
        if (list == null) {
            list = new ArrayList<>();
            embedded.put(getListKey(), list);
        }
        return list;
    }

    @Override
    public T get(int index) {
        return getAll().get(index);
    }

    @Override
    public T remove(int index) {
        return getAll().remove(index);
    }

    @Override
    public void add(T entity) {
        getAll().add(entity);
    }

    @Override
    public int getSize() {
        return getAll().size();
    }

    @Override
    public boolean isEmpty() {
        return getAll().isEmpty();
    }

    @Override
    public int getTotalCount() {
        return totalCount == null ? getSize() : totalCount;
    }

    @Override
    public EntityListRef<T> getRef() {
        return LinkListRef.from(getLink(REF_SELF));
    }

    @Override
    public EntityListRef<T> getNextPage() {
        return LinkListRef.from(getLink(REF_NEXT));
    }

    @Override
    public boolean hasNext() {
        return getLink(REF_NEXT) != null;
    }

    @Override
    public EntityListRef<T> getPreviousPage() {
        return LinkListRef.from(getLink(REF_PREVIOUS));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeLinks(dest);
        dest.writeList(getAll());
        dest.writeValue(totalCount);
    }
}
