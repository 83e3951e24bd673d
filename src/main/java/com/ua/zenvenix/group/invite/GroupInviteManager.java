package com.ua.zenvenix.group.invite;

/**
 * Gives access to invitations to groups. The app injects it but calls none of its methods yet.
 */
public interface GroupInviteManager {
}
