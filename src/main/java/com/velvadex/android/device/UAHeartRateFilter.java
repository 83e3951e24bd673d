/*
 * Accepts devices whose reported name starts with "UA HR" and asks for BLE-only scanning with no
 * required modules. The filter keeps no state, so it can be sent through a Parcel without writing
 * anything. The CREATOR rebuilds it through a parcel constructor that reads nothing back.
 */
package com.velvadex.android.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceFilter;
import com.ua.dalnelia.DeviceModule;

import java.util.Collections;
import java.util.List;

public class UAHeartRateFilter implements DeviceFilter, Parcelable
{

    public static final Creator<UAHeartRateFilter> CREATOR = new Creator<UAHeartRateFilter>()
    {
        @Override
        public UAHeartRateFilter createFromParcel(Parcel source)
        {
            return new UAHeartRateFilter(source);
        }

        @Override
        public UAHeartRateFilter[] newArray(int size)
        {
            return new UAHeartRateFilter[size];
        }
    };

    public UAHeartRateFilter()
    {
        super();
    }

    private UAHeartRateFilter(Parcel in)
    {
        super();
    }

    @Override
    public boolean isMatch(Device device)
    {
        if (device != null)
        {
            String deviceName = device.getName();
            // A null device or a null name never matches; for example, "UA HR 01" matches but "ua
            // hr 01" does not, because startsWith is case-sensitive.
            if (deviceName != null && deviceName.startsWith("UA HR"))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAllMatchesFound()
    {
        // Returns false for every call, so this filter never reports that matching is complete.
        return false;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes nothing, matching the parcel constructor that reads nothing; adding a field means
     * changing both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

    }

    @Override
    public boolean scanBleOnly()
    {
        return true;
    }

    @Override
    public List<Class<? extends DeviceModule>> getRequiredModules()
    {
        return Collections.emptyList();
    }
}
