package com.ua.zenvenix.user.stats;

import com.ua.zenvenix.UaException;

/**
 * Reads users' workout totals.
 */
public interface UserStatsManager {

    UserStats fetchUserStats(UserStatsRef ref) throws UaException;
}
