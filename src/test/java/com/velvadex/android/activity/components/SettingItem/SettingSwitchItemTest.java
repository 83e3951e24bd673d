/*
 * Inflates the privacy settings layout and checks two rows: a SettingItem shows its label in its
 * first child and the set value in its second, and a SettingSwitchItem reports a user's click and
 * the toggle it makes but not a check state set in code.
 */
package com.velvadex.android.activity.components.SettingItem;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velvadex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingSwitchItemTest {

    @Test
    public void privacyRowsShowTextAndOnlyTheUsersChangeIsReported() {
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.privacy_settings, null);
        SettingItem profile = (SettingItem) view.findViewById(R.id.profile);
        // setSettingText takes a string resource; child 1 must then show that resource's text.
        profile.setSettingText(R.string.privacyPublic);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.privacyPublic),
                ((TextView) profile.getChildAt(1)).getText().toString());
        assertEquals("the row says which privacy it sets",
                RuntimeEnvironment.getApplication().getString(R.string.privacyProfile),
                ((TextView) profile.getChildAt(0)).getText().toString());

        final List<String> heard = new ArrayList<>();
        final SettingSwitchItem emailSearch = (SettingSwitchItem) view.findViewById(R.id.emailSearch);
        // Clickable is turned off, yet performClick still reaches onClick, as the expected record
        // shows.
        emailSearch.setClickable(false);
        emailSearch.setOnSettingsChangedListener(new SettingSwitchItem.OnSettingsChangedListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                heard.add("checked " + isChecked);
            }

            @Override
            public void onClick(View v) {
                heard.add("click");
                ((SettingSwitchItem) v).toggle();
            }
        });

        // Showing the stored level on resume must not save it again.
        emailSearch.setChecked(true);
        emailSearch.performClick();
        // setChecked(true) adds nothing; the click adds "click", and toggle turns true into false
        // and adds "checked false".
        assertEquals("[click, checked false]", heard.toString());
    }
}
