/*
 * Wraps a single serial number string in a plain object, storing it as given with no validation.
 */
package com.velvadex.android.event.type;

public class SerialNumberReadEvent {

    private String serialNumber;

    public SerialNumberReadEvent(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
