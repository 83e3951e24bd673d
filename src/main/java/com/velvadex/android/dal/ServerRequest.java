package com.velvadex.android.dal;

/**
 * Base of the app's server requests. The application graph names it among its static injections;
 * it has no static members to set.
 */
public class ServerRequest {
}
