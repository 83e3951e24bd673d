package com.ua.dalnelia.core.database;

/**
 * One row of the device table: name, address, platform type and serial number.
 */
public class DeviceSpec {

    private final String mName;
    private final String mAddress;
    private final int mType;
    private final String mSerialNumber;

    public DeviceSpec(String name, String address, int type, String serialNumber) {
        mName = name;
        mAddress = address;
        mType = type;
        mSerialNumber = serialNumber;
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    /**
     * The platform column.
     */
    public int getType() {
        return mType;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }
}
