package com.ua.zenvenix.internal.provision;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * A request to link a device to a user: the device goes in, the server answers with the key
 * that completes the link.
 */
public class Provision extends ParcelableTransferObject implements Entity<ProvisionRef> {

    public static final Creator<Provision> CREATOR = creator(Provision.class);

    @SerializedName("serial_number")
    String serialNumber;

    @SerializedName("device_type")
    String deviceType;

    @SerializedName("provision_key")
    String provisionKey;

    public Provision() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public ProvisionRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new ProvisionRef(self.getId(), self.getHref());
    }

    /**
     * The serial number of the device to link.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * The kind of device.
     */
    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The key the server hands out for the device, to be sent with the user link.
     */
    public String getProvisionKey() {
        return provisionKey;
    }

    public void setProvisionKey(String provisionKey) {
        this.provisionKey = provisionKey;
    }
}
