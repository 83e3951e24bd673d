package com.velvadex.android.activity.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.stats.StatType;
import com.velvadex.android.stats.record.RecordStatView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lets the user pick a stat type for a slot of the record screen's stats. Offers the given types,
 * or every type when none were given, with the slot's current type checked; the pick goes to the
 * listener together with the slot's view.
 */
public class StatTypeDialog extends BaseDialogFragment {

    private List<StatType> items;
    private RecordStatView initialStat;
    private StatTypeDialogListener listener;
    private int titleResId = R.string.changeStat;

    /**
     * Receives the picked type for the slot the dialog was opened on.
     */
    public interface StatTypeDialogListener {
        void onResult(RecordStatView view, StatType statType);
    }

    @Override
    public String getAnalyticsKey() {
        return "StatTypeDialog";
    }

    /**
     * The types to offer, in the order shown.
     */
    public void setItems(List<StatType> items) {
        this.items = items;
    }

    /**
     * The slot being filled or changed; its item's type, if any, is shown checked.
     */
    public void setInitialStat(RecordStatView initialStat) {
        this.initialStat = initialStat;
    }

    public void setListener(StatTypeDialogListener listener) {
        this.listener = listener;
    }

    public void setTitle(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        final List<StatType> types = items != null ? items : new ArrayList<>(Arrays.asList(StatType.values()));
        String[] names = new String[types.size()];
        int checked = -1;
        for (int i = 0; i < types.size(); i++) {
            names[i] = getString(getNameResId(types.get(i)));
            if (initialStat != null && initialStat.getItem() != null && initialStat.getItem().getStatType() == types.get(i)) {
                checked = i;
            }
        }

        return new AlertDialog.Builder(getActivity())
                .setTitle(titleResId)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onResult(initialStat, types.get(which));
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * The name shown for a type.
     */
    private static int getNameResId(StatType type) {
        switch (type) {
            case DISTANCE: return R.string.distance;
            case DURATION: return R.string.duration;
            case VELOCITY_CUR: return R.string.statCurrentVelocity;
            case VELOCITY_AVG: return R.string.statAverageVelocity;
            case VELOCITY_MAX: return R.string.statMaxVelocity;
            case CALORIES: return R.string.calories;
            case HEARTRATE_CUR: return R.string.heartrate;
            case HEARTRATE_AVG: return R.string.statAverageHeartRate;
            case HEARTRATE_MAX: return R.string.maxHeartRate;
            case CADENCE_CUR: return R.string.statCurrentCadence;
            case CADENCE_AVG: return R.string.statAverageCadence;
            case POWER_CUR: return R.string.statCurrentPower;
            case POWER_AVG: return R.string.statAveragePower;
            case WILLPOWER: return R.string.willpower;
            case INTENSITY: return R.string.intensity;
            default: return R.string.steps;
        }
    }
}
