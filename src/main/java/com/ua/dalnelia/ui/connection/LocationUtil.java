package com.ua.dalnelia.ui.connection;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

/**
 * Whether the app may and can use location, which Bluetooth LE scans need from Marshmallow on.
 */
public class LocationUtil {

    private final Activity mActivity;

    private LocationUtil(Builder builder) {
        mActivity = builder.mActivity;
    }

    /**
     * True when the app holds a location permission (always before Marshmallow).
     */
    public boolean isLocationAllowed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || mActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when location is switched on: the GPS or the network provider is enabled.
     */
    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static class Builder {
        private final Activity mActivity;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public LocationUtil build() {
            return new LocationUtil(this);
        }
    }
}
