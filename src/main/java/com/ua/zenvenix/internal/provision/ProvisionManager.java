package com.ua.zenvenix.internal.provision;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Device provisioning, the first step of linking a device to a user.
 */
public interface ProvisionManager {

    /**
     * Provisions a device; the answer carries the provision key.
     */
    Provision createProvision(Provision entity) throws UaException;

    /**
     * Provisions a device; the answer carries the provision key. Asynchronous.
     */
    Request createProvision(Provision entity, CreateCallback<Provision> callback);
}
