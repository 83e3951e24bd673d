package com.ua.dalnelia.callback;

/**
 * Receives how many action items were deleted (-1 on failure).
 */
public interface RemoveActionItemFromDeviceCallback {
    void onActionItemDeletedForDevice(int numOfActionItemsDeleted);
}
