package com.ua.zenvenix.group;

public interface GroupManager {
}
