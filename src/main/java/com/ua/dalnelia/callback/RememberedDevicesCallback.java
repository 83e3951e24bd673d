package com.ua.dalnelia.callback;

import java.util.List;
import com.ua.dalnelia.Device;

/**
 * Receives the remembered devices that match a filter.
 */
public interface RememberedDevicesCallback {
    void onDevicesRetrieved(List<Device> devices);
}
