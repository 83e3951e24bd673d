package com.velvadex.android.support;

import android.content.Intent;

import com.zendesk.sdk.model.helpcenter.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZendeskSupportActivityTest {

    @Test
    public void selectedArticleOpensTheArticleScreen() {
        ZendeskSupportActivity activity = Robolectric.buildActivity(ZendeskSupportActivity.class).setup().get();
        Article article = new Article();

        activity.onArticleSelected(article);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZendeskArticleActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(ZendeskArticleActivity.class, started).setup();
    }
}
