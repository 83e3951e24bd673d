/*
 * Opens the Zendesk help-centre screen on its category list with the contact button hidden. It
 * opens a selected article in ZendeskArticleActivity and lets the action bar's up arrow act as
 * back.
 */
package com.velvadex.android.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.support.SupportActivity;

public class ZendeskSupportActivity extends SupportActivity
{
    public static void startActivity(Context context) {
        Bundle bundle = new Bundle();

        // Passes the SDK's start mode and contact-button flag as extras under these keys, so the
        // screen opens on categories with no contact button.
        bundle.putSerializable("startup_config", StartConfiguration.CATEGORIES);
        bundle.putBoolean("extra_show_contact_button", false);

        Intent intent = new Intent(context, ZendeskSupportActivity.class);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onArticleSelected(Article article)
    {
        // Replaces the SDK's article handling, so each chosen article opens in
        // ZendeskArticleActivity.
        ZendeskArticleActivity.startActivity(this, article);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean consumed = true;

        switch (item.getItemId()) {
            // Up closes this screen like the back button; any other item goes to the superclass,
            // which reports whether it consumed it.
            case android.R.id.home:
                super.onBackPressed();
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }
}
