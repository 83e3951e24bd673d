/*
 * Decides whether to show a jump test reminder when a connected Atlas device supports jump tests.
 * It keeps a user toggle and the last-shown timestamps of reminders in one private preferences
 * file. showJumpTestReminder checks the toggle and the device and shows a first-time reminder
 * once. After that, it starts an asynchronous chain: fetch the baseline context, read the latest
 * jump test, and for one state read the past ten days of jump tests. Each callback reaches the
 * activity only through a weak reference and stops if it has been cleared. The injected fields
 * must be set before any public method is called.
 */
package com.velvadex.android.activity.device.atlas;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasFirmwareUpdateManager;
import com.velvadex.android.sensor.HwSensorEnum;
import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineContext;
import com.ua.qualevel.control.jumptest.communication.AtlasCommunicationBaselineContextCallback;
import com.ua.qualevel.control.jumptest.communication.AtlasCommunicationReadCallback;
import com.ua.qualevel.control.jumptest.communication.AtlasCommunicationValueAsOfCallback;
import com.ua.qualevel.control.jumptest.communication.AtlasJumpTestManager;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.LocalDate;

@Singleton
public class AtlasJumpTestReminderManager
{
    private static final String TAG = "AtlasJumpTestReminderManager";
    private static final String PREF_TAG = "atlasJumpTestReminder";
    private static final String FIRST_REMINDER_TAG = "firstReminder";
    private static final String ABOUT_TO_EXPIRE_TAG = "aboutToExpireTag";
    private static final String EXPIRED_TAG = "expiredTag";
    private static final String JUMP_TEST_REMINDERS = "jumpTestReminders";
    /**
     * Stays null until the first getSharedPreferences call, so always read it through that method.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Used only to open the preferences file in getSharedPreferences.
     */
    @ForApplication
    @Inject
    Context context;
    
    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    AtlasJumpTestManager atlasJumpTestManager;

    @Inject
    AtlasFirmwareUpdateManager atlasFirmwareUpdateManager;

    @Inject
    public AtlasJumpTestReminderManager()
    {
        
    }

    /**
     * Defaults to true when the toggle has never been used, so the boxed result is never null
     * here.
     */
    public Boolean isJumpTestRemindersEnabled()
    {
        return getSharedPreferences().getBoolean(JUMP_TEST_REMINDERS, true);
    }

    public void updateFromJumpTestRemindersToggle(boolean isChecked)
    {
        // apply writes to disk asynchronously, but the in-memory value is seen by the next
        // isJumpTestRemindersEnabled call at once.
        getSharedPreferences().edit().putBoolean(JUMP_TEST_REMINDERS, isChecked).apply();
    }

    public void showJumpTestReminder(HostActivity hostActivity)
    {
        if(!isJumpTestRemindersEnabled())
        {
            MmfLogger.debug(TAG + " user has disabled jump test reminders");
            return;
        }

        if(!isJumpTestDevice())
        {
            MmfLogger.debug(TAG + " user not connected to atlas device with jump test capabilities");
            return;
        }

        // Only the key's presence matters; once showFirstReminder stores it, later calls go
        // straight to the device query.
        if(!getSharedPreferences().contains(FIRST_REMINDER_TAG))
        {
            showFirstReminder(hostActivity);
            MmfLogger.debug(TAG + " showing user the first reminder");
            return;
        }

        // The result arrives asynchronously in the callback, which holds the activity only weakly.
        atlasJumpTestManager.getBaselineContext(null, new MyAtlasCommunicationBaselineContextCallback(hostActivity));
    }

    private boolean isJumpTestDevice()
    {
        // The && short-circuits, so getConnectedAtlas is called only once an Atlas device reports
        // connected.
        return deviceManagerWrapper.isConnected(HwSensorEnum.ATLAS) &&
                atlasFirmwareUpdateManager.isVersionJumpTestCompatible(deviceManagerWrapper.getConnectedAtlas().getAddress());
    }

