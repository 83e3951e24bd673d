package com.ua.zenvenix.group.leaderboard;

/**
 * Gives access to group leaderboards. The app injects it but calls none of its methods yet.
 */
public interface GroupLeaderboardManager {
}
