package com.ua.zenvenix.user;

public class UserListRef {
}
