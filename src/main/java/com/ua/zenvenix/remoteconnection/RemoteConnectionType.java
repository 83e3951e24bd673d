package com.ua.zenvenix.remoteconnection;

public class RemoteConnectionType {
}
