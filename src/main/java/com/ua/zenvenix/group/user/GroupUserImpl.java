package com.ua.zenvenix.group.user;

public class GroupUserImpl {
}
