package com.ua.zenvenix.user;

public class UserRef {
}
