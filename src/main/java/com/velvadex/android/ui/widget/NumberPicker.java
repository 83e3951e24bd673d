package com.velvadex.android.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * The platform number picker with a settable text colour, and a way to redraw its labels when
 * what they show changed but the value did not.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Colours the wheel and the selected value, and shows text in the value field until a value
     * is set.
     */
    public void setNumberPickerColor(int color, String text) {
        if (Build.VERSION.SDK_INT >= 29) {
            setTextColor(color);
        }
        EditText input = getInputField();
        if (input != null) {
            input.setTextColor(color);
            input.setText(text);
        }
        invalidate();
    }

    /**
     * Redraws the wheel and the value field from the current displayed values.
     */
    public void updateUi() {
        String[] displayedValues = getDisplayedValues();
        if (displayedValues != null) {
            // Setting the labels again makes the picker rewrite its value field.
            setDisplayedValues(displayedValues);
        }
        invalidate();
    }

    private EditText getInputField() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }
}
