/*
 * Checks JWTUtil.encode and decode with keys parsed from JSON key descriptions. One test
 * round-trips an HS256 shared-secret key; the other checks RS256 tokens with an RSA public key
 * read from a client key container. decode returns the payload as a JSON string on success. The
 * tests expect null, not an exception, for a wrong key, an altered payload, another signer or
 * malformed input.
 */
package com.fennora.identity.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fennora.identity.internal.model.IdmClientKeyContainer;
import com.fennora.identity.internal.model.IdmKeyDesc;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

/** Signing and checking tokens with the keys a client key container carries. */
@RunWith(RobolectricTestRunner.class)
public class JWTUtilTest {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    /**
     * The k member of an oct key holds the secret in base64url. HS256 signing in Nimbus needs a
     * secret of at least 256 bits.
     */
    private static final String HS_SECRET = Base64URL.encode("a shared secret of at least thirty-two bytes").toString();

    /**
     * The fields form a JSON Web Key: kty oct for a symmetric key, alg HS256, use sig, kid, and
     * the secret k.
     */
    private static IdmKeyDesc hsKey(String kid, String secret) {
        return GSON.fromJson("{\"kty\":\"oct\",\"alg\":\"HS256\",\"use\":\"sig\",\"kid\":\"" + kid
                + "\",\"k\":\"" + secret + "\"}", IdmKeyDesc.class);
    }

    /**
     * Subject, issuer and a custom scope claim; the tests read sub and scope back from the decoded
     * payload.
     */
    private static JWTClaimsSet claims() {
        return new JWTClaimsSet.Builder().subject("1001").issuer("identity").claim("scope", "user").build();
    }

    @Test
    public void hmacTokenRoundTrips() {
        IdmKeyDesc key = hsKey("k1", HS_SECRET);
        String token = JWTUtil.encode(claims(), key);
        assertNotNull(token);

        JsonObject payload = JsonParser.parseString(JWTUtil.decode(token, key)).getAsJsonObject();
        assertEquals("1001", payload.get("sub").getAsString());
        assertEquals("user", payload.get("scope").getAsString());

        // another secret, a changed payload, or no token at all: nothing is returned
        assertNull(JWTUtil.decode(token, hsKey("k1", Base64URL.encode("another secret of at least thirty-two bytes").toString())));
        // The dot is escaped because split takes a regex. The three parts are header, payload and
        // signature.
        String[] parts = token.split("\\.");
        // Only the payload is swapped and the original signature kept. The signature no longer
        // matches the signed input, so decode must return null.
        String forged = parts[0] + "." + Base64URL.encode("{\"sub\":\"1\"}") + "." + parts[2];
        assertNull(JWTUtil.decode(forged, key));
        assertNull(JWTUtil.decode("not a token", key));
    }

    @Test
    public void rsaTokenIsCheckedWithTheContainersPublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();

        // The container is HAL-shaped: _links.self and _embedded.clientKeys[].jwk. n and e are the
        // public key's modulus and exponent in base64url, as an RSA JWK carries them.
        String container = "{\"_links\":{\"self\":[{\"href\":\"v1/clientkeys\"}]},"
                + "\"_embedded\":{\"clientKeys\":[{\"jwk\":{\"kty\":\"RSA\",\"alg\":\"RS256\",\"use\":\"sig\",\"kid\":\"r1\","
                + "\"n\":\"" + Base64URL.encode(publicKey.getModulus()) + "\",\"e\":\""
                + Base64URL.encode(publicKey.getPublicExponent()) + "\"}}]}}";
        IdmClientKeyContainer keys = GSON.fromJson(container, IdmClientKeyContainer.class);
        // The self link's href is read through the links wrapper.
        assertEquals("v1/clientkeys", keys.getLinks().getHref("self"));
        IdmKeyDesc key = keys.getKeys().get(0).getJwk();

        // The kid r1 in the header matches the container key's kid.
        SignedJWT jwt = new SignedJWT(new JWSHeader.Builder(JWSAlgorithm.RS256).keyID("r1").build(), claims());
        jwt.sign(new RSASSASigner(pair.getPrivate()));
        String payload = JWTUtil.decode(jwt.serialize(), key);
        assertEquals("1001", JsonParser.parseString(payload).getAsJsonObject().get("sub").getAsString());

        // signed by another key pair: refused
        SignedJWT other = new SignedJWT(new JWSHeader.Builder(JWSAlgorithm.RS256).build(), claims());
        other.sign(new RSASSASigner(generator.generateKeyPair().getPrivate()));
        assertNull(JWTUtil.decode(other.serialize(), key));

        // a container without keys gives null, not an empty list
        assertNull(GSON.fromJson("{\"_embedded\":{}}", IdmClientKeyContainer.class).getKeys());
    }
}
