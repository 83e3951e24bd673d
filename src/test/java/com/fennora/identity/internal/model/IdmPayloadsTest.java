/*
 * Checks the JSON field names and value formats of the identity service's account-merge,
 * verification, app and client payloads in both directions, using a Gson that reads and writes
 * only @Expose fields. Outgoing objects are turned into a JsonObject by json() and inspected key
 * by key. Incoming bodies are parsed from literal JSON strings and read back through their
 * getters. The tests share only the static Gson, so they can run in any order.
 */
package com.fennora.identity.internal.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.uacf.core.app.UacfAppId;
import io.uacf.core.app.UacfSocialNetworkProvider;
import io.uacf.core.app.UacfUserAccountDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The identity service's request and answer bodies, as the SDK's Gson writes and reads them. */
@RunWith(RobolectricTestRunner.class)
public class IdmPayloadsTest {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * Serializes and then reparses, so the assertions can look values up by their JSON names
     * instead of comparing whole strings.
     */
    private static JsonObject json(Object payload) {
        return JsonParser.parseString(GSON.toJson(payload)).getAsJsonObject();
    }

    @Test
    public void accountMergeBodies() {
        // The list is mutable so an id can be added to it after the find request is built.
        List<String> ids = new ArrayList<>(Arrays.asList("1001", "1002"));
        IdmAccountMergeFindRequest find = new IdmAccountMergeFindRequest(ids);
        // The find request must still report two ids after this add, while the finalize request
        // built later from the same list reports three.
        ids.add("1003");
        assertEquals(2, json(find).getAsJsonArray("merge_user_ids").size());

        // clear() zeroes the time fields, so the birthdate is midnight on 1990-03-07 in the
        // default zone. The exact-millisecond check at 445 relies on this.
        Calendar birthdate = Calendar.getInstance();
        birthdate.clear();
        birthdate.set(1990, Calendar.MARCH, 7);
        IdmAccountMergeProfile profile = new IdmAccountMergeProfile.Builder()
                .withDisplayName("Pat")
                .withBirthdate(birthdate.getTime())
                .withSocialNetworkProvider(UacfSocialNetworkProvider.FACEBOOK)
                .build();
        IdmAccountLink link = new IdmAccountLink().setUserId(1001L).setDomain(UacfUserAccountDomain.MMF).setDomainUserId("42");
        JsonObject finalize = json(new IdmAccountMergeFinalizeRequest(ids, profile, Collections.singletonList(link), "pw"));
        assertEquals(3, finalize.getAsJsonArray("merge_user_ids").size());
        // A birthdate is written as a date-only year-month-day string, not as a timestamp.
        assertEquals("1990-03-07", finalize.getAsJsonObject("merged_user").get("birthdate").getAsString());
        // The provider is written under the camelCase key socialNetworkProvider, as its enum
        // constant name.
        assertEquals("FACEBOOK", finalize.getAsJsonObject("merged_user").get("socialNetworkProvider").getAsString());
        assertEquals("MMF", finalize.getAsJsonArray("merged_account_links").get(0).getAsJsonObject().get("domain").getAsString());
        assertEquals("pw", finalize.get("password").getAsString());
        // no birthdate given: none sent
        assertNull(new IdmAccountMergeProfile.Builder().build().getBirthdate());

        // This answer mixes snake_case keys (account_links, social_media_links, social_user_id,
        // attribute_name) with camelCase ones (displayName, userId, domainUserId). Each one must
        // match its field's serialized name exactly, or that getter returns null.
        IdmAccountMergeFindResponse answer = GSON.fromJson("{\"identities\":[{"
                + "\"user\":{\"id\":1001,\"username\":\"pat\"},"
                + "\"profile\":{\"displayName\":\"Pat\",\"birthdate\":\"1990-03-07\"},"
                + "\"emails\":[{\"address\":\"pat@example.com\",\"primary\":true}],"
                + "\"account_links\":[{\"userId\":1001,\"domain\":\"MMF\",\"domainUserId\":\"42\",\"timestamps\":{\"created\":5}}],"
                + "\"social_media_links\":[{\"provider\":\"FACEBOOK\",\"social_user_id\":\"fb1\"}]}],"
                + "\"conflicts\":{\"profile_conflicts\":[{\"attribute_name\":\"birthdate\"}]}}",
                IdmAccountMergeFindResponse.class);
        IdmAccountMergeIdentity identity = answer.getIdentities().get(0);
        assertEquals(Long.valueOf(1001), identity.getUser().getId());
        // The date-only "1990-03-07" has to parse back to the same midnight in the default zone
        // that was built above.
        assertEquals(birthdate.getTime().getTime(), identity.getProfile().getBirthdate().getTime());
        assertEquals("pat@example.com", identity.getEmails().get(0).getAddress());
        assertEquals(UacfUserAccountDomain.MMF, identity.getAccountLinks().get(0).getDomain());
        // The nested timestamps.created number is read as a Long.
        assertEquals(Long.valueOf(5), identity.getAccountLinks().get(0).getTimestamps().getCreated());
        assertEquals("fb1", identity.getSocialMediaLinks().get(0).getSocialUserId());
        assertEquals("birthdate", answer.getConflicts().getProfileConflicts().get(0).getAttributeName());
    }

    @Test
    public void verificationAndClientBodies() {
        assertEquals("+15550100", json(new IdmAccountVerificationInitRequest("+15550100")).get("phoneNumber").getAsString());
        JsonObject confirm = json(new IdmAccountVerificationConfirmRequest("r1", "123456"));
        assertEquals("r1", confirm.get("requestId").getAsString());
        assertEquals("123456", confirm.get("passcode").getAsString());
        // A field absent from the answer, here passcode, stays null.
        IdmAccountVerificationInitResponse started = GSON.fromJson("{\"requestId\":\"r1\"}", IdmAccountVerificationInitResponse.class);
        assertEquals("r1", started.getRequestId());
        assertNull(started.getPasscode());

        // The app id is written as its enum name.
        JsonObject app = json(new IdmAppDescription(UacfAppId.MAPMYDOGWALK, "com.example.app", "sig"));
        assertEquals("MAPMYDOGWALK", app.get("appId").getAsString());
        assertEquals("com.example.app", app.get("packageName").getAsString());

        // tokenTTL arrives as a JSON string and stays a String. An absent allowRefresh reads as
        // false and absent redirectUris as null.
        IdmClientInfo client = GSON.fromJson("{\"domain\":\"MMF\",\"scopes\":[\"user\"],\"tokenTTL\":\"3600\"}", IdmClientInfo.class);
        assertEquals(UacfUserAccountDomain.MMF, client.getDomain());
        assertEquals("3600", client.getTokenTTL());
        assertFalse(client.isAllowRefresh());
        assertNull(client.getRedirectUris());

        // The container nests an identity with a token body whose keys are snake_case
        // (access_token, refresh_token, expires_in, user_id).
        IdmAccountMergeIdentityContainer container = GSON.fromJson(
                "{\"identity\":{\"user\":{\"id\":7}},\"tokens\":{\"access_token\":\"a\",\"refresh_token\":\"r\",\"expires_in\":60,\"user_id\":\"7\"}}",
                IdmAccountMergeIdentityContainer.class);
        assertEquals(Long.valueOf(7), container.getIdentity().getUser().getId());
        assertEquals("r", container.getTokens().getRefreshToken());
        // expires_in is read as a number and compared with the int 60.
        assertEquals(60, container.getTokens().getExpiresIn());
    }
}
