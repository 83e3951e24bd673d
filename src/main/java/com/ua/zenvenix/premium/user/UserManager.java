package com.ua.zenvenix.premium.user;

public interface UserManager {
}
