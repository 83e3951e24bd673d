package com.ua.zenvenix.internal.promotional;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

import java.util.Locale;

/**
 * Users' promotional preferences.
 */
public interface PromotionalManager {

    /**
     * Fetches one preference.
     */
    Promotional fetchPromotional(Reference ref) throws UaException;

    /**
     * Fetches one preference. Asynchronous.
     */
    Request fetchPromotional(Reference ref, FetchCallback<Promotional> callback);

    /**
     * Fetches a page of preferences.
     */
    EntityList<Promotional> fetchPromotionalList(EntityListRef<Promotional> ref) throws UaException;

    /**
     * Fetches a page of preferences. Asynchronous.
     */
    Request fetchPromotionalList(EntityListRef<Promotional> ref, FetchCallback<EntityList<Promotional>> callback);

    /**
     * Records the user's answer to the promotional opt-in, asked under the privacy standard in
     * the locale, and returns the stored preference.
     */
    Promotional createPromotional(Entity<?> user, Locale locale, Promotional.PrivacyStandard privacyStandard,
                                  boolean optIn) throws UaException;
}
