package com.velvadex.android.activity.components.SettingItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row that shows the setting's current value as text. Callers listen for clicks on
 * the row itself.
 */
public class SettingItem extends LinearLayout {

    private final TextView settingText;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        settingText = new TextView(context);
        addView(settingText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the string resource as the setting's value.
     */
    public void setSettingText(int resId) {
        settingText.setText(resId);
    }
}
