package com.ua.zenvenix.group.invite;

/**
 * The GroupInviteManager the provider hands out; it offers no calls yet.
 */
public class GroupInviteManagerImpl implements GroupInviteManager {
}
