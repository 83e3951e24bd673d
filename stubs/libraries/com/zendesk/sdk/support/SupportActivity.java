/*
 * Stand-in for the help desk SDK (not served by any registry): the help center screen.
 * Plain stand-in: the help center's server is the maker's, so the screen lists no articles.
 */
package com.zendesk.sdk.support;

import android.support.v7.app.AppCompatActivity;

import com.zendesk.sdk.model.helpcenter.Article;

/**
 * The help center screen. Its intent says where it starts ("startup_config", a
 * {@link StartConfiguration}); with no help center to reach, it shows nothing to select.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Where the help center screen starts.
     */
    public enum StartConfiguration {
        /** The list of categories. */
        CATEGORIES
    }

    /** Called when the user selects an article. */
    public void onArticleSelected(Article article) {
    }
}
