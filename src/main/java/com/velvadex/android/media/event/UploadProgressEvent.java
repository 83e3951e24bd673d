package com.velvadex.android.media.event;

/**
 * Upload progress: the bytes of an upload's body sent so far. One upload's events share a uuid.
 */
public class UploadProgressEvent {

    private final String uuid;
    private final long bytesWritten;

    public UploadProgressEvent(String uuid, long bytesWritten) {
        this.uuid = uuid;
        this.bytesWritten = bytesWritten;
    }

    public String getUuid() {
        return uuid;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }
}
