/*
 * Holds one page of Fingerprint entries for the base list and lets Android rebuild it from a
 * Parcel.
 */
package com.ua.zenvenix.internal.client;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of client fingerprints.
 */
public class FingerprintList extends AbstractEntityList<Fingerprint> {

    /**
     * Android's Parcelable creator: createFromParcel hands the Parcel to the protected
     * constructor, newArray allocates an empty array.
     */
    public static final Creator<FingerprintList> CREATOR = new Creator<FingerprintList>() {
        @Override
        public FingerprintList createFromParcel(Parcel source) {
            return new FingerprintList(source);
        }

        @Override
        public FingerprintList[] newArray(int size) {
            return new FingerprintList[size];
        }
    };

    public FingerprintList() {
    }

    protected FingerprintList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        // The key given to the base list for these entries.
        return "client_fingerprint";
    }
}
