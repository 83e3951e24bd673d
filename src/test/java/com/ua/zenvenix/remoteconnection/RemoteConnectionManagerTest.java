/*
 * Checks that both list fetches return what was posted through the base class. The connection list
 * must keep the two connections in the order they were posted. The type list must carry the posted
 * name and logo link.
 */
package com.ua.zenvenix.remoteconnection;

import static org.junit.Assert.assertEquals;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.ManagerApiTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Remote connections and the services one can connect to, through their managers against the
 * API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConnectionManagerTest extends ManagerApiTestBase {

    @Test
    public void listTheConnectionsAndTheServices() throws Exception {
        post("/v7.1/remoteconnection/", "{\"type\":\"myfitnesspal\"}");
        post("/v7.1/remoteconnection/", "{\"type\":\"fitbit\"}");
        post("/v7.1/remoteconnectiontype/", "{\"type\":\"myfitnesspal\",\"name\":\"Food log\",\"logo_link\":\"http://127.0.0.1/l.png\"}");

        // Each manager is given networkOnly(), so the list fetches below are expected to reach the
        // server. Each service gets an item parser, no writer (null) and a list parser, since the
        // test only reads.
        RemoteConnectionManager connections = new RemoteConnectionManagerImpl(networkOnly(), memCache, null,
                new RemoteConnectionService(okHttpClient, headers, auth, urlBuilder, new RemoteConnectionJsonParser(),
                        null, new RemoteConnectionListJsonParser()), executor);
        RemoteConnectionTypeManager types = new RemoteConnectionTypeManagerImpl(networkOnly(), memCache, null,
                new RemoteConnectionTypeService(okHttpClient, headers, auth, urlBuilder, new RemoteConnectionTypeJsonParser(),
                        null, new RemoteConnectionTypeListJsonParser()), executor);

        // The fetch returns the list directly, with no callback, so its contents can be asserted
        // at once.
        EntityList<RemoteConnection> list = connections.fetchRemoteConnectionList();
        assertEquals(2, list.getSize());
        assertEquals("myfitnesspal", list.get(0).getType());
        assertEquals("fitbit", list.get(1).getType());

        RemoteConnectionType type = types.fetchRemoteConnectionTypeList().get(0);
        assertEquals("Food log", type.getName());
        assertEquals("http://127.0.0.1/l.png", type.getLogoLink());
    }
}
