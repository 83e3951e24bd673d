package com.ua.zenvenix.premium.user;

public class UserManagerImpl {
}
