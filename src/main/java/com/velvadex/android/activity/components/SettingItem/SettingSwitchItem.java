package com.velvadex.android.activity.components.SettingItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * A settings row with a switch. The listener hears taps on the row and changes of the switch.
 */
public class SettingSwitchItem extends SettingItem {
    private final Switch switchView;
    private OnSettingsChangedListener listener;

    /**
     * Told of taps on the row and of the switch changing.
     */
    public interface OnSettingsChangedListener extends CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    }

    public SettingSwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchView = new Switch(context);
        switchView.setClickable(false);
        addView(switchView);
    }

    /** Shows the setting without telling the listener. */
    public void setChecked(boolean checked) {
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    /** Flips the switch, telling the listener. */
    public void toggle() {
        switchView.toggle();
    }

    public void setOnSettingsChangedListener(OnSettingsChangedListener listener) {
        this.listener = listener;
        setOnClickListener(listener);
        switchView.setOnCheckedChangeListener(listener);
    }
}
