package com.velvadex.android.activity.dashboard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.activity.dashboard.DashboardTabView;
import com.velvadex.android.event.EventBus;

/**
 * A dashboard card: holds its latest model and draws it into the dashboard tab.
 */
public abstract class DashboardModule<T> {
    private T model;

    /** Sets the model to draw next; null means it is still loading. */
    public void updateModel(T model) {
        this.model = model;
    }

    public T getModel() {
        return model;
    }

    /** The card for the current model. */
    public abstract View getView(DashboardTabView tabView, ViewGroup parent);

    /** A vertical card container. */
    protected LinearLayout newCard(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        return card;
    }

    protected TextView addText(LinearLayout card, CharSequence text) {
        TextView view = new TextView(card.getContext());
        view.setText(text);
        card.addView(view);
        return view;
    }

    protected void addLoading(LinearLayout card) {
        card.addView(new ProgressBar(card.getContext()));
    }

    /** A button that posts the event on the bus when tapped. */
    protected Button addEventButton(LinearLayout card, CharSequence text, final EventBus eventBus, final Object event) {
        Button button = new Button(card.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(event);
            }
        });
        card.addView(button);
        return button;
    }
}
