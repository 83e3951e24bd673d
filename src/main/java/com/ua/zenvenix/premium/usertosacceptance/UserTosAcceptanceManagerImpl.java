package com.ua.zenvenix.premium.usertosacceptance;

/**
 * The UserTosAcceptanceManager the provider hands out; it offers no calls yet.
 */
public class UserTosAcceptanceManagerImpl implements UserTosAcceptanceManager {
}
