package com.ua.zenvenix.user;

public interface User {
}
