package com.velvadex.android.stats.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Options for one slot of the record stats panel: change its stat, add a stat at its place or
 * remove its stat. Add and remove are offered only when the caller allows them; the choice goes
 * to the listener.
 */
public class CustomizeStatDialog extends BaseDialogFragment {

    private static final int OPTION_CHANGE = 0;
    private static final int OPTION_ADD = 1;
    private static final int OPTION_REMOVE = 2;

    /**
     * Hears the option picked for the slot.
     */
    public interface CustomizeStatDialogListener {
        void onChangeClicked(RecordStatView statView);

        void onAddClicked(RecordStatView statView);

        /**
         * @param position the index of the slot's stat in the stat list
         */
        void onRemoveClicked(int position);
    }

    private RecordStatView statView;
    private CustomizeStatDialogListener listener;
    private boolean showAdd = true;
    private boolean showDelete = true;

    @Override
    public String getAnalyticsKey() {
        return "CustomizeStatDialog";
    }

    /**
     * The slot the options apply to.
     */
    public void setStatView(RecordStatView statView) {
        this.statView = statView;
    }

    public void setListener(CustomizeStatDialogListener listener) {
        this.listener = listener;
    }

    public void showAddOption(boolean show) {
        this.showAdd = show;
    }

    public void showDeleteOption(boolean show) {
        this.showDelete = show;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        final List<Integer> options = new ArrayList<>();
        List<String> names = new ArrayList<>();
        options.add(OPTION_CHANGE);
        names.add(getString(R.string.changeStat));
        if (showAdd) {
            options.add(OPTION_ADD);
            names.add(getString(R.string.addStat));
        }
        if (showDelete) {
            options.add(OPTION_REMOVE);
            names.add(getString(R.string.removeStat));
        }

        return new AlertDialog.Builder(getActivity())
                .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOptionPicked(options.get(which));
                        dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void onOptionPicked(int option) {
        if (listener == null) {
            return;
        }
        switch (option) {
            case OPTION_CHANGE:
                listener.onChangeClicked(statView);
                break;
            case OPTION_ADD:
                listener.onAddClicked(statView);
                break;
            default:
                listener.onRemoveClicked(statView.getPosition());
                break;
        }
    }
}
