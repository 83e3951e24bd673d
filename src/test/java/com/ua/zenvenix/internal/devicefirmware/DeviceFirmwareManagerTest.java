/*
 * Checks that DeviceFirmwareManagerImpl picks the newest firmware among the versions stored for a
 * device, comparing them numerically part by part, and that an unknown device id fails with
 * NOT_FOUND. The versions are posted straight to the server, whose answer supplies the device id.
 * The manager is built with NETWORK_ONLY and no cache, so every call reaches the server.
 */
package com.ua.zenvenix.internal.devicefirmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.internal.InternalApiTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shoe firmware check: the newest of the versions offered for the device at
 * /v7.1/device/firmware/{device id}/, compared part by part; an unknown device has none.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFirmwareManagerTest extends InternalApiTestBase {

    @Test
    public void newestVersionIsPickedForTheDevice() throws Exception {
        // The versions are chosen so that plain string ordering would pick 1.9.0 while
        // part-by-part numeric comparison picks 1.10.1, since 10 > 9 in the second part; 0.9.88
        // loses on the first part.
        JsonObject device = post("/v7.1/device/firmware/", "{\"_embedded\":{\"firmware\":["
                + "{\"version\":\"1.9.0\",\"download_url\":\"http://127.0.0.1/fw/190.bin\"},"
                + "{\"version\":\"1.10.1\",\"download_url\":\"http://127.0.0.1/fw/1101.bin\"},"
                + "{\"version\":\"0.9.88\",\"download_url\":\"http://127.0.0.1/fw/0988.bin\"}]}}");
        // The device id is read from the stored resource's self link.
        String deviceId = device.getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject().get("id").getAsString();
        DeviceFirmwareManager manager = new DeviceFirmwareManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null,
                new DeviceFirmwareService(okHttpClient, headers, auth, urlBuilder, new DeviceFirmwareVersionListJsonParser(), null),
                executor);

        DeviceFirmwareVersion latest = manager.fetchLatestDeviceFirmwareVersion(deviceId);

        assertEquals("1.10.1", latest.getVersion());
        assertEquals("http://127.0.0.1/fw/1101.bin", latest.getDownloadUrl());
        try {
            manager.fetchLatestDeviceFirmwareVersion("404");
            fail("an unknown device had firmware");
        } catch (UaException e) {
            assertEquals(UaException.Code.NOT_FOUND, e.getCode());
        }
    }
}
