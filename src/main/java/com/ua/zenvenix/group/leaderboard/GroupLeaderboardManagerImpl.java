package com.ua.zenvenix.group.leaderboard;

/**
 * The GroupLeaderboardManager the provider hands out; it offers no calls yet.
 */
public class GroupLeaderboardManagerImpl implements GroupLeaderboardManager {
}
