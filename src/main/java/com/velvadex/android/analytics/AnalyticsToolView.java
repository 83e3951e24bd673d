/*
 * Shows analytics logs as a translucent overlay: logs() stores a copy of the entries, and
 * overlay() makes the view visible and rebuilds one text row per entry. Successful entries are
 * white and failed ones red, and the list then scrolls to the newest entry. snackbar() hides the
 * overlay and shows a long-duration message with an optional "View" action. Touches go to the
 * scrolling content, while a separate gesture detector turns single taps into clicks on this view.
 */
package com.velvadex.android.analytics;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.velvadex.android.R;
import com.velvadex.android.common.AnalyticsCache;
import com.velvadex.android.ui.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsToolView extends RelativeLayout
{
    /**
     * Copy of the entries from the last logs() call; rows are built from it only when overlay()
     * runs, so calling logs() alone changes nothing on screen.
     */
    private final List<AnalyticsCache.Log> items = new ArrayList<>();

    private LinearLayout logs;
    private ScrollView scrollView;

    private Snackbar snackbar;

    private final GestureDetector tapDetector;

    public AnalyticsToolView(Context context)
    {
        this(context, null);
    }

    public AnalyticsToolView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AnalyticsToolView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // The view starts GONE, with padding taken from the margin dimensions. The layout is
        // inflated into this view, so the scroll view and log container are looked up among its
        // own children.
        int horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.fragment_margin);
        int verticalPadding = context.getResources().getDimensionPixelOffset(R.dimen.big_margin);
        setBackgroundColor(getContext().getResources().getColor(R.color.transparentBlack));
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setVisibility(GONE);
        inflate(context, R.layout.layout_analytics_tool, this);
        scrollView = (ScrollView) findViewById(R.id.root);
        logs = (LinearLayout) findViewById(R.id.logs);
        // onInterceptTouchEvent feeds every touch to this detector, and performClick runs this
        // view's click listener; returning its result reports whether a listener handled the tap.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                return performClick();
            }
        });
    }

    /**
     * Touches are not intercepted here, so the scroll view and log rows receive them and the logs
     * can be scrolled; a tap on them still clicks this view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        tapDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    public AnalyticsToolView hide()
    {
        setVisibility(INVISIBLE);
        return this;
    }

    public AnalyticsToolView show()
    {
        setVisibility(VISIBLE);
        return this;
    }

    public AnalyticsToolView logs(List<AnalyticsCache.Log> logs)
    {
        items.clear();
        items.addAll(logs);
        return this;
    }

    public AnalyticsToolView overlay()
    {
        show();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.fragment_margin);
        // Old rows are removed first, so calling overlay() twice still shows each entry once; an
        // empty list leaves the container empty.
        logs.removeAllViews();
        for (AnalyticsCache.Log item : items)
        {
            TextView log = new TextView(getContext());
            log.setLayoutParams(lp);
            log.setText(item.getLog());
            log.setTextColor(getResources().getColor(item.isSuccessful() ? R.color.white : R.color.red));
            logs.addView(log);
        }
        // Posted so the scroll runs after the new rows are laid out; scrolling now would use the
        // old content height and stop short of the last entry.
        scrollView.post(new Runnable()
        {
            @Override
            public void run()
            {
                scrollView.fullScroll(FOCUS_DOWN);
            }
        });
        return this;
    }

    public AnalyticsToolView snackbar(String text, View.OnClickListener onActionClick)
    {
        // Hides the overlay and dismisses a snackbar still on screen, so at most one message from
        // this view is visible at a time.
        hide();

        if (snackbar != null && snackbar.isShown())
        {
            snackbar.dismiss();
        }

        snackbar = Snackbar.make(this, text, Snackbar.LENGTH_LONG);
        if (onActionClick != null)
        {
            snackbar.setAction("View", onActionClick);
        }
        snackbar.show();
        return this;
    }
}
