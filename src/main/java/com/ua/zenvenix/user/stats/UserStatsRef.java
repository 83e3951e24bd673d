package com.ua.zenvenix.user.stats;

public class UserStatsRef {
}
