package com.ua.zenvenix.route;

public interface RouteManager {
}
