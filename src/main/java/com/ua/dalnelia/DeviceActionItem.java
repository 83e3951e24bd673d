package com.ua.dalnelia;

/**
 * A pending action for a device, identified by a domain and a code within it.
 */
public class DeviceActionItem {

    private final String mDomain;
    private final int mCode;

    public DeviceActionItem(String domain, int code) throws DeviceActionItemException {
        if (domain == null) {
            throw new DeviceActionItemException("domain is null");
        }
        mDomain = domain;
        mCode = code;
    }

    public String getDomain() {
        return mDomain;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Valid when it has a non-empty domain.
     */
    public boolean isValid() {
        return mDomain != null && !mDomain.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceActionItem)) {
            return false;
        }
        DeviceActionItem other = (DeviceActionItem) o;
        return mCode == other.mCode && mDomain.equals(other.mDomain);
    }

    @Override
    public int hashCode() {
        return mDomain.hashCode() * 31 + mCode;
    }
}
