package com.velvadex.android.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.tagmanager.Container;
import com.velvadex.android.config.qualifier.ForApplication;

import java.util.Map;

import javax.inject.Inject;

/**
 * Handles the tag manager's "toast" function-call tag: shows the tag's "message" parameter as a
 * toast.
 */
public class ToastFunctionCallTagCallback implements Container.FunctionCallTagCallback {

    private static final String MESSAGE = "message";

    private final Context context;

    @Inject
    public ToastFunctionCallTagCallback(@ForApplication Context context) {
        this.context = context;
    }

    /**
     * Tags fire on the tag manager's thread, so the toast is shown on the main thread. A tag
     * without a message shows nothing.
     */
    @Override
    public void execute(String functionName, Map<String, Object> parameters) {
        final Object message = parameters != null ? parameters.get(MESSAGE) : null;
        if (message == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
