/*
 * Settings screen where the user picks one of nine record start delays, from Off to ten minutes.
 * onCreateViewSafe wires each row to its own click listener and starts MyRecordRetriever, which
 * loads RecordSettings through the injected DAO and then checkmarks the row matching the stored
 * delay. A tap moves the checkmark, writes the chosen delay's milliseconds into the shared
 * recordSettings object and closes the screen with RESULT_OK. onPauseSafe then persists that
 * object with MyRecordUpdater. The fields recordSettings and previousSelection are shared between
 * these tasks and listeners.
 */
package com.velvadex.android.activity.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.record.RecordStartDelay;

import javax.inject.Inject;

public class DelayTimerSettingFragment extends BaseFragment
{
    @Inject RecordSettingsDao recordSettingsDao;

    /**
     * Stays null until MyRecordRetriever has loaded it; click handling checks this before touching
     * it.
     */
    private RecordSettings recordSettings = null;

    private RelativeLayout delayOff;
    private RelativeLayout delay5Sec;
    private RelativeLayout delay10Sec;
    private RelativeLayout delay15Sec;
    private RelativeLayout delay30Sec;
    private RelativeLayout delay1Min;
    private RelativeLayout delay2Min;
    private RelativeLayout delay5Min;
    private RelativeLayout delay10Min;

    /**
     * Row whose checkmark is currently shown. It is set when the stored delay is loaded and read
     * by the click listener to hide that checkmark.
     */
    private RelativeLayout previousSelection;

    /**
     * Required Empty Constructor
     */
    public DelayTimerSettingFragment()
    {
        super();
    }

