/*
 * Reads firmware version pages through the base manager and picks the newest version of a device
 * by comparing dotted version strings numerically, part by part.
 */
package com.ua.zenvenix.internal.devicefirmware;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.AbstractResourceService;

import java.util.concurrent.ExecutorService;

/**
 * Reads device firmware versions through their service.
 */
public class DeviceFirmwareManagerImpl extends AbstractManager<DeviceFirmwareVersion> implements DeviceFirmwareManager {

    public DeviceFirmwareManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<DeviceFirmwareVersion> diskCache,
            AbstractResourceService<DeviceFirmwareVersion> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public EntityList<DeviceFirmwareVersion> fetchDeviceFirmwareVersions(EntityListRef<DeviceFirmwareVersion> ref) throws UaException {
        return fetchPage(ref);
    }

    @Override
    public Request fetchDeviceFirmwareVersions(EntityListRef<DeviceFirmwareVersion> ref, FetchCallback<EntityList<DeviceFirmwareVersion>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    /**
     * Compares the versions part by part as numbers, so 1.10 is newer than 1.9.
     */
    @Override
    public DeviceFirmwareVersion fetchLatestDeviceFirmwareVersion(String deviceId) throws UaException {
        DeviceFirmwareVersion latest = null;
        // Uses the blocking page fetch, so this call blocks and throws the fetch's UaException;
        // only the entries of the one page returned are compared.
        for (DeviceFirmwareVersion version : fetchDeviceFirmwareVersions(new DeviceFirmwareVersionListRef(deviceId)).getAll()) {
            // A strict greater-than keeps the first of equal versions, so 1.0 seen before 1 stays
            // latest; an empty page leaves latest null.
            if (latest == null || compareVersions(version.getVersion(), latest.getVersion()) > 0) {
                latest = version;
            }
        }
        return latest;
    }

    static int compareVersions(String a, String b) {
        // A null version splits to no parts and compares like 0; an empty string gives one empty
        // part, which parses as 0.
        String[] left = a == null ? new String[0] : a.split("\\.");
        String[] right = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            // Missing parts count as 0, so 1.2 and 1.2.0 are equal; for 2.1 against 2.0.5 the
            // second part decides, 1 > 0, giving 1.
            int l = i < left.length ? parsePart(left[i]) : 0;
            int r = i < right.length ? parsePart(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            // Parts that are not whole numbers, such as 3b, or that overflow int, count as 0, so
            // 1.3b equals 1.0.
            return 0;
        }
    }
}
