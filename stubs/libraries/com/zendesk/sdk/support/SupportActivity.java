/*
 * Stand-in for the help desk SDK (not served by any registry): the help center screen.
 * Plain stand-in: the help center's server is the maker's, so the screen lists no articles.
 */
package com.zendesk.sdk.support;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendesk.sdk.model.helpcenter.Article;

/**
 * The help center screen. Its intent says where it starts ("startup_config", a
 * {@link StartConfiguration}); with no help center to reach, it shows its title and says that it
 * lists no articles.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Where the help center screen starts.
     */
    public enum StartConfiguration {
        /** The list of categories. */
        CATEGORIES
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        screen.addView(toolbar);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(32, 32, 32, 32);
        empty.setText("No help articles: the help center can't be reached.");
        screen.addView(empty);
        setContentView(screen);
        setSupportActionBar(toolbar);
        setTitle("Help center");
    }

    /** Called when the user selects an article. */
    public void onArticleSelected(Article article) {
    }
}
