/*
 * One page of connectable services, filled by RemoteConnectionTypeListJsonParser or rebuilt from a
 * parcel through CREATOR.
 */
package com.ua.zenvenix.remoteconnection;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * A page of the services one can connect to.
 */
public class RemoteConnectionTypeList extends AbstractEntityList<RemoteConnectionType> {

    public RemoteConnectionTypeList() {
    }

    @Override
    protected String getListKey() {
        // The list key this page gives to its AbstractEntityList base.
        return "remoteconnectiontype";
    }

    protected RemoteConnectionTypeList(Parcel in) {
        super(in);
    }

    public static final Creator<RemoteConnectionTypeList> CREATOR = new Creator<RemoteConnectionTypeList>() {
        @Override
        public RemoteConnectionTypeList createFromParcel(Parcel source) {
            // Parcel reading is done by the AbstractEntityList constructor.
            return new RemoteConnectionTypeList(source);
        }

        @Override
        public RemoteConnectionTypeList[] newArray(int size) {
            return new RemoteConnectionTypeList[size];
        }
    };
}
