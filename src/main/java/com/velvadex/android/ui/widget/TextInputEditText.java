/*
 * Applies the app's typeface to the design-library text input field right after the parent
 * constructor runs. The font name is read from entry 0 of its styleable set, with editTextStyle as
 * the theme default unless the caller passes a style attribute.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvadex.android.R;

public class TextInputEditText extends android.support.design.widget.TextInputEditText {

	public TextInputEditText(Context context) {
		super(context);
		TypefaceHelper.updateTypefaceWidget(this, null, R.attr.editTextStyle, R.styleable.TextInputEditText, 0);
	}

	public TextInputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypefaceHelper.updateTypefaceWidget(this, attrs, R.attr.editTextStyle, R.styleable.TextInputEditText, 0);
	}

	public TextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The caller's defStyleAttr replaces editTextStyle as the theme attribute consulted for
		// default values.
		TypefaceHelper.updateTypefaceWidget(this, attrs, defStyleAttr, R.styleable.TextInputEditText, 0);
	}
}