    public static Bundle createArgs()
    {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey()
    {
        return "Settings_Record_Countdown";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.settings_countdown, container, false);

        getHostActivity().setContentTitle(R.string.delayStart);

        delayOff = (RelativeLayout) view.findViewById(R.id.delayOff);
        delayOff.setOnClickListener(new MyClickListener(delayOff));

        delay5Sec = (RelativeLayout) view.findViewById(R.id.delay5Sec);
        delay5Sec.setOnClickListener(new MyClickListener(delay5Sec));

        delay10Sec = (RelativeLayout) view.findViewById(R.id.delay10Sec);
        delay10Sec.setOnClickListener(new MyClickListener(delay10Sec));

        delay15Sec = (RelativeLayout) view.findViewById(R.id.delay15Sec);
        delay15Sec.setOnClickListener(new MyClickListener(delay15Sec));

        delay30Sec = (RelativeLayout) view.findViewById(R.id.delay30Sec);
        delay30Sec.setOnClickListener(new MyClickListener(delay30Sec));

        delay1Min = (RelativeLayout) view.findViewById(R.id.delay1Min);
        delay1Min.setOnClickListener(new MyClickListener(delay1Min));

        delay2Min = (RelativeLayout) view.findViewById(R.id.delay2Min);
        delay2Min.setOnClickListener(new MyClickListener(delay2Min));

        delay5Min = (RelativeLayout) view.findViewById(R.id.delay5Min);
        delay5Min.setOnClickListener(new MyClickListener(delay5Min));

        delay10Min = (RelativeLayout) view.findViewById(R.id.delay10Min);
        delay10Min.setOnClickListener(new MyClickListener(delay10Min));

        MyRecordRetriever task = new MyRecordRetriever();
        // Loading starts only after every row field is assigned, because onPostExecute picks rows
        // through these fields.
        task.execute();

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResumeSafe()
    {
        getHostActivity().setAds(getAnalyticsKey(), null);
    }

    private class MyRecordRetriever extends ExecutorTask<Void, Void, Void>
    {
        @Override
        protected Void onExecute(Void... params)
        {
            // The result goes into the shared field rather than the task's return value, so
            // onPostExecute and the click listeners read it from there.
            recordSettings = recordSettingsDao.getRecordSettings();
            return null;
        }

        @Override
        protected void onPostExecute(Void param)
        {
            // Converts the stored milliseconds back to a RecordStartDelay to choose the row to
            // checkmark. The call to setClicked in each case also writes that delay's millis back
            // into recordSettings.
            switch (RecordStartDelay.fromMillis(recordSettings.getDelayStartMs()))
            {
            case OFF:
                previousSelection = delayOff;
                setClicked(delayOff);
                break;
            case FIVE_SECS:
                previousSelection = delay5Sec;
                setClicked(delay5Sec);
                break;
            case TEN_SECS:
                previousSelection = delay10Sec;
                setClicked(delay10Sec);
                break;
            case FIFTEEN_SECS:
                previousSelection = delay15Sec;
                setClicked(delay15Sec);
                break;
            case THIRTY_SECS:
                previousSelection = delay30Sec;
                setClicked(delay30Sec);
                break;
            case ONE_MIN:
                previousSelection = delay1Min;
                setClicked(delay1Min);
                break;
            case TWO_MIN:
                previousSelection = delay2Min;
                setClicked(delay2Min);
                break;
            case FIVE_MIN:
                previousSelection = delay5Min;
                setClicked(delay5Min);
                break;
            case TEN_MIN:
                previousSelection = delay10Min;
                setClicked(delay10Min);
                break;
            // Any constant not listed above falls back to the Off row, and setClicked then
            // overwrites the stored delay with OFF's value.
            default:
                previousSelection = delayOff;
                setClicked(delayOff);
                break;
            }
        }
    }

    private class MyRecordUpdater extends ExecutorTask<Void, Void, Void>
    {
        @Override
        protected Void onExecute(Void... params)
        {
            // Saves whatever the shared object holds at pause time, including the selection
            // written by setClicked.
            recordSettingsDao.save(recordSettings);
            return null;
        }

    }

    private class MyClickListener implements View.OnClickListener
    {
        /**
         * Row this listener was created for; the View argument of onClick is not used.
         */
        RelativeLayout view;

        public MyClickListener(RelativeLayout v)
        {
            view = v;
        }

        @Override
        public void onClick(View v)
        {
            // Taps are ignored until the settings have loaded.
            if (recordSettings == null)
                return;

            // If no row has been marked yet, the Off row is treated as the checked one.
            if (previousSelection == null)
                previousSelection = delayOff;

            /**
             *  Remove previous checkmark
             */
            for (int i = 0; i < previousSelection.getChildCount(); i++)
            {
                if (previousSelection.getChildAt(i) instanceof ImageView)
                {
                    previousSelection.getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }

            /**
             * Add new checkmark
             */
            setClicked(view);

            // Reports success to the host and closes the screen right after one selection; saving
            // happens later in onPauseSafe.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Shows only the first ImageView child of the row and records that row's delay. A row with no
     * ImageView child changes neither the display nor the setting. For example, tapping the
     * 30-second row makes its checkmark visible and stores THIRTY_SECS.toMillis().
     */
    private void setClicked(RelativeLayout layout)
    {
        for (int i = 0; i < layout.getChildCount(); i++)
        {
            if (layout.getChildAt(i) instanceof ImageView)
            {
                layout.getChildAt(i).setVisibility(View.VISIBLE);

                recordSettings.setDelayStartMs(getDelayForLayout(layout).toMillis());
                break;
            }
        }
    }


    private RecordStartDelay getDelayForLayout(RelativeLayout layout)
    {
        // Maps a row to its delay by reference comparison with the row fields; delayOff and any
        // row that matches none of them give OFF.
        return (layout == delay5Sec ? RecordStartDelay.FIVE_SECS :
                layout == delay10Sec ? RecordStartDelay.TEN_SECS :
                        layout == delay15Sec ? RecordStartDelay.FIFTEEN_SECS :
                                layout == delay30Sec ? RecordStartDelay.THIRTY_SECS :
                                        layout == delay1Min ? RecordStartDelay.ONE_MIN :
                                                layout == delay2Min ? RecordStartDelay.TWO_MIN :
                                                        layout == delay5Min ? RecordStartDelay.FIVE_MIN :
                                                                layout == delay10Min ? RecordStartDelay.TEN_MIN :
                                                                        RecordStartDelay.OFF);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPauseSafe()
    {
        // Saving starts on every pause, so a choice made by a tap reaches the DAO once the screen
        // is left.
        MyRecordUpdater updater = new MyRecordUpdater();
        updater.execute();
    }
}
