package com.ua.zenvenix.premium.tos;

/**
 * Gives access to the terms of service. The app injects it but calls none of its methods yet.
 */
public interface TosManager {
}
