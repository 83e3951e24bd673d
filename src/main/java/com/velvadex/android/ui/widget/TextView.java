/*
 * Plain text view that sets its typeface from entry 0 of its styleable set once the framework
 * constructor finishes, using the theme's textViewStyle unless a style attribute is passed.
 */
package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velvadex.android.R;

public class TextView extends android.widget.TextView {

	public TextView(Context context) {
		super(context);
		TypefaceHelper.updateTypefaceWidget(this, null, R.attr.textViewStyle, R.styleable.TextView, 0);
	}

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypefaceHelper.updateTypefaceWidget(this, attrs, R.attr.textViewStyle, R.styleable.TextView, 0);
	}

	public TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The caller's defStyle replaces textViewStyle as the theme attribute used for default
		// values.
		TypefaceHelper.updateTypefaceWidget(this, attrs, defStyle, R.styleable.TextView, 0);
	}
}
