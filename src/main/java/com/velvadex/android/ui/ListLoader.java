package com.velvadex.android.ui;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.dal.ExecutorTask;

import java.util.Collections;
import java.util.List;

/**
 * Reads a list screen's items in the background, then shows them while the screen is up. The
 * message line says "loading" until then, and that the read failed when it did (with no rows).
 */
public abstract class ListLoader<T> extends ExecutorTask<Void, Void, List<T>> {

    private final Fragment fragment;
    private final TextView message;

    protected ListLoader(Fragment fragment, TextView message) {
        this.fragment = fragment;
        this.message = message;
        message.setText(R.string.list_loading);
    }

    /** Reads the items; runs in the background. */
    protected abstract List<T> read() throws Exception;

    /** Shows the items as the rows and says what they are in the message line. */
    protected abstract void show(List<T> items);

    @Override
    protected final List<T> onExecute(Void... params) {
        try {
            return read();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(List<T> items) {
        if (!fragment.isAdded()) {
            return;
        }
        show(items == null ? Collections.<T>emptyList() : items);
        if (items == null) {
            message.setText(R.string.list_failed);
        }
    }
}
