/*
 * One page of remote connections, filled by RemoteConnectionListJsonParser or rebuilt from a
 * parcel through CREATOR.
 */
package com.ua.zenvenix.remoteconnection;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of the user's remote connections.
 */
public class RemoteConnectionList extends AbstractEntityList<RemoteConnection> {

    public RemoteConnectionList() {
    }

    @Override
    protected String getListKey() {
        // The list key this page gives to its AbstractEntityList base.
        return "remoteconnection";
    }

    protected RemoteConnectionList(Parcel in) {
        super(in);
    }

    public static final Creator<RemoteConnectionList> CREATOR = new Creator<RemoteConnectionList>() {
        @Override
        public RemoteConnectionList createFromParcel(Parcel source) {
            // Parcel reading is done by the AbstractEntityList constructor.
            return new RemoteConnectionList(source);
        }

        @Override
        public RemoteConnectionList[] newArray(int size) {
            return new RemoteConnectionList[size];
        }
    };
}