    private void showFirstReminder(HostActivity hostActivity)
    {
        // commit writes synchronously before the fragment is shown, so the flag is already on disk
        // when the reminder appears.
        getSharedPreferences().edit().putBoolean(FIRST_REMINDER_TAG, true).commit();
        hostActivity.show(AtlasJumpTestReminderFragment.class, AtlasJumpTestReminderFragment.createArgs(AtlasJumpTestReminderFragment.Type.FIRST_TIME_USER));
    }

    private void showAboutToExpire(HostActivity hostActivity)
    {
        // -1 means never shown. Otherwise at least DAY_IN_MILLIS must have passed: last shown
        // 09:00 yesterday and now 08:59 gives 86,340,000 ms, below 86,400,000, so nothing is
        // shown.
        long lastShown = getSharedPreferences().getLong(ABOUT_TO_EXPIRE_TAG, -1);
        boolean hoursPassed = System.currentTimeMillis() - lastShown >= DateUtils.DAY_IN_MILLIS;

        if(lastShown == -1 || hoursPassed)
        {
            getSharedPreferences().edit().putLong(ABOUT_TO_EXPIRE_TAG, System.currentTimeMillis()).commit();
            hostActivity.show(AtlasJumpTestReminderFragment.class, AtlasJumpTestReminderFragment.createArgs(AtlasJumpTestReminderFragment.Type.ABOUT_TO_EXPIRE));
        }
    }

    private void showExpired(HostActivity hostActivity)
    {
        // Same 24-hour throttle as showAboutToExpire, but with its own key, so the two reminders
        // are throttled independently.
        long lastShown = getSharedPreferences().getLong(EXPIRED_TAG, -1);
        boolean hoursPassed = System.currentTimeMillis() - lastShown >= DateUtils.DAY_IN_MILLIS;

        if(lastShown == -1 || hoursPassed)
        {
            getSharedPreferences().edit().putLong(EXPIRED_TAG, System.currentTimeMillis()).commit();
            hostActivity.show(AtlasJumpTestReminderFragment.class, AtlasJumpTestReminderFragment.createArgs(AtlasJumpTestReminderFragment.Type.EXPIRED));
        }
    }

    private int getDaysBetween(Date start, Date end)
    {
        // The only caller passes the jump start as start and now as end, so elapsed is zero or
        // negative. DAYS.convert truncates toward zero: -18,000,000 ms (5 hours) gives 0, while
        // -108,000,000 ms (30 hours) gives -1.
        long elapsedTime = start.getTime() - end.getTime();
        long daysBetween = TimeUnit.DAYS.convert(elapsedTime, TimeUnit.MILLISECONDS);
        return (int)daysBetween;
    }

