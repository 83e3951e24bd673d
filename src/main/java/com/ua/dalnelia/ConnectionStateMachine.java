package com.ua.dalnelia;

/**
 * Tracks the state of one connection. With auto-connect on, a link lost while connected or
 * connecting (not asked for through DISCONNECTING) moves to CONNECTING, so the connection is
 * re-established; otherwise the reported state is taken as it is.
 */
public class ConnectionStateMachine {

    private ConnectionState mState = ConnectionState.DISCONNECTED;
    private boolean mAutoConnect;

    public ConnectionStateMachine(boolean autoConnect) {
        mAutoConnect = autoConnect;
    }

    public synchronized void setAutoConnect(boolean autoConnect) {
        mAutoConnect = autoConnect;
    }

    public synchronized ConnectionState getState() {
        return mState;
    }

    /**
     * Applies a device status (0 disconnected, 1 connecting, 2 connected, 3 disconnecting).
     */
    public ConnectionState updateState(int deviceStatus) {
        return updateState(ConnectionState.fromValue(deviceStatus));
    }

    /**
     * Applies a reported state and returns the state the connection is in afterwards.
     */
    public synchronized ConnectionState updateState(ConnectionState newState) {
        if (newState == ConnectionState.DISCONNECTED && mAutoConnect
                && (mState == ConnectionState.CONNECTED || mState == ConnectionState.CONNECTING)) {
            mState = ConnectionState.CONNECTING;
        } else {
            mState = newState;
        }
        return mState;
    }
}
