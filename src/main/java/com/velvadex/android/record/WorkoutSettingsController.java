/*
 * Builds and drives a workout settings panel of three icon toggles (live tracking, keep screen on,
 * auto pause) and three list rows (coaching, voice feedback, delay start). The caller sets the
 * root view, then each container, which inflates its items, and register starts tasks that load
 * voice and record settings into those items; unregister cancels the loads. Live tracking and auto
 * pause write straight to UserInfo, while keep screen on edits the loaded RecordSettings and saves
 * it through a chained save task. List rows open screens through HostActivity, and the result
 * hooks reload settings afterwards.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.activity.coaching.CoachingSetupFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.activity.settings.DelayTimerSettingFragment;
import com.velvadex.android.activity.settings.VoiceFeedbackFragment;
import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.settings.record.RecordSettings;
import com.velvadex.android.dal.settings.record.RecordSettingsDao;
import com.velvadex.android.dal.settings.voice.VoiceSettings;
import com.velvadex.android.dal.settings.voice.VoiceSettingsDao;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sensor.events.LiveTrackingEvent;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.ui.widget.TextView;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Uses the register and unregister hooks of BaseController to start and cancel settings loading.
 */
public class WorkoutSettingsController extends BaseController {

    /**
     * Request codes passed to HostActivity.show so results from the coaching, voice feedback and
     * delay start screens can be told apart.
     */
    private static final int REQUEST_COACHING = 4;
    private static final int REQUEST_VOICE_FEEDBACK = 5;
    private static final int REQUEST_START_DELAY = 6;

    @ForActivity
    @Inject
    Context context;

    @Inject
    VoiceSettingsDao voiceSettingsDao;

    @Inject
    WorkoutSettingsHelper workoutSettingsHelper;

    @Inject
    PremiumManager premiumManager;

    @Inject
    RecordSettingsDao recordSettingsDao;

    @Inject
    EventBus eventBus;

    @Inject
    Provider<PremiumUpgradeDialog> premiumUpgradeDialogProvider;

    @Inject
    RecordTimer recordTimer;

    /**
     * Used only as the parent when inflating items, so the layouts get layout params from it
     * without being attached to it.
     */
    private View view;
    private LinearLayout iconSettingsContainer;
    private LinearLayout listSettingsContainer;
    private SettingImageItem liveTrackingSetting;
    private SettingImageItem keepScreenOnSetting;
    private SettingImageItem autoPauseSetting;

    private SettingListItem coachingSetting;
    private SettingListItem voiceFeedbackSetting;
    private SettingListItem delayStartTimerSetting;

    /**
     * Both stay null until their fetch task finishes; the click handlers that need them return
     * early while null.
     */
    private RecordSettings recordSettings;
    private VoiceSettings voiceSettings;

    /**
     * A non-null value means a task was started and has not yet cleared its field; every start
     * site checks for null before creating another.
     */
    private MyVoiceSettingsTask voiceSettingsTask;
    private MyFetchRecordSettingTask fetchRecordSettingTask;
    private MyRecordSettingsUpdateTask recordSettingsUpdateTask;
    /**
     * Set when the screen-on toggle is tapped while a save is pending, so one more save follows
     * the pending one.
     */
    private boolean recordSettingsSaveQueued;

    @Override
    public WorkoutSettingsController register() {
        if (voiceSettingsTask == null) {
            voiceSettingsTask = new MyVoiceSettingsTask();
            voiceSettingsTask.execute();
        }

        if(fetchRecordSettingTask == null){
            fetchRecordSettingTask = new MyFetchRecordSettingTask();
            fetchRecordSettingTask.execute();
        }

        return this;
    }

    @Override
    public WorkoutSettingsController unregister() {
        if (voiceSettingsTask != null) {
            voiceSettingsTask.cancel();
            voiceSettingsTask = null;
        }

        if(fetchRecordSettingTask != null){
            fetchRecordSettingTask.cancel();
            fetchRecordSettingTask = null;
        }

        return this;
    }

    public WorkoutSettingsController setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * Rebuilds the three toggles from scratch on each call, replacing earlier item references.
     */
    public WorkoutSettingsController setIconSettingsContainer(LinearLayout iconSettingsContainer) {
        this.iconSettingsContainer = iconSettingsContainer;
        populateIconSettings();
        return this;
    }

    public WorkoutSettingsController setListSettingsContainer(LinearLayout listSettingsContainer) {
        this.listSettingsContainer = listSettingsContainer;
        populateListSettings();
        return this;
    }

    /**
     * Reloads voice settings after the coaching screen returns, so the coaching and voice feedback
     * rows show the stored values again.
     */
    public void onCoachingActivityResult() {
        if (voiceSettingsTask == null) {
            voiceSettingsTask = new MyVoiceSettingsTask();
            voiceSettingsTask.execute();
        }
    }

