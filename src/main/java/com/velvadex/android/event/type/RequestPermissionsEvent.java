/*
 * Packs a permission request outcome into an AbstractEvent named "RequestPermissionsEvent": a
 * request code, a list of permission strings and a list of integer grant results.
 */
package com.velvadex.android.event.type;

import java.util.List;

public class RequestPermissionsEvent extends AbstractEvent {
    @Override
    public String getEventName() {
        return "RequestPermissionsEvent";
    }

    /**
     * The fields are final and package-private, and the lists are kept as passed in rather than
     * copied, so the getters return the caller's own list objects.
     */
    final int requestCode;
    final List<String> permissions;
    final List<Integer> grantResults;

    public RequestPermissionsEvent(int requestCode, List<String> permissions, List<Integer> grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public List<Integer> getGrantResults() {
        return grantResults;
    }
}
