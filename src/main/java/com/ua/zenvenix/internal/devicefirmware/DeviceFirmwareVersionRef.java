package com.ua.zenvenix.internal.devicefirmware;

import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * Addresses one firmware version.
 */
public class DeviceFirmwareVersionRef extends LinkEntityRef<DeviceFirmwareVersion> {

    public DeviceFirmwareVersionRef(String id, String href) {
        super(id, href);
    }

    /**
     * A reference from an href alone; the id is the href's last path segment.
     */
    public DeviceFirmwareVersionRef(String href) {
        super(lastSegment(href), href);
    }

}
