package com.ua.zenvenix.internal.net;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;

import java.net.URL;

/**
 * Builds the URLs of the REST API's endpoints that the SDK's services call.
 */
public interface UrlBuilder {

    URL buildGetUserGearUrl(EntityListRef ref);

    URL buildCreateUserGearUrl();

    URL buildPatchUserGearUrl(Reference ref);

    URL buildDeleteUserGearUrl(Reference ref);
}
