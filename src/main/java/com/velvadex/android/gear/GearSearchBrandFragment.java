/*
 * Lists one gear catalogue page and reacts to a pick. The model step reuses this screen by
 * overriding three hooks: getListRef, getLabel and onPicked. CatalogueLoader fetches the page and
 * fills gearList and the adapter in the same order, so a row click maps its position back into
 * gearList. Picking a brand opens the model step for a result, and that step's RESULT_OK closes
 * this screen too.
 */
package com.velvadex.android.gear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.Gear;
import com.ua.zenvenix.gear.GearListRef;
import com.ua.zenvenix.gear.GearManager;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The first step of adding gear: picking its brand from the gear catalogue. The brand's models
 * follow ({@link GearSearchModelFragment}); once one is added this screen closes with RESULT_OK.
 */
public class GearSearchBrandFragment extends BaseFragment {

    /**
     * Request code matched in onActivityResultSafe against the model step's result.
     */
    private static final int REQUEST_MODEL = 1;

    @Inject
    GearManager gearManager;

    /**
     * Holds the gear behind each adapter row at the same index; rows are only added after it is
     * filled.
     */
    private final List<Gear> gearList = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView message;

    /**
     * Arguments that open the brand search.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "gear_search_brand";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.gear_add);
        View view = inflater.inflate(R.layout.fragment_gear_search, container, false);
        message = (TextView) view.findViewById(R.id.gear_search_message);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView list = (ListView) view.findViewById(R.id.gear_search_list);
        list.setAdapter(adapter);
        // position indexes gearList, which holds only while adapter and list are filled together
        // as onPostExecute does.
        list.setOnItemClickListener((parent, row, position, id) -> onPicked(gearList.get(position)));
        new CatalogueLoader().execute();
        return view;
    }

    /** The catalogue page listed: its brands. */
    protected EntityListRef<Gear> getListRef() {
        return GearListRef.brands();
    }

    /** What the gear's row shows. */
    protected String getLabel(Gear gear) {
        return gear.getBrand();
    }

    /** Opens the models of the brand picked. */
    protected void onPicked(Gear gear) {
        // This fragment is the target, so the model step's result comes back through
        // onActivityResultSafe with REQUEST_MODEL.
        getHostActivity().show(GearSearchModelFragment.class, GearSearchModelFragment.createArgs(gear.getBrand()),
                this, REQUEST_MODEL);
    }

    /**
     * Also used by the model step to report a failed add.
     */
    protected void showMessage(int stringId) {
        message.setText(stringId);
        message.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // Only a successful add closes this screen; backing out of the models leaves the brand
        // list open.
        if (requestCode == REQUEST_MODEL && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /** Reads the catalogue page and lists it. */
    private class CatalogueLoader extends ExecutorTask<Void, Void, EntityList<Gear>> {
        @Override
        protected EntityList<Gear> onExecute(Void... params) {
            try {
                // A UaException becomes null, which onPostExecute reports the same way as an empty
                // page.
                return gearManager.fetchGearList(getListRef());
            } catch (UaException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(EntityList<Gear> result) {
            if (!isAdded()) {
                return;
            }
            // A failed fetch and an empty page show the same no-results text.
            if (result == null || result.isEmpty()) {
                showMessage(R.string.gearSearchBrandNoResults);
                return;
            }
            // Labels are added in gearList order; for example, the third row shows getLabel of
            // gearList.get(2).
            gearList.addAll(result.getAll());
            for (Gear gear : gearList) {
                adapter.add(getLabel(gear));
            }
        }
    }
}
