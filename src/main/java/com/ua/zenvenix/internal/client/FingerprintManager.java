package com.ua.zenvenix.internal.client;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Client fingerprints.
 */
public interface FingerprintManager {

    /**
     * Fetches one fingerprint.
     */
    Fingerprint fetchFingerprint(Reference ref) throws UaException;

    /**
     * Fetches one fingerprint. Asynchronous.
     */
    Request fetchFingerprint(Reference ref, FetchCallback<Fingerprint> callback);

    /**
     * Fetches a page of fingerprints.
     */
    EntityList<Fingerprint> fetchFingerprintList(EntityListRef<Fingerprint> ref) throws UaException;

    /**
     * Fetches a page of fingerprints. Asynchronous.
     */
    Request fetchFingerprintList(EntityListRef<Fingerprint> ref, FetchCallback<EntityList<Fingerprint>> callback);

    /**
     * Registers a fingerprint.
     */
    Fingerprint createFingerprint(Fingerprint entity) throws UaException;

    /**
     * Registers a fingerprint. Asynchronous.
     */
    Request createFingerprint(Fingerprint entity, CreateCallback<Fingerprint> callback);
}
