/*
 * Immutable holder of the identifiers of one advertised service. Each value is kept as the string
 * it was given; none is parsed or checked.
 */
package com.ua.dalnelia;

/**
 * A service a remembered device advertises, stored with the device.
 */
public class DeviceService {

    private final String mServiceName;
    private final String mManufacturerId;
    private final String mServiceUuid;
    private final String mOverflowServiceId;
    private final String mSolicitedServiceUuid;

    /**
     * Any argument may be null or empty; it is stored unchanged and its getter returns it as
     * given.
     */
    public DeviceService(String serviceName, String manufacturerId, String serviceUuid, String overflowServiceId, String solicitedServiceUuid) {
        mServiceName = serviceName;
        mManufacturerId = manufacturerId;
        mServiceUuid = serviceUuid;
        mOverflowServiceId = overflowServiceId;
        mSolicitedServiceUuid = solicitedServiceUuid;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public String getManufacturerId() {
        return mManufacturerId;
    }

    public String getServiceUuid() {
        return mServiceUuid;
    }

    public String getOverflowServiceId() {
        return mOverflowServiceId;
    }

    public String getSolicitedServiceUuid() {
        return mSolicitedServiceUuid;
    }
}
