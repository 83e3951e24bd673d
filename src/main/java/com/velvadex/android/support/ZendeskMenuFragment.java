/*
 * Shows the help menu with two rows: one opens the in-app ticket form, the other opens the Zendesk
 * help-centre articles. On creation it gives the shared Zendesk SDK configuration an identity
 * built from the signed-in user, if any. It also sets a contact configuration that sends the SDK's
 * contact request to the same ticket form. Rows are driven by SectionType: each row's position is
 * also its view type and the ordinal of its section.
 */
package com.velvadex.android.support;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.ui.view.BaseRecyclerAdapter;
import com.velvadex.android.ui.widget.ItemDividerDecoration;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.request.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class ZendeskMenuFragment extends BaseFragment
{
    /**
     * Constant order is row order, since positions map straight to ordinals; reordering these
     * reorders the menu.
     */
    private enum SectionType
    {
        CREATE_HELP_TICKET,
        FAQ
    }

    /**
     * Set by the injection adapter before any lifecycle callback reads them.
     */
    @Inject UserManager userManager;
    @ForActivity @Inject Context appContext;

    private SectionRecyclerAdapter adapter;
    private ItemDividerDecoration itemDividerDecoration;
    private RecyclerView recyclerView;

    public ZendeskMenuFragment() {
        // Required empty public constructor
    }

    /**
     * Returns an empty Bundle; the screen takes no arguments.
     */
    public static Bundle createArgs()
    {
        Bundle args = new Bundle();
        return args;
    }

    @Override
    public String getAnalyticsKey()
    {
        return null;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState)
    {
        // Configure the SDK
        AnonymousIdentity.Builder identityBuilder =  new AnonymousIdentity.Builder();

        // Signed-out users get an anonymous identity with no email, name or external id.
        if (userManager.isAuthenticated())
        {
            User user = userManager.getCurrentUser();
            identityBuilder
                    .withEmailIdentifier(user.getEmail())
                    .withNameIdentifier(user.getDisplayName())
                    .withExternalIdentifier(user.getId());
        }

        // ZendeskConfig.INSTANCE is process-wide, so this replaces any identity set earlier, by
        // this screen or any other.
        ZendeskConfig.INSTANCE.setIdentity(identityBuilder.build());
        // The ForActivity context is cast to HostActivity; an activity of another type would throw
        // ClassCastException here.
        ZendeskConfig.INSTANCE.setContactConfiguration(new MyZendeskFeedbackConfiguration((HostActivity) appContext));

        adapter = new SectionRecyclerAdapter();
        itemDividerDecoration = new ItemDividerDecoration(getResources().getDrawable(R.drawable.divider_grey));
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_zendesk, container, false);
        getHostActivity().setContentTitle(R.string.help);

        recyclerView = (RecyclerView) view.findViewById(R.id.sections);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Safe to fix the size because the row count is the constant number of sections.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onStartSafe()
    {
        // Added on start and removed on stop, so each restart leaves exactly one divider
        // decoration, not a stacked duplicate.
        recyclerView.addItemDecoration(itemDividerDecoration);
    }

    @Override
    public void onStopSafe()
    {
        recyclerView.removeItemDecoration(itemDividerDecoration);
    }

    private class SectionViewHolder
            extends RecyclerView.ViewHolder implements View.OnClickListener {

        final SectionType type;
        TextView title;

        public SectionViewHolder(View itemView, SectionType type) {
            super(itemView);
            this.type = type;

            title = (TextView) itemView.findViewById(R.id.text);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // Looks the section up from the adapter position; it matches the stored type because
            // view type equals position.
            SectionType type = SectionType.values()[getAdapterPosition()];

            switch (type)
            {
                case CREATE_HELP_TICKET:
                    getHostActivity().show(ZendeskCreateTicketFragment.class,
                                           ZendeskCreateTicketFragment.createArgs("report_problem"));
                    break;

                case FAQ:
                    ZendeskSupportActivity.startActivity(getActivity());
                    break;
            }
        }

        /**
         * Sets the row title from the section type the holder was built with.
         */
        public void init()
        {
            switch (type) {
                case CREATE_HELP_TICKET:
                    title.setText(R.string.reportIssueTitle);
                    break;

                case FAQ:
                    title.setText(R.string.faqs);
                    break;
            }
        }
    }
    
    private class SectionRecyclerAdapter extends BaseRecyclerAdapter<SectionViewHolder> {
        @Override
        public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the row position, so SectionType.values()[viewType] yields that row's
            // section.
            return new SectionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_list_item_zendesk, parent, false), SectionType.values()[viewType]);
        }

        @Override
        public void onBindViewHolder(SectionViewHolder holder, int position) {
            holder.init();
        }

        @Override
        public int getItemViewType(int position)
        {
            // Each position gets its own view type, giving each section its own holder.
            return position;
        }

        @Override
        public int getItemCount()
        {
            // One row per SectionType constant, currently two.
            return SectionType.values().length;
        }
    }

    /**
     * Routes the SDK's contact request to the app's own ticket screen.
     */
    private static class MyZendeskFeedbackConfiguration
            extends BaseZendeskFeedbackConfiguration implements ZendeskFeedbackConfiguration {

        /**
         * Held weakly because the configuration sits in the process-wide ZendeskConfig and must
         * not keep a finished activity alive.
         */
        private final WeakReference<HostActivity> hostActivity;

        public MyZendeskFeedbackConfiguration(HostActivity hostActivity) {
            this.hostActivity = new WeakReference<HostActivity>(hostActivity);
        }

        @Override
        public String getRequestSubject() {

            // Opening the ticket screen is a side effect of the SDK asking for a subject; if the
            // activity is gone, nothing opens.
            HostActivity activity = hostActivity.get();
            if (activity != null) {
                activity.show(ZendeskCreateTicketFragment.class,
                              ZendeskCreateTicketFragment.createArgs("report_problem"));
            }
            // Supplies no default subject.
            return null;
        }
    }
}
