package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvadex.android.R;

/**
 * A check box in the app's font: each constructor applies the font named at index 0 of the
 * CheckBox styleable, or the condensed regular face when the attribute is absent.
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
        TypefaceHelper.updateTypefaceWidget(this, null, R.attr.checkboxStyle, R.styleable.CheckBox, 0);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.updateTypefaceWidget(this, attrs, R.attr.checkboxStyle, R.styleable.CheckBox, 0);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceHelper.updateTypefaceWidget(this, attrs, defStyle, R.styleable.CheckBox, 0);
    }
}
