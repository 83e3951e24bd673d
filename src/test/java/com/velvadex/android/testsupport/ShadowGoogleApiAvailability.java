/*
 * Stand-in for the Play services app, a host program that Robolectric's Android lacks: it answers
 * the app's availability check as the installed app would. Tests and the start command put it
 * in with @Config(shadows = ShadowGoogleApiAvailability.class).
 */
package com.velvadex.android.testsupport;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    private static int availability = ConnectionResult.SUCCESS;

    /** What the next checks answer; a test's own call may make the app missing or outdated. */
    public static void setAvailability(int result) {
        availability = result;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return availability;
    }
}
