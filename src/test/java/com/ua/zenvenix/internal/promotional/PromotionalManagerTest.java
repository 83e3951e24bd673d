/*
 * Creates two promotional opt-ins through PromotionalManagerImpl, for users 12 and 13, with
 * different locales, privacy standards and opt-in flags. It then reads the first back by id and
 * lists the second by user. NETWORK_ONLY with no cache means each read is answered by the server.
 * The user helper builds a bare Entity whose only meaningful part is its ref.
 */
package com.ua.zenvenix.internal.promotional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.internal.InternalApiTestBase;
import com.ua.zenvenix.internal.LinkEntityRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * The opt-in the sign-up screens record (CompleteAccountFragment, PersonalizationUserFragment):
 * stored for the user with the locale and privacy standard, and listed for that user only.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionalManagerTest extends InternalApiTestBase {

    @Test
    public void optInIsStoredForTheUser() throws Exception {
        PromotionalManager manager = new PromotionalManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null,
                new PromotionalService(okHttpClient, headers, auth, urlBuilder, new PromotionalJsonParser(),
                        new PromotionalJsonWriter(), new PromotionalListJsonParser()), executor);

        Promotional created = manager.createPromotional(user("12"), Locale.US, Promotional.PrivacyStandard.US, true);
        manager.createPromotional(user("13"), Locale.CANADA_FRENCH, Promotional.PrivacyStandard.CA, false);

        // A fresh ref is built from the created id alone, so the fetch does not depend on the href
        // of the returned ref.
        Promotional fetched = manager.fetchPromotional(PromotionalRef.getBuilder().setId(created.getRef().getId()).build());
        // Locale.US comes back as its toString form, language and country joined by an underscore.
        assertEquals("en_US", fetched.getLocale());
        assertEquals(Promotional.PrivacyStandard.US, fetched.getPrivacyStandard());
        assertTrue(fetched.isOptIn());
        // Listing user 13 returns only that user's entry, the CA one.
        EntityList<Promotional> forUser = manager.fetchPromotionalList(PromotionalListRef.getBuilder().setUserId("13").build());
        assertEquals(1, forUser.getSize());
        assertEquals(Promotional.PrivacyStandard.CA, forUser.get(0).getPrivacyStandard());
    }

    /**
     * The parcel methods write nothing and describe no contents; the ref, with a user href built
     * from the id, is all this entity offers.
     */
    private static Entity<Reference> user(final String id) {
        return new Entity<Reference>() {
            @Override
            public Reference getRef() {
                return new LinkEntityRef<>(id, "/v7.1/user/" + id + "/");
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        };
    }
}
