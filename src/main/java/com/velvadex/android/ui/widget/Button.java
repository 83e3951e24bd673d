package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvadex.android.R;

/**
 * A button in the app's font: each constructor applies the font named at index 0 of the Button
 * styleable, or the condensed regular face when the attribute is absent.
 */
public class Button extends android.widget.Button {

    public Button(Context context) {
        super(context);
        TypefaceHelper.updateTypefaceWidget(this, null, R.attr.buttonStyle, R.styleable.Button, 0);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.updateTypefaceWidget(this, attrs, R.attr.buttonStyle, R.styleable.Button, 0);
    }

    public Button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceHelper.updateTypefaceWidget(this, attrs, defStyle, R.styleable.Button, 0);
    }
}
