package com.ua.zenvenix.internal.userlink;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * Links a provisioned device to a user.
 */
public class UserLink extends ParcelableTransferObject implements Entity<UserLinkRef> {

    public static final Creator<UserLink> CREATOR = creator(UserLink.class);

    @SerializedName("serial_number")
    String serialNumber;

    @SerializedName("provision_key")
    String provisionKey;

    @SerializedName("user_id")
    String userId;

    public UserLink() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public UserLinkRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new UserLinkRef(self.getId(), self.getHref());
    }

    /**
     * The serial number of the linked device.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * The key the provision step handed out.
     */
    public String getProvisionKey() {
        return provisionKey;
    }

    public void setProvisionKey(String provisionKey) {
        this.provisionKey = provisionKey;
    }

    /**
     * The user the device is linked to.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
