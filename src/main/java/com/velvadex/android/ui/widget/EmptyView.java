package com.velvadex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;

/**
 * What a list shows when it has nothing: an optional image, a title, a message and an optional
 * button, stacked and centred. Each part stays hidden until configured.
 */
public class EmptyView extends LinearLayout {

    private ImageView image;
    private android.widget.TextView title;
    private android.widget.TextView message;
    private android.widget.Button button;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        setPadding(padding, padding, padding, padding);

        image = new ImageView(context);
        title = new android.widget.TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        message = new android.widget.TextView(context);
        message.setGravity(Gravity.CENTER_HORIZONTAL);
        button = new android.widget.Button(context);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = padding / 2;
        for (View part : new View[] {image, title, message, button}) {
            part.setVisibility(GONE);
            addView(part, new LayoutParams(params));
        }
    }

    /**
     * Shows the drawable above the text; 0 hides the image.
     */
    public void configureImage(int drawableResId) {
        if (drawableResId == 0) {
            image.setVisibility(GONE);
        } else {
            image.setImageResource(drawableResId);
            image.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the title and the message; 0, or a string that is empty, hides that line.
     */
    public void configureText(int titleResId, int messageResId) {
        setLine(title, titleResId);
        setLine(message, messageResId);
    }

    /**
     * Shows a button with the text and click listener; a text of 0 hides the button.
     */
    public void configureButton(int textResId, View.OnClickListener listener) {
        if (textResId == 0) {
            button.setVisibility(GONE);
            button.setOnClickListener(null);
        } else {
            button.setText(textResId);
            button.setOnClickListener(listener);
            button.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces the message with the no-internet text.
     */
    public void showNoConnectionMessage() {
        setLine(message, R.string.noInternet);
    }

    private void setLine(android.widget.TextView line, int resId) {
        CharSequence text = resId == 0 ? null : getResources().getText(resId);
        if (text == null || text.length() == 0) {
            line.setVisibility(GONE);
        } else {
            line.setText(text);
            line.setVisibility(VISIBLE);
        }
    }
}
