package com.velvadex.android.ui;

import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.ui.view.BaseViewHolder;

/**
 * A section header row: one text view with the id text.
 */
public class HeaderViewHolderSimple extends BaseViewHolder {

    private final TextView text;

    public HeaderViewHolderSimple(View itemView) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.text);
    }

    public void setText(int resId) {
        text.setText(resId);
    }
}
