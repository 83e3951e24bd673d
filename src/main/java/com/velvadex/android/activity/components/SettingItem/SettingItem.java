package com.velvadex.android.activity.components.SettingItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row that shows its label (the layout's {@code android:text}) and the setting's
 * current value as text. Callers listen for clicks on the row itself.
 */
public class SettingItem extends LinearLayout {

    private final TextView settingText;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addLabel(this, attrs);
        settingText = new TextView(context);
        addView(settingText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds the row's label, the {@code android:text} of its layout, filling the row's width.
     */
    static void addLabel(LinearLayout row, AttributeSet attrs) {
        TypedArray a = row.getContext().obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        TextView label = new TextView(row.getContext());
        label.setText(a.getText(0));
        a.recycle();
        row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shows the string resource as the setting's value.
     */
    public void setSettingText(int resId) {
        settingText.setText(resId);
    }
}
