package com.ua.zenvenix.premium.usertosacceptance;

public interface UserTosAcceptanceManager {
}
