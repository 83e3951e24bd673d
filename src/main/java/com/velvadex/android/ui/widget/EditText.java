package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvadex.android.R;

/**
 * A text field in the app's font: each constructor applies the font named at index 0 of the
 * EditText styleable, or the condensed regular face when the attribute is absent.
 */
public class EditText extends android.widget.EditText {

    public EditText(Context context) {
        super(context);
        TypefaceHelper.updateTypefaceWidget(this, null, R.attr.editTextStyle, R.styleable.EditText, 0);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.updateTypefaceWidget(this, attrs, R.attr.editTextStyle, R.styleable.EditText, 0);
    }

    public EditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceHelper.updateTypefaceWidget(this, attrs, defStyle, R.styleable.EditText, 0);
    }

    /**
     * True when the field holds nothing but blanks, so a name of spaces counts as not entered.
     */
    public boolean isEmpty() {
        return getText() == null || getText().toString().trim().length() == 0;
    }
}
