package com.velvadex.android.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import com.velvadex.android.R;
import com.zendesk.sdk.model.helpcenter.Article;

/**
 * Shows one help center article, opened from {@link ZendeskSupportActivity}. The help center
 * gives no article content here, so the screen says the article can't be shown.
 */
public class ZendeskArticleActivity extends AppCompatActivity {

    private static final String EXTRA_ARTICLE = "article";

    /**
     * Opens the article.
     */
    public static void startActivity(Context context, Article article) {
        Intent intent = new Intent(context, ZendeskArticleActivity.class);
        intent.putExtra(EXTRA_ARTICLE, article);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        content.setText(R.string.supportArticleUnavailable);
        setContentView(content);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
