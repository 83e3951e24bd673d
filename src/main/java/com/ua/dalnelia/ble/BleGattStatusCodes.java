package com.ua.dalnelia.ble;

/**
 * GATT status numbers as reported in Android Bluetooth callbacks; zero is success.
 */
public interface BleGattStatusCodes {
    // Connection establishment errors (See BluetoothGatt.java for more info)
    int GATT_SUCCESS = 0;
    int GATT_CONN_TIMEOUT = 8;
    int GATT_INTERNAL_ERROR = 129;
    int GATT_ERROR = 133;
    // Disconnect notification errors (See Android BluetoothGatt.java for more info)
    int GATT_CONN_TERMINATE_PEER_USER = 19;
    int GATT_CONN_TERMINATE_LOCAL_HOST = 22;
}
