package com.ua.zenvenix.internal.devicefirmware;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

import java.util.Date;

/**
 * One firmware release for a device: its version and where to download the image.
 */
public class DeviceFirmwareVersion extends ParcelableTransferObject implements Entity<DeviceFirmwareVersionRef> {

    public static final Creator<DeviceFirmwareVersion> CREATOR = creator(DeviceFirmwareVersion.class);

    @SerializedName("version")
    String version;

    @SerializedName("download_url")
    String downloadUrl;

    @SerializedName("md5")
    String md5;

    @SerializedName("release_date")
    Date releaseDate;

    public DeviceFirmwareVersion() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public DeviceFirmwareVersionRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new DeviceFirmwareVersionRef(self.getId(), self.getHref());
    }

    /**
     * The version, e.g. "1.1.2".
     */
    public String getVersion() {
        return version;
    }

    /**
     * Where the firmware image is downloaded from.
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * The image's MD5 checksum in hex, or null.
     */
    public String getMd5() {
        return md5;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }
}
