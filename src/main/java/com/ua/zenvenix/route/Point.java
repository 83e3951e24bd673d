package com.ua.zenvenix.route;

public class Point {
}
