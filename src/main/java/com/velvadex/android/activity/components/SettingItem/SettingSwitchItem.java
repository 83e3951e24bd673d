package com.velvadex.android.activity.components.SettingItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

/**
 * A settings row with its label (the layout's {@code android:text}) and an on/off switch. Clicks
 * on the row and changes of the switch go to one {@link OnSettingsChangedListener}; {@link #setChecked} only shows a state and reports nothing.
 */
public class SettingSwitchItem extends LinearLayout {

    /**
     * Hears the row's clicks and the switch's changes.
     */
    public interface OnSettingsChangedListener extends CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    }

    private final Switch settingSwitch;
    private OnSettingsChangedListener listener;

    public SettingSwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        SettingItem.addLabel(this, attrs);
        settingSwitch = new Switch(context);
        addView(settingSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sends the row's clicks and the switch's changes to the listener.
     */
    public void setOnSettingsChangedListener(OnSettingsChangedListener listener) {
        this.listener = listener;
        settingSwitch.setOnCheckedChangeListener(listener);
        setOnClickListener(listener);
    }

    /**
     * Shows the state without telling the listener.
     */
    public void setChecked(boolean checked) {
        settingSwitch.setOnCheckedChangeListener(null);
        settingSwitch.setChecked(checked);
        settingSwitch.setOnCheckedChangeListener(listener);
    }

    /**
     * Flips the switch; the listener hears the change.
     */
    public void toggle() {
        settingSwitch.toggle();
    }
}
