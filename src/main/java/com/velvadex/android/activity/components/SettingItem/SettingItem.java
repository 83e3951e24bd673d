package com.velvadex.android.activity.components.SettingItem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its name (the layout's android:text) and, below it, the current setting.
 */
public class SettingItem extends LinearLayout {
    private final TextView titleText;
    private final TextView settingText;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        settingText = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleText.setText(a.getText(0));
        a.recycle();
        addView(titleText);
        addView(settingText);
    }

    public void setSettingText(int textRes) {
        settingText.setText(textRes);
    }

    public void setSettingText(CharSequence text) {
        settingText.setText(text);
    }
}
