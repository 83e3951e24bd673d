/*
 * Holds a page of terms of service versions on top of AbstractEntityList, and supplies only the
 * list key and the Parcel constructors. TosService parses list responses into this type.
 */
package com.ua.zenvenix.premium.tos;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of terms of service versions.
 */
public class TosList extends AbstractEntityList<Tos> {

    /**
     * Rebuilds parcels through the protected constructor below, which defers the reading to the
     * base class.
     */
    public static final Creator<TosList> CREATOR = new Creator<TosList>() {
        @Override
        public TosList createFromParcel(Parcel source) {
            return new TosList(source);
        }

        @Override
        public TosList[] newArray(int size) {
            return new TosList[size];
        }
    };

    public TosList() {
    }

    protected TosList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        // The value this class supplies to AbstractEntityList's getListKey for terms of service
        // pages.
        return "tos";
    }
}
