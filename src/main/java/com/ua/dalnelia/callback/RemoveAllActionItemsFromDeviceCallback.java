package com.ua.dalnelia.callback;

/**
 * Receives how many action items of a device were deleted (-1 on failure).
 */
public interface RemoveAllActionItemsFromDeviceCallback {
    void onAllActionItemsDeletedForDevice(int numOfActionItemsDeleted);
}
