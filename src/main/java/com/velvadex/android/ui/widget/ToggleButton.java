/*
 * Toggle button whose constructors hand the widget to TypefaceHelper after the parent finishes.
 * The font comes from entry 0 of its styleable set, or the condensed regular default when none is
 * set.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvadex.android.R;

public class ToggleButton  extends android.widget.ToggleButton {

	public ToggleButton(Context context) {
		super(context);
		// With no AttributeSet, only the theme's toggleButtonStyle can supply the font name.
		TypefaceHelper.updateTypefaceWidget(this, null, R.attr.toggleButtonStyle, R.styleable.ToggleButton, 0);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypefaceHelper.updateTypefaceWidget(this, attrs, R.attr.toggleButtonStyle, R.styleable.ToggleButton, 0);
	}

	public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypefaceHelper.updateTypefaceWidget(this, attrs, defStyle, R.styleable.ToggleButton, 0);
	}
}