    private SharedPreferences getSharedPreferences()
    {
        if(sharedPreferences == null)
        {
            // Every key of this class lives in this one app-private file.
            sharedPreferences = context.getSharedPreferences(PREF_TAG, Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }

    /**
     * First step of the chain. It passes the baseline context on to the latest-jump read without
     * checking status, even when the context is null.
     */
    private class MyAtlasCommunicationBaselineContextCallback implements AtlasCommunicationBaselineContextCallback
    {
        final WeakReference<HostActivity> ref;

        private MyAtlasCommunicationBaselineContextCallback(HostActivity hostActivity)
        {
            // Weak, so a pending device request does not keep the activity reachable.
            ref = new WeakReference<HostActivity>(hostActivity);
        }

        @Override
        public void onGetBaselineContext(int status, AtlasBaselineContext atlasBaselineContext)
        {
            atlasJumpTestManager.readLatestJumpTest(new MyAtlasCommunicationValueAsOfCallback(ref, atlasBaselineContext));
        }
    }

    private class MyAtlasCommunicationValueAsOfCallback implements AtlasCommunicationValueAsOfCallback<JumpTest>
    {
        final WeakReference<HostActivity> ref;
        /**
         * May be null; onValueAsOf checks it only after the jump-date and activity checks.
         */
        final AtlasBaselineContext atlasBaselineContext;

        private MyAtlasCommunicationValueAsOfCallback(WeakReference<HostActivity> ref, AtlasBaselineContext atlasBaselineContext)
        {
            this.ref = ref;
            this.atlasBaselineContext = atlasBaselineContext;
        }

        @Override
        public void onValueAsOf(Integer status, JumpTest jumpTest)
        {
            // With no latest jump test, nothing is shown, not even for an expired baseline.
            if(jumpTest == null)
            {
                return;
            }

            // True for any jump that started less than 24 hours ago, whatever the calendar dates,
            // because of the truncation in getDaysBetween.
            boolean jumpedToday = getDaysBetween(jumpTest.getStart().asDate(), new Date()) == 0;

            if(jumpedToday)
            {
                MmfLogger.debug(TAG + " user has a jump today.");
                return;
            }

            // If the activity was cleared while the device call was pending, nothing is shown.
            HostActivity hostActivity = ref.get();

            if(hostActivity == null)
            {
                MmfLogger.debug(TAG + " activity ref is null.");
                return;
            }

            if(atlasBaselineContext == null)
            {
                MmfLogger.debug(TAG + " baseline context is null.");
                return;
            }

            int baselineState = atlasBaselineContext.getState();
            long daysRemaining = atlasBaselineContext.getDaysRemainingInBaseline();

            // State 2 shows the expired reminder at once, still subject to its 24-hour throttle.
            if(baselineState == 2)
            {
                showExpired(hostActivity);
                MmfLogger.debug(TAG + " user jump tests expired.");
            }
            else if(baselineState == 1)
            {
                // In state 1, only exactly one remaining day triggers the reminder; 0, 2 or more
                // days only log.
                if(daysRemaining == 1)
                {
                    showAboutToExpire(hostActivity);
                    MmfLogger.debug(TAG + " user needs to complete baseline, but has 1 day to do so before re-baseline.");
                }
                else
                {
                    MmfLogger.debug(TAG + " user pending baseline days remaining (" + daysRemaining + ").");
                }
            }
            else if(baselineState == 3)
            {
                if(daysRemaining == 2) // exactly 2 days left to keep the active baseline
                {
                    showAboutToExpire(hostActivity);
                    MmfLogger.debug(TAG + " user active baseline, but has 2 days remaining to keep baseline.");
                }
                else
                {
                    // LocalDate.toDate gives local midnight, so the window runs from the start of
                    // the day ten days back until now.
                    LocalDate tenDaysAgo = new LocalDate();
                    tenDaysAgo = tenDaysAgo.minusDays(10);

                    // The same weak reference is handed on, so the last step still does not hold
                    // the activity.
                    atlasJumpTestManager.readJumpTests(tenDaysAgo.toDate(), new Date(), new MyAtlasCommunicationReadCallback(ref));
                    MmfLogger.debug(TAG + " user active baseline, checking if jumped twice in the past 10 days.");
                }
            }
            else
            {
                MmfLogger.debug(TAG + " nothing to remind the user about atlas jump tests state=" + baselineState + " days remaining (" + daysRemaining + ").");
            }
        }
    }

    private class MyAtlasCommunicationReadCallback implements AtlasCommunicationReadCallback<JumpTest>
    {
        final WeakReference<HostActivity> ref;

        private MyAtlasCommunicationReadCallback(WeakReference<HostActivity> ref)
        {
            this.ref = ref;
        }

        @Override
        public void onRead(int status, List<JumpTest> jumpTests)
        {
            // Checks the activity before the list, so a cleared activity ends the chain whatever
            // was read.
            HostActivity hostActivity = ref.get();

            if(hostActivity == null)
            {
                return;
            }

            if(jumpTests == null)
            {
                return;
            }

            // Exactly two tests trigger the reminder; zero, one, three or more only log.
            if(jumpTests.size() == 2) //user has jumped twice in the past 10 days, remind them about their expiring baseline requirements
            {
                showAboutToExpire(hostActivity);
                MmfLogger.debug(TAG + " user active baseline, jumped twice in the past 10 days.");
            }
            else
            {
                MmfLogger.debug(TAG + " user active baseline, has " + jumpTests.size()  + " jump(s) in the past 10 days.");
            }
        }
    }
}
