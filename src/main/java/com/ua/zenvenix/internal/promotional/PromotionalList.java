/*
 * Holds one page of promotional preferences. AbstractEntityList does the storage and parceling,
 * and this class adds the list key and the Parcelable creator.
 */
package com.ua.zenvenix.internal.promotional;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of promotional preferences.
 */
public class PromotionalList extends AbstractEntityList<Promotional> {

    /**
     * Static CREATOR that Android uses to rebuild parceled lists, via the protected Parcel
     * constructor.
     */
    public static final Creator<PromotionalList> CREATOR = new Creator<PromotionalList>() {
        @Override
        public PromotionalList createFromParcel(Parcel source) {
            return new PromotionalList(source);
        }

        @Override
        public PromotionalList[] newArray(int size) {
            return new PromotionalList[size];
        }
    };

    public PromotionalList() {
    }

    protected PromotionalList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return "promotional_preference";
    }
}
