/*
 * Pairs a Google Play services ConnectionResult with an int request code, both fixed at
 * construction and returned by plain getters.
 */
package com.velvadex.android.event.type;

import com.google.android.gms.common.ConnectionResult;

public class GoogleClientConnectionFailEvent {

    private ConnectionResult connectionResult;
    private int requestCode;

    public GoogleClientConnectionFailEvent(ConnectionResult connectionResult, int requestCode){
        this.connectionResult = connectionResult;
        this.requestCode = requestCode;
    }

    public ConnectionResult getConnectionResult(){
        return connectionResult;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
