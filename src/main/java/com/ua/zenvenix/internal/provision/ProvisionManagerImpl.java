/*
 * Gives ProvisionManager's two create calls a body by passing each straight to AbstractManager's
 * create. That method works with the caches, service and executor handed to the constructor.
 * Creation is the only operation offered here: the blocking form returns the created Provision and
 * the callback form returns a Request.
 */
package com.ua.zenvenix.internal.provision;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.AbstractResourceService;

import java.util.concurrent.ExecutorService;

/**
 * Provisions devices through the provision service.
 */
public class ProvisionManagerImpl extends AbstractManager<Provision> implements ProvisionManager {

    public ProvisionManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<Provision> diskCache,
            AbstractResourceService<Provision> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public Provision createProvision(Provision entity) throws UaException {
        return create(entity);
    }

    @Override
    public Request createProvision(Provision entity, CreateCallback<Provision> callback) {
        // Unlike the blocking form, this one declares no UaException; it returns a Request and
        // hands its outcome to the callback.
        return create(entity, callback);
    }
}
