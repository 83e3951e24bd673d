// Stand-in for the maker's client events SDK (io.uacf.clientevents.sdk.UacfClientEventsSdk), which
// no registry serves. Instead of sending events to the maker's server it records each one as a
// JSON line ({"event", "metadata", "timestamp"}) in the app's file "uacf-client-events.jsonl".
package io.uacf.clientevents.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * Records the client events it is given in a local event log shared by all instances.
 */
public class UacfClientEventsSdk {

    private static final String TAG = "UacfClientEventsSdk";
    private static final String LOG_FILE = "uacf-client-events.jsonl";

    private final Context context;

    UacfClientEventsSdk(Context context) {
        this.context = context;
    }

    /**
     * Records an event at the current time.
     */
    public void reportEvent(String event, Object metadata) {
        reportEvent(event, metadata, null);
    }

    /**
     * Records an event with its metadata (a map becomes a JSON object); a null timestamp means
     * now. An event that cannot be written is logged and dropped, never thrown to the caller.
     */
    public void reportEvent(String event, Object metadata, Date timestamp) {
        long time = timestamp != null ? timestamp.getTime() : System.currentTimeMillis();
        String line;
        try {
            JSONObject record = new JSONObject();
            record.put("event", event);
            record.put("metadata", metadata != null ? JSONObject.wrap(metadata) : JSONObject.NULL);
            record.put("timestamp", time);
            line = record.toString() + "\n";
        } catch (JSONException e) {
            Log.w(TAG, "Event not recorded: " + event, e);
            return;
        }
        synchronized (UacfClientEventsSdk.class) {
            try (FileOutputStream out = context.openFileOutput(LOG_FILE, Context.MODE_APPEND)) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Log.w(TAG, "Event log not written: " + event, e);
            }
        }
    }
}
