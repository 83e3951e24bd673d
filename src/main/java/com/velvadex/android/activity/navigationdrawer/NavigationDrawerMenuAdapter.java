/*
 * Binds the drawer's menu entries to list rows, choosing the header or the item layout by whether
 * an entry is a HeaderItem. The list and context set in init are shared with the caller, which
 * changes the list and then notifies this adapter; until init runs the adapter reports no rows.
 * Rows are recycled between entries, so every bind resets each visual property of an item row
 * rather than only the ones an entry sets.
 */
package com.velvadex.android.activity.navigationdrawer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * The rows of the navigation drawer: the header with the profile picture first, then one row per
 * menu item with its icon, title, optional subtitle and "new" mark. A tap runs the item's action in
 * the host activity and closes the drawer.
 */
public class NavigationDrawerMenuAdapter extends RecyclerView.Adapter<NavigationDrawerMenuAdapter.ViewHolder> {

    /**
     * View types that getItemViewType returns and onCreateViewHolder turns into the header or item
     * layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private List<NavigationMenuItem> items;
    private Context context;

    @Inject
    public NavigationDrawerMenuAdapter() {
    }

    /**
     * The list is kept, not copied: the drawer helper changes it and then notifies this adapter.
     */
    public void init(List<NavigationMenuItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof NavigationMenuItem.HeaderItem ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Zero before init keeps the list from asking for a view type or a binding while items is
        // null.
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.navigation_drawer_header : R.layout.navigation_drawer_item;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NavigationMenuItem item = items.get(position);
        if (item instanceof NavigationMenuItem.HeaderItem) {
            NavigationMenuItem.HeaderItem header = (NavigationMenuItem.HeaderItem) item;
            if (header.getProfilePicture() != null) {
                holder.icon.setImageBitmap(header.getProfilePicture());
            } else {
                holder.icon.setImageResource(R.drawable.ic_launcher);
            }
        } else {
            holder.icon.setImageResource(item.getIconRes());
            holder.title.setText(item.getTitleRes());
            // A title color of 0 means none is set; the row's default colors are restored then,
            // since a recycled row may still show another entry's color.
            if (item.getTitleColor() != 0) {
                holder.title.setTextColor(item.getTitleColor());
            } else {
                holder.title.setTextColor(holder.defaultTitleColors);
            }
            // The subtitle shows only when its flag is on and text is present, so a null text with
            // the flag on still hides it.
            holder.subtitle.setVisibility(item.isSubTitleTextVisible() && item.getSubText() != null ? View.VISIBLE : View.GONE);
            holder.subtitle.setText(item.getSubText());
            holder.newIcon.setVisibility(item.isNewIconVisible() ? View.VISIBLE : View.GONE);
            holder.itemView.setSelected(item.isHighlighted());
        }
        // The context given to init must be a HostActivity or the cast fails on tap; the drawer is
        // closed before the entry's action runs.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HostActivity activity = (HostActivity) context;
                activity.closeNavigationDrawer();
                item.onClick(activity);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;
        final View newIcon;
        final ColorStateList defaultTitleColors;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.navigationItemIcon);
            title = (TextView) view.findViewById(R.id.navigationItemTitle);
            subtitle = (TextView) view.findViewById(R.id.navigationItemSubtitle);
            newIcon = view.findViewById(R.id.navigationItemNew);
            // Taken from the inflated layout before any binding changes it; a layout without a
            // title view leaves both null, and the header branch never reads them.
            defaultTitleColors = title != null ? title.getTextColors() : null;
        }
    }
}
