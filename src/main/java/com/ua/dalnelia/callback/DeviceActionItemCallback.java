package com.ua.dalnelia.callback;

import java.util.List;
import com.ua.dalnelia.DeviceActionItem;

/**
 * Receives the action items stored for a device.
 */
public interface DeviceActionItemCallback {
    void onActionItemsRetrievedForDevice(List<DeviceActionItem> deviceActionItems);
}
