package com.ua.zenvenix.remoteconnection;

public interface RemoteConnectionManager {
}
