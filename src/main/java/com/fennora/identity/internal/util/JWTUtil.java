/*
 * Signs and verifies compact JWS tokens with the Nimbus JOSE library, using key material from
 * IdmKeyDesc. encode builds a header from the descriptor's alg and kid, signs the claims with an
 * HMAC key built from its k value and returns the serialized token. decode parses a token and
 * chooses a verifier from the header algorithm, and returns the payload only when the signature
 * checks. Both methods log parse or crypto errors and return null rather than throwing.
 */
package com.fennora.identity.internal.util;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.JWSSigner;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jose.jwk.KeyUse;
import com.nimbusds.jose.jwk.OctetSequenceKey;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.fennora.core.util.Ln;
import com.fennora.core.util.Strings;
import com.fennora.identity.internal.model.IdmKeyDesc;

import java.text.ParseException;

public final class JWTUtil {
    public static String encode(JWTClaimsSet claims, IdmKeyDesc keyDesc) {
        String result = null;

        JWSHeader header = new JWSHeader.Builder(JWSAlgorithm.parse(keyDesc.getAlg()))
                .keyID(keyDesc.getKid())
                .build();

        SignedJWT signedJWT = new SignedJWT(header, claims);
        try {
            // The signing key is always an octet sequence key from getOctetSequenceKey, whatever
            // algorithm the header names.
            JWSSigner signer = new MACSigner(getOctetSequenceKey(keyDesc));
            signedJWT.sign(signer);
            result = signedJWT.serialize();
        } catch (JOSEException e) {
            Ln.e(e);
        } catch (ParseException e) {
            Ln.e(e);
        }

        return result;
    }

    public static String decode(String encoded, IdmKeyDesc keyDesc) {
        String result = null;

        try {
            JWSObject jwsObject = JWSObject.parse(encoded);

            JWSHeader header = jwsObject.getHeader();
            // Upper-casing makes the prefix check case-insensitive; for example hs256 becomes
            // HS256 and takes the HMAC branch.
            String algName = Strings.toString(header.getAlgorithm().getName()).toUpperCase();

            JWSVerifier verifier = null;
            // An RS algorithm is verified only when the descriptor carries both modulus n and
            // exponent e; otherwise no verifier is set and the result stays null.
            if (algName.startsWith("RS") && keyDesc.getN() != null && keyDesc.getE() != null) {
                // RSA Keys
                RSAKey rsaKey = new RSAKey.Builder(
                        new Base64URL(keyDesc.getN()),
                        new Base64URL(keyDesc.getE()))
                                .build();
                verifier = new RSASSAVerifier(rsaKey);
            } else if(algName.startsWith("HS")) {
                // Octet Sequence Keys
                verifier = new MACVerifier(getOctetSequenceKey(keyDesc));
            } // other algorithms are not supported

            // A null verifier, meaning an unsupported algorithm or missing RSA parts, or a failed
            // signature check both leave result null.
            if (verifier != null && jwsObject.verify(verifier)) {
                result = Strings.toString(jwsObject.getPayload());
            }

        } catch (ParseException | JOSEException e) {
            Ln.e(e);
        }

        return result;
    }

    /**
     * Builds the HMAC key from the base64url k value plus kid and use; KeyUse.parse can throw
     * ParseException, which both callers catch and log.
     */
    private static OctetSequenceKey getOctetSequenceKey(IdmKeyDesc keyDesc) throws ParseException {
        return new OctetSequenceKey.Builder(new Base64URL(keyDesc.getK()))
                .keyID(keyDesc.getKid())
                .keyUse(KeyUse.parse(keyDesc.getUse()))
                .build();
    }

}
