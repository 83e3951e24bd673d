package com.ua.zenvenix.premium.tos;

/**
 * The TosManager the provider hands out; it offers no calls yet.
 */
public class TosManagerImpl implements TosManager {
}
