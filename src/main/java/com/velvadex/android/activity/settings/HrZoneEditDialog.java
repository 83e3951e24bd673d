/*
 * Dialog that lets the user pick a new start value for one heart rate zone. getInstance packs the
 * zone index and the previous zone's start, current start, end and maximum values into arguments.
 * onCreateDialogSafe reads them back and fills a list with one row per value from the previous
 * start up to the end, each shown with its percentage of the maximum. Tapping a row converts the
 * position back to a value, passes it with the index to the listener set through setListener, and
 * dismisses the dialog.
 */
package com.velvadex.android.activity.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;
import com.velvadex.android.ui.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HrZoneEditDialog extends BaseDialogFragment {
    private static final String INDEX_KEY = "index";
    private static final String START_VALUE_KEY = "start_value";
    private static final String PREV_START_VALUE_KEY = "prev_start_value";
    private static final String END_VALUE_KEY = "end_value";
    private static final String MAX_VALUE = "max_value";

    /**
     * Indexed by zone index, so index must be 0 to 4; HR_ZONE_NAMES in HrZonesSettingFragment is
     * indexed the same way for the title.
     */
    private static final int[] hrZonesDescription = {
            R.string.hrZone1Description,
            R.string.hrZone2Description,
            R.string.hrZone3Description,
            R.string.hrZone4Description,
            R.string.hrZone5Description
    };

    private int index;
    private int previousStart;
    private int startValue;
    private int endValue;
    private int maxValue;

    private ListView listView;
    private HrZoneEditListener listener;

    public static HrZoneEditDialog getInstance(int index, int previousStart, int startValue, int endValue, int maxValue) {
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_KEY, index);
        bundle.putInt(START_VALUE_KEY, startValue);
        bundle.putInt(END_VALUE_KEY, endValue);
        bundle.putInt(PREV_START_VALUE_KEY, previousStart);
        bundle.putInt(MAX_VALUE, maxValue);

        HrZoneEditDialog dialog = new HrZoneEditDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(HrZoneEditListener listener) {
        this.listener = listener;
    }

    @Override
    public String getAnalyticsKey() {
        return "Heart_Rate_Zone_Edit";
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        Context context = new ContextThemeWrapper(getActivity(), R.style.MmfDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.hr_zone_edit_dialog, null);

        Bundle bundle = getArguments();
        // Without arguments all five values stay 0, which gives an empty list.
        if (bundle != null) {
            index = bundle.getInt(INDEX_KEY);
            startValue = bundle.getInt(START_VALUE_KEY);
            previousStart = bundle.getInt(PREV_START_VALUE_KEY);
            endValue = bundle.getInt(END_VALUE_KEY);
            maxValue = bundle.getInt(MAX_VALUE);
        }

        listView = (ListView) view.findViewById(R.id.zoneValueList);

        List<String> listValues = getListValues(previousStart, endValue);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getHostActivity(), android.R.layout.simple_list_item_1, listValues);


        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new MyOnListItemClickListener());

        TextView description = (TextView) view.findViewById(R.id.zoneDescription);
        description.setText(getString(hrZonesDescription[index]));

        if(index == 0) { // first zone should always be '0'. We need hide list view to avoid user changing this.
            listView.setVisibility(View.GONE);
        }

        // Position k shows value previousStart + k, so this brings the row for startValue - 2 to
        // the top. With previousStart 100 and startValue 120 that is position 18, value 118, and
        // the current start sits two rows below it.
        listView.setSelection(startValue - previousStart - 2);

        builder.setView(view);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getString(HrZonesSettingFragment.HR_ZONE_NAMES[index]));
        return dialog;
    }

    /**
     * Start is included and end excluded, so start 100 and end 140 give 40 rows, and start >= end
     * gives none.
     */
    private List<String> getListValues(int start, int end) {
        List<String> values = new ArrayList<>();

        for (int i = start; i < end; i++) {
            String value = getString(R.string.hrZoneSelectFormat,
                    calculatePercent(i),
                    getString(R.string.percentage),
                    i,
                    getString(R.string.beatsPerMinute));

            values.add(value);
        }

        return values;
    }

    private int calculatePercent(int value) {
        // Integer division truncates before the cast, so 150 bpm with a maximum of 190 gives 78. A
        // maxValue of 0 throws ArithmeticException as soon as any row is built.
        double percent = (double) ((value * 100) / maxValue);
        return (int) percent;
    }

    private class MyOnListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int id, long l) {
            // The parameter named id is the row position, and adding previousStart undoes the
            // offset used to build the list: position 20 with previousStart 100 gives 120.
            int newStartValue = previousStart + id;
            // With no listener set, the choice is dropped and the dialog just closes.
            if (listener != null)
                listener.onEdit(index, newStartValue);
            dismiss();
        }
    }

    public interface HrZoneEditListener {
        void onEdit(int index, int newStartValue);
    }
}
