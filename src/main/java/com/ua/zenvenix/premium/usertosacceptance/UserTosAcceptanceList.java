/*
 * One page of terms of service acceptances, built by the service's list parser from JSON or
 * rebuilt from a parcel through CREATOR.
 */
package com.ua.zenvenix.premium.usertosacceptance;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of terms of service acceptances.
 */
public class UserTosAcceptanceList extends AbstractEntityList<UserTosAcceptance> {

    /**
     * Rebuilds the list through the protected parcel constructor.
     */
    public static final Creator<UserTosAcceptanceList> CREATOR = new Creator<UserTosAcceptanceList>() {
        @Override
        public UserTosAcceptanceList createFromParcel(Parcel source) {
            return new UserTosAcceptanceList(source);
        }

        @Override
        public UserTosAcceptanceList[] newArray(int size) {
            return new UserTosAcceptanceList[size];
        }
    };

    public UserTosAcceptanceList() {
    }

    protected UserTosAcceptanceList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        // The list key this page gives to its AbstractEntityList base.
        return "user_tos_acceptance";
    }
}
