/*
 * Serves a device's firmware versions as pages only. getFetchPageUrl turns a list reference into a
 * URL through the internal URL builder, and every other URL hook returns null. The base resource
 * service gets the HTTP client, headers, authentication, a writer and a list parser; this class
 * only supplies URLs.
 */
package com.ua.zenvenix.internal.devicefirmware;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.net.UrlBuilder;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Fetches the firmware versions of a device at /v7.1/device/firmware/{device id}/.
 */
public class DeviceFirmwareService extends AbstractResourceService<DeviceFirmwareVersion> {

    /**
     * The same builder that was passed to the constructor, kept under its internal type so
     * buildDeviceFotaUrl can be called.
     */
    private final UrlBuilderInternal internalUrlBuilder;

    public DeviceFirmwareService(OkHttpClient okHttpClient,
                                 RequestHeadersConfig requestHeadersConfig,
                                 AuthenticationManager authenticationManager,
                                 UrlBuilder urlBuilder,
                                 JsonParser<EntityList<DeviceFirmwareVersion>> entityListParser,
                                 JsonWriter<DeviceFirmwareVersion> entityWriter) {
        // Null is passed as the fifth argument; besides it, only the writer and the list parser
        // are supplied.
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                null, entityWriter, entityListParser);
        // The cast throws ClassCastException at construction if the builder does not implement
        // UrlBuilderInternal.
        this.internalUrlBuilder = (UrlBuilderInternal) urlBuilder;
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // No URL is built for a single version; only pages are addressed.
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<DeviceFirmwareVersion> reference) {
        return internalUrlBuilder.buildDeviceFotaUrl(reference);
    }

    @Override
    protected URL getCreateUrl() {
        return null;
    }

    @Override
    protected URL getSaveUrl(DeviceFirmwareVersion entity) {
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return null;
    }
}
