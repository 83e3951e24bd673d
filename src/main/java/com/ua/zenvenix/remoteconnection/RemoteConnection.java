package com.ua.zenvenix.remoteconnection;

public class RemoteConnection {
}
