package com.fennora.identity.internal.model;

import java.util.ArrayList;

/**
 * The clientKeys array of a client key container.
 */
public class IdmKeyList extends ArrayList<IdmKeyInfo> {
}
