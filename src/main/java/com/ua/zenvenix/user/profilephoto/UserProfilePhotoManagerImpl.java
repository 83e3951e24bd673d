package com.ua.zenvenix.user.profilephoto;

import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;

import java.util.concurrent.ExecutorService;

/**
 * Reads profile photos through the profile photo service. A current photo is read from the
 * network, falling back to the cached copy only when the network fails.
 */
public class UserProfilePhotoManagerImpl extends AbstractManager<UserProfilePhoto> implements UserProfilePhotoManager {

    public UserProfilePhotoManagerImpl(CacheSettings cacheSettings, MemCache memCache,
                                       DiskCache<UserProfilePhoto> diskCache, UserProfilePhotoService service,
                                       ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public UserProfilePhoto fetchCurrentProfilePhoto(UserProfilePhotoRef ref) throws UaException {
        return fetch(ref, CachePolicy.NETWORK_ELSE_CACHE);
    }

    @Override
    public Request fetchCurrentProfilePhoto(UserProfilePhotoRef ref, FetchCallback<UserProfilePhoto> callback) {
        return fetch(ref, CachePolicy.NETWORK_ELSE_CACHE, callback);
    }
}
