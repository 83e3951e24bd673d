/*
 * Builds a debug screen in code, with no layout file: an editable link field, an open button, and
 * a list of links. Each link is the deep-link prefix joined to one of the known paths. Tapping a
 * row copies that link into the field with the cursor at the end, ready for parameters. Open
 * parses the field's trimmed text and sends it to HostActivity as an explicit VIEW intent. The
 * field is shared between the list listener and the open listener, so both depend on the view
 * having been created first.
 */
package com.velvadex.android.activity.debugsettings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.commands.deeplink.DeepLinkLocation;
import com.velvadex.android.config.BaseFragment;

/**
 * Developer tool for deep links: lists a link for each place the app's links can point to; a
 * tapped link goes into an editable field (to add parameters), and "open" sends it to the host
 * activity as a link from outside the app would arrive.
 */
public class DeeplinksTestFragment extends BaseFragment {

    /**
     * The link paths the app knows, as DeepLinkLocation names them.
     */
    private static final String[] PATHS = {"record", "workouts", "workout", "workout_comments", "workout_comment",
            "workout_log", "log_workout", "workout_details", "route_details", "routes", "routes_nearby",
            "routes_bookmarked", "routes_mine", "profile", "feed_story_item", "nutrition", "nutrition_log", "mvp",
            "store", "settings", "friend_challenge_create", "friend_challenge_join", "personal_goals",
            "personal_goals_details", "personal_goals_create", "nutrition_connect", "nutrition_settings",
            "training_session", "training_sessions", "purchase"};

    /**
     * Set in onCreateViewSafe and read by both click listeners, so a click can only work after the
     * view is created.
     */
    private EditText linkField;

    @Override
    public String getAnalyticsKey() {
        return "Debug_Deeplinks";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.deeplinksTestTitle);

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        linkField = new EditText(getActivity());
        // The field starts with just the prefix, so a path can be typed without picking a row.
        linkField.setText(DeepLinkLocation.DeeplinkPrefix);
        content.addView(linkField);
        Button openButton = new Button(getActivity());
        openButton.setText(R.string.deeplinksTestOpen);
        openButton.setOnClickListener(new MyOpenClickListener());
        content.addView(openButton);

        // Built again on each view creation. For example, the path record becomes the prefix
        // followed by record. It is final so the anonymous row listener can capture it.
        final String[] links = new String[PATHS.length];
        for (int i = 0; i < PATHS.length; i++) {
            links[i] = DeepLinkLocation.DeeplinkPrefix + PATHS[i];
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, links));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                linkField.setText(links[position]);
                // Puts the cursor after the last character so typed parameters are appended to the
                // link.
                linkField.setSelection(links[position].length());
            }
        });
        // Zero height with weight 1 lets the list take all the height left under the field and the
        // button.
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return content;
    }

    private class MyOpenClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Trimming drops stray whitespace around the typed link. Uri.parse does not check the
            // text, so a malformed link is still sent.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkField.getText().toString().trim()));
            // Naming the class makes the intent explicit, so it reaches HostActivity directly
            // instead of being resolved through intent filters.
            intent.setClass(getActivity(), HostActivity.class);
            startActivity(intent);
        }
    }
}
