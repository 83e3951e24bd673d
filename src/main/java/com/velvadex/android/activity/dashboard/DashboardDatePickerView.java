/*
 * Week navigator header that inflates previous and next arrows and a title into this
 * RelativeLayout, with chainable setters for the arrow click listeners, the title and the next
 * arrow's visibility.
 */
package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

public class DashboardDatePickerView extends RelativeLayout {

    private ImageButton previousWeek;
    private ImageButton nextWeek;
    private TextView dateTitle;

    public DashboardDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With this as the root, inflate attaches the children directly and returns this layout,
        // so the lookups search its new children.
        View view = inflate(context, R.layout.dashboard_date_picker_view, this);
        previousWeek = (ImageButton) view.findViewById(R.id.arrow_left);
        nextWeek = (ImageButton) view.findViewById(R.id.arrow_right);
        dateTitle = (TextView) view.findViewById(R.id.date_title);
    }

    public DashboardDatePickerView setPreviousWeekClickListener(OnClickListener listener) {
        previousWeek.setOnClickListener(listener);
        return this;
    }

    public DashboardDatePickerView setNextWeekClickListener(OnClickListener listener) {
        nextWeek.setOnClickListener(listener);
        return this;
    }

    /**
     * Takes a string resource id, not text; use the String overload for literal text.
     */
    public DashboardDatePickerView setDateTitle(int stringRes) {
        dateTitle.setText(stringRes);
        return this;
    }

    public DashboardDatePickerView setDateTitle(String text) {
        dateTitle.setText(text);
        return this;
    }

    public DashboardDatePickerView updateNextWeekVisibility(boolean isVisible) {
        if(isVisible) {
            nextWeek.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden arrow also gives up its space in the
            // layout.
            nextWeek.setVisibility(GONE);
        }
        return this;
    }
}