    /**
     * Reloads record settings so the delay start value and the toggle states match the stored
     * settings.
     */
    public void onRequestDelayActivityResult() {
        if(fetchRecordSettingTask == null){
            fetchRecordSettingTask = new MyFetchRecordSettingTask();
            fetchRecordSettingTask.execute();
        }
    }

    /**
     * Attached by SettingListItem to any disabled row, so every disabled row opens the coaching
     * upgrade dialog.
     */
    private class CoachingUpsellClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            PremiumUpgradeDialog dialog = premiumUpgradeDialogProvider.get();
            dialog.setType(PremiumUpgradeDialog.DialogType.COACHING);
            dialog.show(((HostActivity)context).getSupportFragmentManager(), "PremiumUpgradeDialog");
        }
    }

    /**
     * Attached by SettingImageItem to any disabled icon item; in populateIconSettings only live
     * tracking can be disabled when its listener is chosen, as the other two are enabled first.
     */
    private class LiveTrackingUpsellClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            PremiumUpgradeDialog dialog = premiumUpgradeDialogProvider.get();
            dialog.setType(PremiumUpgradeDialog.DialogType.LIVE_TRACK);
            dialog.show(((HostActivity)context).getSupportFragmentManager(), "PremiumUpgradeDialog");
        }
    }

    private void updateButtons() {
        // Live tracking shows as selected only when the stored flag is on and premium is enabled;
        // a stored true with premium off shows unselected.
        liveTrackingSetting.setSelected(UserInfo.getLiveTracking()
                && premiumManager.isPremiumFeatureEnabled());

        // Reads recordSettings, which is why this runs only from the record fetch result, after
        // loading.
        keepScreenOnSetting.setSelected(recordSettings.isScreenOn());

        autoPauseSetting.setSelected(UserInfo.getUserInfoDataBoolean("useAutoPause"));
    }

    private void populateIconSettings(){
        iconSettingsContainer.removeAllViews();

        // setEnabled must come before setClickListener in each chain, because setClickListener
        // picks the real listener or the upsell listener from isEnabled at that moment.
        liveTrackingSetting = new SettingImageItem(view, context)
                .setEnabled(premiumManager.isPremiumFeatureEnabled())
                .setIcon(R.drawable.live_tracking_icon_wo)
                .setSelectedIcon(R.drawable.live_tracking_on)
                .setTitle(R.string.liveTracking)
                .setClickListener(new MyLiveTrackingClickListener());

        keepScreenOnSetting = new SettingImageItem(view, context)
                .setEnabled(true)
                .setIcon(R.drawable.keep_screen_on_icon)
                .setSelectedIcon(R.drawable.keep_screen_on_on)
                .setTitle(R.string.keepScreenOn)
                .setClickListener(new MyKeepScreenOnClickListener());

        autoPauseSetting = new SettingImageItem(view, context)
                .setEnabled(true)
                .setIcon(R.drawable.pause_icon)
                .setSelectedIcon(R.drawable.auto_pause_on)
                .setTitle(R.string.autoPause)
                .setClickListener(new MyAutoPauseClickListener());

        iconSettingsContainer.addView(liveTrackingSetting.getView());
        iconSettingsContainer.addView(keepScreenOnSetting.getView());
        iconSettingsContainer.addView(autoPauseSetting.getView());
    }

    private void populateListSettings(){
        listSettingsContainer.removeAllViews();

        // The row values set here stay on screen until the load tasks replace them with the stored
        // values.
        coachingSetting = new SettingListItem(view, context)
                .setEnabled(premiumManager.isPremiumFeatureEnabled())
                .setIcon(R.drawable.ic_megaphone)
                .setTitle(R.string.coachingSetup)
                .setValue("Pace - 8:00 min/mile")
                .setClickListener(new MyOnCoachingClickListener());

        voiceFeedbackSetting = new SettingListItem(view, context)
                .setEnabled(true)
                .setIcon(R.drawable.ic_volume_up_black_24_px)
                .setTitle(R.string.voiceFeedback)
                .setValue("ON")
                .setClickListener(new MyOnVoiceFeedbackClickListener());

        delayStartTimerSetting = new SettingListItem(view, context)
                .setEnabled(true)
                .setIcon(R.drawable.ic_timer_black_24_px)
                .setTitle(R.string.delayStart)
                .setValue("30 Seconds")
                .setClickListener(new MyOnDelayStartClickListener());

        listSettingsContainer.addView(coachingSetting.getView());
        listSettingsContainer.addView(voiceFeedbackSetting.getView());

        // The delay start row is left out while a workout is recording; its item is still built,
        // so updateDelayTimerSetting can set its value either way.
        if(!recordTimer.isRecordingWorkout()){
            listSettingsContainer.addView(delayStartTimerSetting.getView());
        }
    }

    private void updateVoiceFeedbackSetting(){
        // Picks the on or off string from the stored flag and upper-cases it, so enabled feedback
        // shows ON.
        voiceFeedbackSetting.setValue(voiceSettings.getFeedbackEnabled() ? context.getString(R.string.on).toUpperCase() : context.getString(R.string.off).toUpperCase());
    }

    private void updateDelayTimerSetting(){
        // Turns the stored delay in milliseconds into display text through the helper.
        delayStartTimerSetting.setValue(workoutSettingsHelper.getDelayStartFriendly(recordSettings.getDelayStartMs()));
    }

    /**
     * An inflated icon toggle that remembers its normal and selected icons and swaps icon and
     * title colour on selection; when disabled it shows the premium badge.
     */
    private class SettingImageItem{
        private View view;
        private Context context;

        private ImageView icon;
        private TextView settingTitle;
        private ImageView mvpIcon;

        private boolean isEnabled;
        private boolean isSelected = false;

        private int selectIconRes;
        private int iconRes;

        public SettingImageItem(View root, Context context) {
            this.context = context;
            view = LayoutInflater.from(context).inflate(R.layout.record_setting_icon_item, (ViewGroup)root, false);

            icon = (ImageView)view.findViewById(R.id.icon);
            settingTitle = (TextView)view.findViewById(R.id.icon_text);
            mvpIcon = (ImageView)view.findViewById(R.id.mvp_icon);
        }

        public View getView(){
            return view;
        }

        /**
         * Uses selectIconRes, so setSelectedIcon must have run before the first selection.
         */
        public void setSelected(boolean selected){
            isSelected = selected;

            if(isSelected){
                settingTitle.setTextColor(ContextCompat.getColor(context, R.color.actionBlue));
                icon.setBackgroundResource(selectIconRes);
            } else {
                settingTitle.setTextColor(ContextCompat.getColor(context, R.color.workoutSettingSubText));
                icon.setBackgroundResource(iconRes);
            }
        }

        /**
         * Toggling enabled later only shows or hides the badge; the listener chosen in
         * setClickListener stays.
         */
        public SettingImageItem setEnabled(boolean enabled){
            isEnabled = enabled;
            if(isEnabled){
                mvpIcon.setVisibility(View.GONE);
            } else {
                mvpIcon.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public SettingImageItem setIcon(int resId){
            iconRes = resId;
            icon.setBackgroundResource(iconRes);
            return this;
        }

        public SettingImageItem setSelectedIcon(int resId){
            selectIconRes = resId;
            return this;
        }

        public SettingImageItem setTitle(int resId){
            settingTitle.setText(resId);
            return this;
        }

        public SettingImageItem setClickListener(View.OnClickListener onClickListener){
            if(isEnabled){
                view.setOnClickListener(onClickListener);
            } else {
                view.setOnClickListener(new LiveTrackingUpsellClickListener());
            }
            return this;

        }
    }

    /**
     * The row counterpart of SettingImageItem, with a value text and no selected state; its
     * setClickListener follows the same rule of reading isEnabled at call time.
     */
    private class SettingListItem{
        private View view;
        private ImageView icon;
        private TextView settingTitle;
        private TextView settingValue;
        private ImageView mvpIcon;
        private boolean isEnabled;

        public SettingListItem(View root, Context context) {
            view = LayoutInflater.from(context).inflate(R.layout.record_setting_list_item, (ViewGroup) root, false);

            icon = (ImageView) view.findViewById(R.id.setting_icon);
            settingTitle = (TextView) view.findViewById(R.id.setting_title);
            settingValue = (TextView) view.findViewById(R.id.setting_value);
            mvpIcon = (ImageView) view.findViewById(R.id.mvp_icon);
        }

        public View getView(){
            return view;
        }

        public SettingListItem setIcon(int resId){
            icon.setBackgroundResource(resId);
            return this;
        }

        public SettingListItem setValue(String value){
            settingValue.setText(value);
            return this;
        }

        public SettingListItem setTitle(int resId){
            settingTitle.setText(resId);
            return this;
        }

        public SettingListItem setClickListener(View.OnClickListener onClickListener){
            if(isEnabled){
                view.setOnClickListener(onClickListener);
            } else {
                view.setOnClickListener(new CoachingUpsellClickListener());
            }
            return this;

        }

        public SettingListItem setEnabled(boolean enabled){
            isEnabled = enabled;
            if(isEnabled){
                mvpIcon.setVisibility(View.GONE);
            } else {
                mvpIcon.setVisibility(View.VISIBLE);
            }
            return this;
        }
    }

    private class MyLiveTrackingClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Flips the state shown on screen rather than reading the stored flag, then writes the
            // result back to UserInfo.
            boolean selected = !liveTrackingSetting.isSelected;
            liveTrackingSetting.setSelected(selected);

            UserInfo.setLiveTracking(selected);
            eventBus.post(new LiveTrackingEvent()); // Notify listeners of change
        }
    }

    private class MyKeepScreenOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ignores taps until the record fetch has loaded recordSettings.
            if (recordSettings == null) {
                return;
            }
            boolean selected = !keepScreenOnSetting.isSelected;
            keepScreenOnSetting.setSelected(selected);

            recordSettings.setScreenOn(selected);
            // Saves the in-memory settings. While a save is still pending, a tap changes
            // recordSettings and queues one more save to run after it.
            if (recordSettingsUpdateTask == null) {
                recordSettingsUpdateTask = new MyRecordSettingsUpdateTask();
                recordSettingsUpdateTask.execute();
            } else {
                recordSettingsSaveQueued = true;
            }
        }
    }

    private class MyAutoPauseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Stored straight in UserInfo under the same key that updateButtons reads, so no save
            // task is needed.
            boolean selected = !autoPauseSetting.isSelected;
            autoPauseSetting.setSelected(selected);

            UserInfo.setUserInfoDataBoolean("useAutoPause", selected);
        }
    }

    private class MyOnCoachingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Waits for voice settings because the coaching screen opens with the current coaching
            // flag.
            if (voiceSettings == null) {
                return;
            }
            ((HostActivity) context).show(CoachingSetupFragment.class,
                    CoachingSetupFragment.createArgs(voiceSettings.getCoachingEnabled()),
                    ((HostActivity) context).getContentFragment(), REQUEST_COACHING);
        }
    }

    private class MyOnVoiceFeedbackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ((HostActivity) context).show(VoiceFeedbackFragment.class,
                    VoiceFeedbackFragment.createArgs(),
                    ((HostActivity) context).getContentFragment(), REQUEST_VOICE_FEEDBACK);
        }
    }

    private class MyOnDelayStartClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ((HostActivity) context).show(DelayTimerSettingFragment.class,
                    DelayTimerSettingFragment.createArgs(),
                    ((HostActivity) context).getContentFragment(), REQUEST_START_DELAY);
        }
    }

    private class MyVoiceSettingsTask extends ExecutorTask<Void, Void, Void> {
        @Override
        protected Void onExecute(Void... params) {
            // Loads the settings and refreshes their coaching part through the DAO before the
            // result callback reads them.
            voiceSettings = voiceSettingsDao.getVoiceSettings();
            voiceSettingsDao.refresh(voiceSettings.getCoachingSettings());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Without premium the coaching row shows the upgrade text instead of the stored
            // coaching summary.
            if(premiumManager.isPremiumFeatureEnabled()){
                coachingSetting.setValue(workoutSettingsHelper.getCoachingSettingText(voiceSettings));
            } else {
                coachingSetting.setValue(context.getString(R.string.upgradeToPremium));
            }

            updateVoiceFeedbackSetting();
        }

        @Override
        protected void onFinally() {
            // Clearing the field lets register or onCoachingActivityResult start a new load.
            voiceSettingsTask = null;
        }
    }

    private class MyFetchRecordSettingTask extends ExecutorTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            // Shows the badge on the keep screen on toggle while settings load; onPostExecute
            // hides it again.
            keepScreenOnSetting.setEnabled(false);
        }

        @Override
        protected Void onExecute(Void... params) {
            recordSettings = recordSettingsDao.getRecordSettings();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            keepScreenOnSetting.setEnabled(true);
            // Both updates read recordSettings, so they must follow the fetch.
            updateDelayTimerSetting();
            updateButtons();
        }

        @Override
        protected void onFinally() {
            fetchRecordSettingTask = null;
        }
    }

    private class MyRecordSettingsUpdateTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {
            // Saves whatever recordSettings holds when this runs, so taps made before it starts
            // are included.
            recordSettingsDao.save(recordSettings);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Clearing the field first means a tap after this point starts its own save. If the
            // toggle is tapped three times during one save, the flag is set once and only one more
            // save runs, writing the state after the third tap.
            recordSettingsUpdateTask = null;
            if (recordSettingsSaveQueued) {
                recordSettingsSaveQueued = false;
                recordSettingsUpdateTask = new MyRecordSettingsUpdateTask();
                recordSettingsUpdateTask.execute();
            }
        }
    }
}
