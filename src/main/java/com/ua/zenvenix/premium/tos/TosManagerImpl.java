/*
 * Finds the current terms of service by fetching one page of versions from the network and keeping
 * the highest version number. The page is read from TosService.PATH, which TosService turns back
 * into a URL.
 */
package com.ua.zenvenix.premium.tos;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.LinkListRef;

import java.util.concurrent.ExecutorService;

/**
 * Reads the terms of service versions from the network each time and picks the highest.
 */
public class TosManagerImpl extends AbstractManager<Tos> implements TosManager {

    public TosManagerImpl(MemCache memCache, TosService service, ExecutorService executorService) {
        // NETWORK_ONLY is used both here and in fetchCurrentTos.
        super(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), memCache, null, service, executorService);
    }

    @Override
    public Tos fetchCurrentTos() throws UaException {
        // An empty page leaves current null, and null is what gets returned.
        Tos current = null;
        // Only the one page at the collection path is read, and no further pages are followed.
        for (Tos tos : fetchPage(new LinkListRef<Tos>(TosService.PATH), CachePolicy.NETWORK_ONLY).getAll()) {
            // The strict > keeps the first of equal versions, e.g. versions 2, 5, 5 yield the
            // first 5. A missing version counts as 0.
            if (current == null || tos.getVersion() > current.getVersion()) {
                current = tos;
            }
        }
        return current;
    }
}
