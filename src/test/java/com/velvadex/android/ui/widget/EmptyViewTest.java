/*
 * Checks which TextViews of EmptyView are visible after configureText, configureButton and
 * showNoConnectionMessage, as the feed and unsynced-workouts lists use them.
 */
package com.velvadex.android.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The empty state of the feed and the unsynced-workouts list: only configured parts show, and a
 * network failure replaces the message.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyViewTest {

    @Test
    public void onlyConfiguredPartsShow() {
        EmptyView emptyView = new EmptyView(RuntimeEnvironment.getApplication());
        // As PendingWorkouts configures it: a title, an empty message and no button.
        emptyView.configureText(R.string.noPendingWorkouts, R.string.emptyString);
        // A zero text id with a null listener hides the button, and the empty message string is
        // not shown either.
        emptyView.configureButton(0, null);
        assertEquals(1, visibleTexts(emptyView).size());

        // A one-element array lets the anonymous listener record the click.
        final boolean[] clicked = {false};
        emptyView.configureButton(R.string.add_friends, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        List<TextView> texts = visibleTexts(emptyView);
        assertEquals(2, texts.size());
        // The title comes first among the visible texts, so index 1 is the button.
        texts.get(1).performClick();
        assertTrue(clicked[0]);

        emptyView.showNoConnectionMessage();
        // After the network failure, the second visible text is the message, now showing
        // noInternet.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.noInternet), visibleTexts(emptyView).get(1).getText().toString());
    }

    /**
     * Walks only direct children in child order and keeps the visible TextViews, so the indexes
     * follow layout order.
     */
    private static List<TextView> visibleTexts(EmptyView emptyView) {
        List<TextView> texts = new ArrayList<>();
        for (int i = 0; i < emptyView.getChildCount(); i++) {
            View child = emptyView.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                texts.add((TextView) child);
            }
        }
        return texts;
    }
}
