package com.velvadex.android.remote;

/**
 * The phone side of the watch companion: the application starts it at launch, the watch companion
 * sends it RemoteControllerService commands and receives the relayed SendToRemote* events as
 * broadcasts of ACTION_WEAR_RELAY.
 */
public class WearRemoteControlHostService extends RemoteControllerService {
    public static final String ACTION_WEAR_RELAY = "com.velvadex.android.remote.wear.RELAY";

    @Override
    protected String getRelayAction() {
        return ACTION_WEAR_RELAY;
    }
}
