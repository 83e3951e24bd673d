/*
 * Vertical layout that puts a toggle header above one content child and shows or hides that child
 * when the header is clicked, remembering the choice per cacheKey in private shared preferences.
 * The constructor reads the attributes, adds the header as child 0 and starts MyPrefsTask;
 * onFinishInflate then takes the XML child at index 1 as the content. When the task delivers the
 * preferences, the saved state or the attribute default is applied through setExpanded, which from
 * then on also writes every change back.
 */
package com.velvadex.android.activity.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.ui.widget.ToggleButton;

/**
 * A CollapsibleLayout is a composite layout that allow you to show/hide the content of the view
 * Note, only one child can live inside of a CollapsibleLayout, so if you want more than one child, give the CollapsibleLayout a Layout with children inside of it.
 */
public class CollapsibleLayout extends LinearLayout
{
    private static final String SHARED_PREF_KEY = "collapsibleLayoutPreferences";

    private View contentView;
    private View divider;
    private boolean expanded;
    /**
     * Used when nothing is saved under cacheKey yet.
     */
    private boolean defaultState;
    private String cacheKey;
    /**
     * Null until MyPrefsTask delivers it; until then setExpanded changes visibility without
     * saving.
     */
    private SharedPreferences prefs;

    public CollapsibleLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);

        // styleable indices: 0 = cacheKey, 1 = headerTitle, 2 = initialState
        final TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleLayout, 0, 0);
        // Both headerTitle and cacheKey are required; a missing one fails inflation with
        // IllegalArgumentException.
        final int headerTitle = attributeArray.getResourceId(1, 0);
        if (headerTitle == 0)
        {
            throw new IllegalArgumentException("headerTitle must be implemented");
        }

        cacheKey = attributeArray.getString(0);
        if (cacheKey == null || cacheKey.length() == 0)
        {
            throw new IllegalArgumentException("cacheKey must be implemented");
        }

        final int initialStateExpanded = attributeArray.getInt(2, 0);
        // An initialState of 0 means expanded by default; any other value means collapsed.
        defaultState = initialStateExpanded == 0;
        attributeArray.recycle();

        // The header below is checked from expanded as it stands at this point; onPostExecute sets
        // it again once the saved state is known.
        loadExpandedState();

        final int headerHeight = getDimen(R.dimen.textViewHeight);
        final String title = getString(headerTitle);

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View headerView = inflater.inflate(R.layout.view_expanded_layout_header, null, false);

        addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        final ToggleButton header = (ToggleButton) headerView.findViewById(R.id.expandedLayoutHeader);
        header.setText(title);
        // Same text for both states, so the header label does not change when toggled.
        header.setTextOn(title);
        header.setTextOff(title);
        header.setChecked(expanded);
        header.setOnClickListener(new ExpandToggle());
        divider = headerView.findViewById(R.id.divider);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Child 0 is the header added in the constructor, so exactly one XML child gives a count
        // of 2.
        if (getChildCount() != 2)
        {
            throw new IllegalArgumentException("there can only be one child in an CollapsibleLayout.  Wrap your content in a Layout");
        }
        contentView = getChildAt(1);
    }

    private String getString(final int id)
    {
        return getResources().getString(id);
    }

    private int getDimen(final int id)
    {
        return getResources().getDimensionPixelSize(id);
    }


    private void loadExpandedState()
    {
        final MyPrefsTask prefsTask = new MyPrefsTask();
        prefsTask.execute();
    }


    /**
     * Needs contentView, which is only assigned in onFinishInflate, and divider, which the
     * constructor sets.
     */
    private void setExpanded(final boolean expanded)
    {
        this.expanded = expanded;
        if (expanded)
        {
            divider.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
        }
        else
        {
            divider.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }


        if (prefs != null)
        {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(cacheKey, this.expanded);
            // commit writes synchronously, so the state is kept for the next layout created with
            // the same cacheKey.
            edit.commit();
        }
    }

    private class ExpandToggle implements View.OnClickListener
    {
        @Override
        public void onClick(final View v)
        {
            setExpanded(!expanded);
        }
    }

    private class MyPrefsTask extends ExecutorTask<Void, Void, SharedPreferences>
    {

        @Override
        protected SharedPreferences onExecute(Void... params)
        {
            // create our shared prefs used to cache preferences
            return getContext().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
        }

        @Override
        protected void onPostExecute(SharedPreferences result)
        {
            super.onPostExecute(result);
            prefs = result;

            // Falls back to defaultState when nothing is stored under cacheKey, then checks the
            // header to match.
            setExpanded(prefs.getBoolean(cacheKey, defaultState));
            ((ToggleButton) findViewById(R.id.expandedLayoutHeader)).setChecked(expanded);
        }
    }
}
