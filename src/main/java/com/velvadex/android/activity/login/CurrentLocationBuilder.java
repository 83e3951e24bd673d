/*
 * Turns the newest cached location fix on the device into an app Location by reverse geocoding it.
 * The constructor gets the system LocationManager and a Geocoder fixed to Locale.US. build() asks
 * getBestLocation() for the most recent last-known fix across all providers, then geocodes it to
 * at most one Address and copies the country code, admin area, locality, coordinates and postal
 * code from it. build() returns null when no provider has a fix, when the geocoder finds no
 * address, or when geocoding throws an IOException.
 */
package com.velvadex.android.activity.login;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.location.Location;
import com.ua.zenvenix.location.LocationImpl;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CurrentLocationBuilder
{
    private LocationManager locationManager;
    private Context context;
    private Geocoder geocoder;
    
    public CurrentLocationBuilder(Context context)
    {
        this.context = context;
        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // The locale is fixed to Locale.US rather than taken from the device, so address fields
        // are requested in that locale.
        geocoder = new Geocoder(context, Locale.US);        
    }
    
    public Location build()
    {
        Location val = null;
        
        try
        {
            android.location.Location loc = getBestLocation();
            if (loc != null)
            {
                double latitude = loc.getLatitude();
                double longitude = loc.getLongitude();
                // Only one result is requested, and the coordinates stored later come from this
                // Address, not from loc, so they can differ from the raw fix.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if(addresses != null && addresses.size() >= 1)
                {
                    Address address = addresses.get(0);
                    if(address != null)
                    {
                        val = new LocationImpl();
                        val.setCountry(address.getCountryCode());
                        val.setRegion(address.getAdminArea());
                        val.setLocality(address.getLocality());
                        val.setLatitude(address.getLatitude());
                        val.setLongitude(address.getLongitude());
                        val.setPostalCode(address.getPostalCode());
                    }
                }                
            }
        }
        catch (IOException e)
        {
            // A geocoding failure is only logged, and build falls through to return null.
            MmfLogger.error("Error in geocoder", e);
        }
        
        return val;
    }
    
    private android.location.Location getBestLocation()
    {
        android.location.Location bestResult = null;
        long bestTime = 0;
        
        // getAllProviders lists every known provider, not only the enabled ones, so each
        // provider's cached fix is considered.
        List<String> matchingProviders = locationManager.getAllProviders();
        for (String provider : matchingProviders)
        {
            android.location.Location location = locationManager.getLastKnownLocation(provider);
            if (location != null)
            {
                long locTime = location.getTime();
                // Because of >=, a later provider with an equal timestamp replaces the earlier
                // one, and with bestTime starting at 0 any fix with a non-negative time can win;
                // for fixes at times 1000 and 1500, the 1500 fix is kept.
                if (locTime >= bestTime)
                {
                    bestResult = location;
                    bestTime = location.getTime();
                }
            }
        }

        return bestResult;
    }
}
