package com.velvadex.android.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.analytics.AnalyticsKeys;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.user.UserAgeUtil;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.heartrate.HeartRateZones;
import com.ua.zenvenix.heartrate.HeartRateZonesImpl;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Settings screen listing the user's five heart-rate zones. Tapping a zone opens HrZoneEditDialog;
 * a new start moves that zone's start and the previous zone's end, and the zones are saved
 * through HeartRateZonesManager at once.
 */
public class HrZonesSettingFragment extends BaseFragment {

    /**
     * Zone names, indexed by zone index, so index must be 0 to 4.
     */
    public static final int[] HR_ZONE_NAMES = {
            R.string.hrZone1,
            R.string.hrZone2,
            R.string.hrZone3,
            R.string.hrZone4,
            R.string.hrZone5
    };

    private static final int[] HR_ZONE_COLORS = {
            R.color.hrZone1,
            R.color.hrZone2,
            R.color.hrZone3,
            R.color.hrZone4,
            R.color.hrZone5
    };

    private static final int[] HR_ZONE_VIEWS = {
            R.id.hr_zone_1,
            R.id.hr_zone_2,
            R.id.hr_zone_3,
            R.id.hr_zone_4,
            R.id.hr_zone_5
    };

    @Inject
    HeartRateZonesManager heartRateZonesManager;
    @Inject
    UserManager userManager;

    private final HeartRateZoneView[] zoneViews = new HeartRateZoneView[HR_ZONE_VIEWS.length];

    /**
     * The zones shown; null until they are loaded, and taps are ignored until then.
     */
    private HeartRateZones zones;

    /**
     * Takes no arguments, so the bundle is always empty.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return AnalyticsKeys.HR_ZONES_SETTING;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hr_zones_setting, container, false);
        getHostActivity().setContentTitle(R.string.hrZonesSettingTitle);

        for (int i = 0; i < HR_ZONE_VIEWS.length; i++) {
            zoneViews[i] = (HeartRateZoneView) view.findViewById(HR_ZONE_VIEWS[i]);
            zoneViews[i].setOnClickListener(new MyZoneClickListener(i));
        }

        new MyZonesRetriever().execute();
        return view;
    }

    /**
     * Fills each zone's view: name, percent of the maximum heart rate (the last zone's end) and bpm
     * range. Zone 1 always starts at 0, so only the other zones show the edit button.
     */
    private void showZones() {
        List<HeartRateZone> list = zones.getZones();
        int max = list.get(list.size() - 1).getEnd();
        for (int i = 0; i < zoneViews.length; i++) {
            HeartRateZone zone = list.get(i);
            zoneViews[i].populateZone(getString(HR_ZONE_NAMES[i]),
                    getString(R.string.hrZoneRangeFormat, zone.getStart() * 100 / max, zone.getEnd() * 100 / max,
                            getString(R.string.percentage)),
                    getString(R.string.hrZoneRangeFormat, zone.getStart(), zone.getEnd(),
                            getString(R.string.beatsPerMinute)));
            zoneViews[i].displayEditButton(i > 0);
            zoneViews[i].setZoneColor(HR_ZONE_COLORS[i]);
        }
    }

    /**
     * Five zones from 60%, 70%, 80% and 90% of the estimated maximum heart rate (208 - 0.7 * age,
     * or 180 with no known age), as on the workout detail screen. Used until the user saves zones.
     */
    private HeartRateZones buildDefaultZones() {
        Integer age = UserAgeUtil.getUserAge(userManager.getCurrentUser());
        int maxHeartRate = age != null ? (int) (208 - (0.7 * age)) : 180;
        int zone1Hr = (int) (0.6 * maxHeartRate);
        int zone2Hr = (int) (0.7 * maxHeartRate);
        int zone3Hr = (int) (0.8 * maxHeartRate);
        int zone4Hr = (int) (0.9 * maxHeartRate);
        HeartRateZones defaults = new HeartRateZonesImpl();
        defaults.add(new HeartRateZone(zoneName(0), 0, zone1Hr));
        defaults.add(new HeartRateZone(zoneName(1), zone1Hr, zone2Hr));
        defaults.add(new HeartRateZone(zoneName(2), zone2Hr, zone3Hr));
        defaults.add(new HeartRateZone(zoneName(3), zone3Hr, zone4Hr));
        defaults.add(new HeartRateZone(zoneName(4), zone4Hr, maxHeartRate));
        return defaults;
    }

    private static String zoneName(int index) {
        return "zone " + (index + 1);
    }

    /**
     * Reads the user's stored zones, or the defaults when none are stored.
     */
    private class MyZonesRetriever extends ExecutorTask<Void, Void, HeartRateZones> {
        @Override
        protected HeartRateZones onExecute(Void... params) {
            try {
                HeartRateZones stored = heartRateZonesManager.fetchHeartRateZones(userManager.getCurrentUserRef());
                return stored != null ? stored : buildDefaultZones();
            } catch (UaException e) {
                throw new RuntimeException("Error reading heart rate zones.", e);
            }
        }

        @Override
        protected void onPostExecute(HeartRateZones result) {
            zones = result;
            showZones();
        }
    }

    /**
     * Saves the zones and keeps them as the server stored them, so a later save replaces them.
     */
    private class MyZonesUpdater extends ExecutorTask<Void, Void, HeartRateZones> {
        private final HeartRateZones toSave;

        MyZonesUpdater(HeartRateZones toSave) {
            this.toSave = toSave;
        }

        @Override
        protected HeartRateZones onExecute(Void... params) {
            try {
                return heartRateZonesManager.saveHeartRateZones(userManager.getCurrentUserRef(), toSave);
            } catch (UaException e) {
                throw new RuntimeException("Error saving heart rate zones.", e);
            }
        }

        @Override
        protected void onPostExecute(HeartRateZones saved) {
            zones = saved;
        }

        @Override
        protected void onException(Exception e) {
            Toast.makeText(getContext(), R.string.hrZonesSaveError, Toast.LENGTH_SHORT).show();
            MmfLogger.error("Error saving heart rate zones.", e);
        }
    }

    /**
     * Opens the edit dialog for one zone: its choices run from the previous zone's start up to
     * this zone's end, and percentages are of the last zone's end.
     */
    private class MyZoneClickListener implements View.OnClickListener {
        private final int index;

        MyZoneClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (zones == null) {
                return;
            }
            List<HeartRateZone> list = zones.getZones();
            HeartRateZone zone = list.get(index);
            int previousStart = index > 0 ? list.get(index - 1).getStart() : 0;
            int maxValue = list.get(list.size() - 1).getEnd();
            HrZoneEditDialog dialog = HrZoneEditDialog.getInstance(index, previousStart, zone.getStart(),
                    zone.getEnd(), maxValue);
            dialog.setListener(new MyZoneEditListener());
            dialog.show(getFragmentManager(), "HrZoneEditDialog");
        }
    }

    /**
     * Moves the zone's start, and the previous zone's end with it, then saves.
     */
    private class MyZoneEditListener implements HrZoneEditDialog.HrZoneEditListener {
        @Override
        public void onEdit(int index, int newStartValue) {
            List<HeartRateZone> list = zones.getZones();
            list.set(index, new HeartRateZone(zoneName(index), newStartValue, list.get(index).getEnd()));
            if (index > 0) {
                list.set(index - 1, new HeartRateZone(zoneName(index - 1), list.get(index - 1).getStart(),
                        newStartValue));
            }
            showZones();
            new MyZonesUpdater(zones).execute();
        }
    }
}
