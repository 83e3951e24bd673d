/*
 * A page of RemoteConnectionInternal entities that can travel in an Android Parcel. CREATOR
 * rebuilds it through the protected Parcel constructor, which leaves the reading to
 * AbstractEntityList, and getListKey gives the base class its key.
 */
package com.ua.zenvenix.internal.remoteconnection;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of remote connections.
 */
public class RemoteConnectionInternalList extends AbstractEntityList<RemoteConnectionInternal> {

    /**
     * Android finds this static CREATOR to rebuild the list from a Parcel; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<RemoteConnectionInternalList> CREATOR = new Creator<RemoteConnectionInternalList>() {
        @Override
        public RemoteConnectionInternalList createFromParcel(Parcel source) {
            return new RemoteConnectionInternalList(source);
        }

        @Override
        public RemoteConnectionInternalList[] newArray(int size) {
            return new RemoteConnectionInternalList[size];
        }
    };

    public RemoteConnectionInternalList() {
    }

    protected RemoteConnectionInternalList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        // Matches the path segment in /v7.1/remoteconnectioninternal/.
        return "remoteconnectioninternal";
    }
}
