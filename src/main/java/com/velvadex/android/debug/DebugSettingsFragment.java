/*
 * Hidden developer screen that shows and changes debug overrides: GPS mocking, server endpoints,
 * ad test mode, premium and sponsorship overrides, analytics debug switches, sync actions and file
 * export. Its dependencies are injected before the view exists. onViewCreatedSafe then loads the
 * current values from UserInfo and the injected managers into widgets and routes clicks and long
 * clicks back to this fragment. Long clicks open pick-lists that only change the text fields, and
 * settingsSave writes those fields back when the fragment pauses. The override dialogs and the
 * switch listener, by contrast, persist their choice at once. The event bus is registered only
 * between start and stop, so permission results are delivered only while the screen is started.
 */
package com.velvadex.android.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.debugsettings.DeeplinksTestFragment;
import com.velvadex.android.activity.device.atlas.DowngradeAtlasFragment;
import com.velvadex.android.ads.AdDebugSettingManager;
import com.velvadex.android.analytics.AnalyticsToolFragment;
import com.velvadex.android.analytics.GoogleTagManagerSettings;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.common.Device;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.common.Utils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.CustomUaProviderImpl;
import com.velvadex.android.config.UacfSdkConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.settings.fit.FitFragment;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RequestPermissionsEvent;
import com.velvadex.android.externalsync.shealth.SHealthSyncManager;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.ProductFragment;
import com.velvadex.android.remote.SamsungGearMessageService;
import com.velvadex.android.sensor.gps.GpsStatusManager;
import com.velvadex.android.sponsorship.SponsorshipManager;
import com.velvadex.android.storage.UserInfo;
import com.velvadex.android.sync.MmfSyncGroup;
import com.velvadex.android.sync.MmfSyncScheduler;
import com.velvadex.android.sync.MmfSyncV2OpDelegate;
import com.velvadex.android.ui.widget.TextView;
import com.velvadex.android.version.VersionChecker;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.fennora.identity.sdk.UacfIdentitySdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * A single instance serves as click and long-click listener for many views. onClick tells them
 * apart by view id, and onLongClick by comparing against the stored field references.
 */
public class DebugSettingsFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Returns an empty Bundle, as the fragment reads no arguments.
     */
    public static Bundle createArgs() {
        return new Bundle();
    }

    /**
     * Fixed key under which this screen is reported to analytics.
     */
    @Override
    public String getAnalyticsKey() {
        return "Settings_Developer";
    }

    @Inject
    VersionChecker versionChecker;

    /**
     * Application-scoped context, used for the private files directory, the identity SDK
     * environment key and the device debug message. It stays valid independently of the hosting
     * activity.
     */
    @ForApplication @Inject Context appContext;
    @Inject PendingWorkoutManager pendingWorkoutManager;
    @Inject GpsStatusManager gpsStatusManager;
    @Inject PremiumManager premiumManager;
    @Inject EventBus eventBus;
    @Inject AdDebugSettingManager adDebugSettingManager;
    @Inject UserManager userManager;
    @Inject CustomUrlBuilder customUrlBuilder;
    @Inject PermissionsManager permissionsManager;
    @Inject SponsorshipManager sponsorshipManager;
    @Inject CustomUaProviderImpl customUaProvider;
    @Inject UacfSdkConfig uacfSdkConfig;
    @Inject SamsungGearMessageService samsungGearMessageService;
    @Inject SHealthSyncManager sHealthSyncManager;
    @Inject MmfSyncV2OpDelegate syncV2OpDelegate;
    @Inject GoogleTagManagerSettings googleTagManagerSettings;
    @Inject MmfSyncScheduler syncScheduler;
    @Inject UacfIdentitySdk identitySdk;

    // gps
    private CheckBox btnGpsMockEnabled = null;
    /**
     * Checked state is loaded from the "mockGpsFast" UserInfo flag and written back there by
     * settingsSave.
     */
    private CheckBox btnGpsMockFast = null;

    // idm endpoint
    private EditText idmEndpoint;

    // api endpoint
    private EditText apiEndpoint = null;
    /**
     * Holds the web base URL shown from customUrlBuilder.getBaseUrl's web counterpart. It is saved
     * through setWebUrl on pause.
     */
    private EditText mowebEndpoint = null;

    /**
     * Persisted as the "mockGpsUrl" UserInfo string, untrimmed, on every pause.
     */
    private EditText mockGpsUrl = null;
    private EditText versionStatusUrl = null;

    private EditText testAdsName;

    private EditText samsungGearText;

    /**
     * Takes a file name relative to the app's private files directory. The exportFile method
     * resolves it against that directory.
     */
    private EditText exportFile;

    /**
     * The text of each of these three buttons reflects the current override and is refreshed by
     * the update*Title helpers after every change.
     */
    private Button mvpOverride;
    private Button sponsorOverride;
    private Button gtmOverride;

    /**
     * The three analytics switches have no listeners. Their state is read once at creation and
     * saved only by settingsSave.
     */
    private SwitchCompat gaiDebugMode;
    private SwitchCompat gaiOverlayMode;
    private SwitchCompat gaiSnackbarMode;
    /**
     * Unlike the other switches, this one persists on every toggle through
     * MyAtlasDebugToolOnCheckedChangeListener.
     */
    private SwitchCompat accessAtlasDebugTool;
    private Button samsungGearButton;

    /**
     * Sets the host title before inflating. attachToRoot is false because the fragment framework
     * adds the returned view to the container itself.
     */
    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle("Private Settings");
        View v = inflater.inflate(R.layout.hiddensettings, container, false);

        return v;
    }

    /**
     * Wires every control and fills it from persisted state. It also writes the user and build
     * diagnostic labels.
     */
    @Override
    public void onViewCreatedSafe(View view, Bundle savedInstanceState) {

        super.onViewCreatedSafe(view, savedInstanceState);
        // setClick finds each view through getView(), so these calls rely on the fragment's view
        // already being set. An id registered here without a matching case in onClick does nothing
        // when tapped.
        setClick(R.id.btnClearPending);
        setClick(R.id.btnSavePending);
        setClick(R.id.btnClearGpsCache);
        setClick(R.id.btnGpsColdStart);
        setClick(R.id.btnIab);
        setClick(R.id.btnInspectSQLiteDatabase);
        setClick(R.id.btnLogFile);
        setClick(R.id.btnFitData);
        setClick(R.id.btnSHealth);
        setClick(R.id.btnOpenFotaDowngrade);
        setClick(R.id.btnTestDeepLinks);
        setClick(R.id.btnExportFile);
        setClick(R.id.gaiLogging);
        setClick(R.id.forceSync);
        setClick(R.id.expireSyncToken);
        setClick(R.id.removeSyncToken);

        btnGpsMockEnabled = (CheckBox) view.findViewById(R.id.mockGps);
        btnGpsMockFast = (CheckBox) view.findViewById(R.id.mockGpsFastForward);
        mockGpsUrl = (EditText) view.findViewById(R.id.etMockGpsUrl);
        mockGpsUrl.setText(UserInfo.getUserInfoDataString("mockGpsUrl"));
        mockGpsUrl.setOnLongClickListener(this);
        btnGpsMockEnabled.setOnClickListener(this);
        btnGpsMockFast.setOnClickListener(this);


        // Both flags are read from UserInfo under the same keys settingsSave writes, so the
        // checkboxes round-trip across visits.
        btnGpsMockEnabled.setChecked(UserInfo.getUserInfoDataBoolean("mockGpsEnabled"));
        btnGpsMockFast.setChecked(UserInfo.getUserInfoDataBoolean("mockGpsFast"));

        idmEndpoint = (EditText) view.findViewById(R.id.idmHost);
        idmEndpoint.setOnLongClickListener(this);
        // The field shows the environment key the identity SDK config has saved, and settingsSave
        // stores whatever the field holds back there.
        idmEndpoint.setText(uacfSdkConfig.getSavedApiEnvironmentKey(appContext));

        apiEndpoint = (EditText) view.findViewById(R.id.etApiHost);
        apiEndpoint.setOnLongClickListener(this);
        apiEndpoint.setText(customUrlBuilder.getBaseUrl());

        mowebEndpoint = (EditText) view.findViewById(R.id.etWwwHost);
        mowebEndpoint.setOnLongClickListener(this);
        mowebEndpoint.setText(customUrlBuilder.getBaseWebUrl());

        versionStatusUrl = (EditText) view.findViewById(R.id.etVersionStatusUrl);
        // The field shows the current override; on pause it is saved untrimmed, so an empty field
        // is passed on as an empty string.
        versionStatusUrl.setText(versionChecker.getVersionStatusUrlOverride());

        mvpOverride = (Button) view.findViewById(R.id.mvpOverride);
        mvpOverride.setOnClickListener(this);
        // Must run after mvpOverride is assigned, since the helper writes straight into that
        // button; the same holds for the sponsor and tag-manager titles below.
        updateMVPTitle();

        TextView usernameText = (TextView)view.findViewById(R.id.usernameText);
        TextView userIdText = (TextView)view.findViewById(R.id.userIdText);
        TextView userUacfIdText = (TextView)view.findViewById(R.id.userUacfIdText);
        // With no current user, all three labels show a literal "null" instead of calling into a
        // missing user.
        User currentUser = userManager.getCurrentUser();
        if (currentUser != null){
            usernameText.setText("user.username=" + currentUser.getUsername());
            userIdText.setText("user.id=" + currentUser.getId());
            // The third label comes from the identity SDK, not from the User object, so it can
            // differ from user.id.
            userUacfIdText.setText("user.UacfId=" + identitySdk.getCurrentUserId());
        } else {
            usernameText.setText("user.username=null");
            userIdText.setText("user.id=null");
            userUacfIdText.setText("user.UacfId=null");
        }


        // These build labels are fixed strings, not read at run time.
        TextView buildFlavorText = (TextView)view.findViewById(R.id.buildFlavorText);
        buildFlavorText.setText("buildFlavor=mapmydogwalk");

        TextView buildTypeText = (TextView)view.findViewById(R.id.buildTypeText);
        buildTypeText.setText("buildType=release");

        TextView buildDate = (TextView)view.findViewById(R.id.buildDate);
        buildDate.setText("buildDate=2017-03-16T23:17:30+0000");

        TextView buildBranch = (TextView)view.findViewById(R.id.buildBranch);
        buildBranch.setText("buildBranch=HEAD");

        TextView buildHash = (TextView)view.findViewById(R.id.buildHash);
        buildHash.setText("buildHash=10b99bf");

        TextView buildUserAgent = (TextView)view.findViewById(R.id.buildUserAgent);
        // String concatenation prints "null" if the http.agent system property is unset.
        buildUserAgent.setText("http.agent=" + System.getProperty("http.agent"));

        testAdsName = (EditText) view.findViewById(R.id.testAdName);
        testAdsName.setOnLongClickListener(this);
        testAdsName.setText(adDebugSettingManager.getTestAdsName());
        // The ad name field is editable only while test ads are on. The useTestAds case in onClick
        // keeps this in step when the box is toggled.
        testAdsName.setEnabled(adDebugSettingManager.isUsingTestAds());

        CheckBox useTestAds = (CheckBox) view.findViewById(R.id.useTestAds);
        useTestAds.setChecked(adDebugSettingManager.isUsingTestAds());
        useTestAds.setOnClickListener(this);

        sponsorOverride = (Button) view.findViewById(R.id.sponsorOverride);
        sponsorOverride.setOnClickListener(this);
        updateSponsorTitle();

        exportFile = (EditText) view.findViewById(R.id.etExportFile);
        exportFile.setOnLongClickListener(this);

        gtmOverride = (Button) view.findViewById(R.id.gtmContainerOverride);
        gtmOverride.setOnClickListener(this);
        updateGtmTitle();

        gaiDebugMode = (SwitchCompat) view.findViewById(R.id.switchGaiDevTools);
        gaiDebugMode.setChecked(UserInfo.getUserInfoDataBoolean("debugKey", false));

        gaiOverlayMode = (SwitchCompat) view.findViewById(R.id.switchGaiOverlay);
        gaiOverlayMode.setChecked(UserInfo.getUserInfoDataBoolean("overlayKey", false));

        gaiSnackbarMode = (SwitchCompat) view.findViewById(R.id.switchGaiSnackbar);
        gaiSnackbarMode.setChecked(UserInfo.getUserInfoDataBoolean("snackbarKey", false));

        accessAtlasDebugTool = (SwitchCompat) view.findViewById(R.id.switchAccessAtlasDebugTool);
        accessAtlasDebugTool.setChecked(UserInfo.getAccessAtlasDebugTool());
        // The listener is attached after setChecked, so loading the stored value does not trigger
        // a write back to UserInfo.
        accessAtlasDebugTool.setOnCheckedChangeListener(new MyAtlasDebugToolOnCheckedChangeListener());

        samsungGearText = (EditText)view.findViewById(R.id.etSamsungGearDebug);
        samsungGearButton = (Button)view.findViewById(R.id.btSamsungGearDebug);
        samsungGearButton.setOnClickListener(new MySamsungGearOnClickListener());
    }

    private CompoundButton.OnCheckedChangeListener MyAccessAtlasDebugToolOnChangeListener(){
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        };
    }

    /**
     * Registers with the event bus so onRequestPermissionsEvent can receive results. Paired with
     * onStopSafe, this means events arriving while the screen is stopped are not seen.
     */
    @Override
    public void onStartSafe() {
        eventBus.register(this);
    }

    @Override
    public void onStopSafe() {
        eventBus.unregister(this);
    }

    /**
     * Routes a view's clicks to this fragment's onClick. It depends on getView() being non-null.
     */
    private void setClick(int buttonId) {
        getView().findViewById(buttonId).setOnClickListener(this);
    }

    /**
     * Every pause saves the edited fields, including the pause caused by finish() after the email
     * and export actions.
     */
    @Override
    public void onPauseSafe() {
        settingsSave();
    }

    /**
     * Cases that set message show it as a short toast after the switch. The others either navigate
     * or report nothing.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        String message = null;
        switch (v.getId())  {
            case R.id.btnLogFile:
                // Without storage permission it only requests it. The user must tap again after
                // granting, as onRequestPermissionsEvent just asks for a retry.
                if (permissionsManager.areStoragePermissionsGranted()) {
                    sendEmailFile();
                } else {
                    permissionsManager.requestStoragePermissions(getHostActivity());
                }
                break;
            case R.id.btnExportFile:
                if (permissionsManager.areStoragePermissionsGranted()) {
                    exportFile(exportFile.getText().toString());
                } else {
                    permissionsManager.requestStoragePermissions(getHostActivity());
                }
                break;
            case R.id.btnInspectSQLiteDatabase:
                Intent dbmanager = new Intent(getActivity(),DatabaseInspectorActivity.class);
                startActivity(dbmanager);
                break;
            case R.id.btnTestDeepLinks:
                getHostActivity().show(DeeplinksTestFragment.class, null);
                break;
            case R.id.btnSavePending:
                pendingWorkoutManager.processAllPendingWorkoutAsync();
                // The toast appears right after the async call is started, not when the processing
                // finishes.
                message = "All pending save data saved (?).";
                break;

            case R.id.btnClearPending:
                pendingWorkoutManager.deleteAllPendingWorkouts();
                message = "All pending save data erased.";
                break;
            case R.id.btnClearGpsCache:
                // The cold-start button below makes the same call with false instead of true.
                gpsStatusManager.clearGpsCache(true);
                message = "GPS data cleared";
                break;
            case R.id.btnGpsColdStart:
                gpsStatusManager.clearGpsCache(false);
                message = "GPS cold start";
                break;
            case R.id.mvpOverride:
                mvpDialog();
                break;
            case R.id.btnIab:
                getHostActivity().show(ProductFragment.class, null);
                break;
            case R.id.btnFitData:
                getHostActivity().show(FitFragment.class, null);
                break;
            case R.id.btnSHealth:
                sHealthSyncManager.syncSHealthData();
                break;
            case R.id.useTestAds:
                // The view here is the CheckBox registered in onViewCreatedSafe. Its new state is
                // sent to the ad manager at once and also enables or disables the ad name field.
                boolean usingTestAds = ((CheckBox) v).isChecked();
                adDebugSettingManager.setUsingTestAds(usingTestAds);
                testAdsName.setEnabled(usingTestAds);
                break;
            case R.id.gtmContainerOverride:
                gtmDialog();
                break;
            case R.id.gaiLogging:
                getHostActivity().show(AnalyticsToolFragment.class, AnalyticsToolFragment.createArgs());
                break;
            case R.id.btnOpenFotaDowngrade:
                getHostActivity().show(DowngradeAtlasFragment.class, null);
                break;
            case R.id.sponsorOverride:
                sponsorDialog();
                break;
            case R.id.forceSync:
                // Enqueues the Default sync group through the scheduler instead of running a sync
                // inline.
                syncScheduler.enqueue(MmfSyncGroup.Default);
                break;
            case R.id.expireSyncToken:
                syncV2OpDelegate.expireSyncToken();
                break;
            case R.id.removeSyncToken:
                syncV2OpDelegate.removeSyncToken();
                break;
        }

        if(message != null) {
            Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Returning true consumes the long click for the six editable fields. Any other view returns
     * false, so default long-click handling still applies to it.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == idmEndpoint) {
            return idmDialog();
        } else if(v == apiEndpoint) {
            return apiDialog();
        } else if(v == mowebEndpoint) {
            return mowebDialog();
        } else if(v == mockGpsUrl) {
            return mockGpsDialog();
        } else if(v == testAdsName) {
            return testAdsDialog();
        } else if(v == exportFile) {
            return exportFileDialog();
        }
        return false;
    }

    /**
     * Choosing an entry only sets the field's text. The ad manager receives it on the next pause
     * through settingsSave, and cancelling leaves the field unchanged.
     */
    public boolean testAdsDialog() {
        final String[] adNames = new String[]{"TestApp", "TestApp1"};

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(adNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                testAdsName.setText(adNames[item]);
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
        return true;
    }

    /**
     * Called by the event bus only while registered. It shows a toast only when every result is
     * granted, as decided by areResultsGranted, and does not retry the original action itself.
     */
    @Subscribe
    public void onRequestPermissionsEvent(RequestPermissionsEvent event) {
        if(permissionsManager.areResultsGranted(event.getGrantResults())) {
            Toast toast = Toast.makeText(getContext(), "Retry request.", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * The list is built fresh on each long click, so new raw log files appear without reopening
     * the screen.
     */
    public boolean mockGpsDialog() {
        final String[] mockDialogItems = createGpsFileList().toArray(new String[0]);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(mockDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                mockGpsUrl.setText(mockDialogItems[item]);
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
        return true;
    }

    private List<String> createGpsFileList() {
        final List<String> answer = new ArrayList<>();
        answer.add("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/data_2.txt");
        answer.add("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tester.data");
        answer.add("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/TesterRun.data");
        answer.add("https://files.example/u/1001/townlake.txt");
        answer.add("https://files.example/s/share01/Tester.data");
        answer.add("https://files.example/u/1001/kcal.txt");
        answer.add("https://files.example/u/1002/drive2.txt");

        // If the log path is not a directory, only the fixed entries are returned.
        File dir = new File(MmfLogger.getInstance().getLogDir());
        if(dir.isDirectory()) {
            File[] raws = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename)
                { return filename.startsWith("raw") && filename.endsWith(".txt"); }
            });
            if(raws.length != 0) {
                final List<File> rawSorted = new ArrayList<>(Arrays.asList(raws));
                Collections.sort(rawSorted);
                for(int i = rawSorted.size() - 1; i >= 0; i--) {
                    answer.add("file://" + rawSorted.get(i).getAbsolutePath());
                }
            }
        }

        return answer;
    }

    /**
     * Fills the field with an environment key. The identity SDK config stores it only on pause,
     * and an empty field is saved as null.
     */
    public boolean idmDialog() {
        final CharSequence[] idmDialogItems = new CharSequence[] { "prod", "integ", "dev"};

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(idmDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                idmEndpoint.setText(idmDialogItems[item]);
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
        return true;
    }

    /**
     * Picks a host for the API field. The choice reaches customUrlBuilder.setApiUrl only when
     * settingsSave runs.
     */
    public boolean apiDialog() {
        final CharSequence[] apiDialogItems = new CharSequence[] { "devint.service.example", "staging.service.example", "api.service.example" };

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(apiDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                apiEndpoint.setText(apiDialogItems[item]);
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
        return true;
    }

    /**
     * The first entry is a local address with a port. All entries are plain host strings that
     * settingsSave passes to setWebUrl.
     */
    public boolean mowebDialog() {
        final CharSequence[] mowebDialogItems = new CharSequence[] { "10.0.2.2:8000", "staging.service.example", "devint.service.example", "www.service.example" };

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(mowebDialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                mowebEndpoint.setText(mowebDialogItems[item]);
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
        return true;
    }

    /**
     * Dialog rows are the enum constant names in declaration order, so the tapped index maps back
     * to the constant through values()[which]. The choice is stored in premiumManager at once and
     * the button title is refreshed.
     */
    private void mvpDialog() {
        CharSequence[] items = new CharSequence[PremiumManager.DevOverride.values().length];
        for (int i = 0 ; i < PremiumManager.DevOverride.values().length ; i++) {
            items[i] = PremiumManager.DevOverride.values()[i].name();
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                premiumManager.setDevOverride(PremiumManager.DevOverride.values()[which]);
                updateMVPTitle();
            }

        });

        dialog.setCancelable(true);
        dialog.create().show();
    }

    /**
     * Only the DEBUG constant turns the debug container on; choosing any other constant turns it
     * off. The title then shows the resulting container id, not the enum name.
     */
    private void gtmDialog() {
        CharSequence[] items = new CharSequence[GoogleTagManagerSettings.Override.values().length];
        for (int i = 0 ; i < GoogleTagManagerSettings.Override.values().length ; i++) {
            items[i] = GoogleTagManagerSettings.Override.values()[i].name();
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                googleTagManagerSettings.setDebugContainer(GoogleTagManagerSettings.Override.values()[which] == GoogleTagManagerSettings.Override.DEBUG);
                updateGtmTitle();
            }
        });

        dialog.setCancelable(true);
        dialog.create().show();
    }

    /**
     * Lists the names of the entries directly inside the app's files directory. The chosen name
     * goes into the export field, where exportFile resolves it against that same directory.
     */
    public boolean exportFileDialog() {
        final List<String> paths = new ArrayList<>();
        File dir = appContext.getFilesDir();
        for(File f : dir.listFiles()) {
            paths.add(f.getName());
        }

        final String[] items = paths.toArray(new String[0]);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                exportFile.setText(items[item]);
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
        return true;
    }

    /**
     * Shows the current premium override by its enum name.
     */
    private void updateMVPTitle() {
        mvpOverride.setText("MVP - " + premiumManager.getDevOverride().name());
    }

    /**
     * The button text is the container id the settings currently report, so it changes with the
     * debug flag.
     */
    private void updateGtmTitle() {
        gtmOverride.setText(googleTagManagerSettings.getContainerId());
    }

    /**
     * Same index-to-constant mapping as mvpDialog, applied to the sponsorship override, with an
     * immediate save and a title refresh.
     */
    private void sponsorDialog() {
        CharSequence[] items = new CharSequence[SponsorshipManager.DevOverride.values().length];
        for (int i = 0 ; i < SponsorshipManager.DevOverride.values().length ; i++) {
            items[i] = SponsorshipManager.DevOverride.values()[i].name();
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                sponsorshipManager.setDevOverride(SponsorshipManager.DevOverride.values()[which]);
                updateSponsorTitle();
            }
        });

        dialog.setCancelable(true);
        dialog.create().show();
    }

    private void updateSponsorTitle() {
        sponsorOverride.setText("Sponsor Campaign - " + sponsorshipManager.getDevOverride().name());
    }

    /**
     * Endpoint fields are trimmed, and a field that is empty after trimming is stored as null: "
     * " becomes null, while " api.host " becomes "api.host". The mock GPS URL, version status URL
     * and test ad name are saved exactly as typed.
     */
    private void settingsSave() {
        String idmEnvironment = idmEndpoint.getText().toString().trim();
        if (Utils.isEmpty(idmEnvironment)) {
            idmEnvironment = null;
        }

        String api = apiEndpoint.getText().toString().trim();
        if (Utils.isEmpty(api)) {
            api = null;
        }

        String moweb = mowebEndpoint.getText().toString().trim();
        if (Utils.isEmpty(moweb)) {
            moweb = null;
        }

        // This call uses the fragment's getContext(), while the matching read in onViewCreatedSafe
        // used appContext.
        uacfSdkConfig.setSavedApiEnvironmentKey(getContext(), idmEnvironment);
        customUrlBuilder.setApiUrl(api);
        customUrlBuilder.setWebUrl(moweb);

        // Writes under the same UserInfo keys onViewCreatedSafe reads, which is what lets each
        // visit restore the previous state.
        UserInfo.setUserInfoDataBoolean("mockGpsEnabled", btnGpsMockEnabled.isChecked());
        UserInfo.setUserInfoDataBoolean("mockGpsFast", btnGpsMockFast.isChecked());
        String mockGps = mockGpsUrl.getText().toString();
        UserInfo.setUserInfoDataString("mockGpsUrl", mockGps);

        UserInfo.setUserInfoDataBoolean("debugKey", gaiDebugMode.isChecked());
        UserInfo.setUserInfoDataBoolean("overlayKey", gaiOverlayMode.isChecked());
        UserInfo.setUserInfoDataBoolean("snackbarKey", gaiSnackbarMode.isChecked());

        versionChecker.setVersionStatusUrlOverride(versionStatusUrl.getText().toString());

        adDebugSettingManager.setTestAdsName(testAdsName.getText().toString());
    }

    /**
     * Special operation that sends a common e-mail with a file attached
     */
    @SuppressWarnings("deprecation")
    private void sendEmailFile() {
        // Builds a plain-text report of app version, build, user, device, carrier, OS version and
        // locale. A missing user yields empty name and id text instead of failing.
        User user = userManager.getCurrentUser();
        final StringBuilder body = new StringBuilder();
        body.append("Problem:\n\n\nApp: ").append(appConfig.getAppName())
                .append(" ").append(appConfig.getVersionName())
                .append("(").append(appConfig.getVersionCode()).append(") ").append(appConfig.getBuildHash());
        body.append("\nBuild: ").append(appConfig.getBuildInfo());
        body.append("\nUser: ").append(user != null ? user.getUsername() : "").append(" - ").append(user != null ? user.getId() : "");
        body.append("\nDevice: ").append(Device.getManufacturer()).append(" ").append(Device.getModel());
        body.append("\nCarrier: ").append(Device.getCarrier(getContext()));
        body.append("\nAndroid Vers: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")");
        body.append("\nLocale: ").append(Device.getLocale()).append(" - ").append(Device.getLocaleName());

        final String bodyText = body.toString();
        // The same report is also written to the app log before it is sent.
        MmfLogger.info("==EmailIssue== \n" + bodyText);

        // Attaches the log exported by MmfLogger and hands off to an email intent. finish() then
        // closes this screen, which triggers a save on pause.
        Utils.sendEmailWithAttachment(getActivity(), getString(R.string.emailLogFile), bodyText, "", "", "", MmfLogger.getInstance().exportLogForEmail());

        finish();
    }

    /**
     * tool to export a file for the private applications area
     */
    public void exportFile(String appFilesPath) {
        // Any failure below, including a missing source file, ends in the catch block, which shows
        // a toast and logs the error instead of propagating it.
        try {
            File downloadDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Makes sure the public Downloads directory exists. If it already exists the call is
            // harmless, and its return value is not checked.
            downloadDir.mkdirs();
            // The source path is the files directory plus "/" plus the typed name, and the target
            // keeps only the last name segment. For example, "logs/a.txt" is copied to
            // Downloads/a.txt.
            File oldFile = new File(appContext.getFilesDir().toString() + "/" + appFilesPath);
            File newFile = new File(downloadDir, oldFile.getName());
            if (!oldFile.exists()) {
                throw new IllegalArgumentException("File does not exist.");
            }
            // createNewFile returns false when the file already exists, so this throws only when
            // the file neither could be created nor is present. An existing export is overwritten
            // by the stream below.
            if (!newFile.createNewFile() && !newFile.exists()) {
                throw new IllegalArgumentException("Failed to create export file.");
            }


            InputStream in = new FileInputStream(oldFile);
            OutputStream out = new FileOutputStream(newFile);

            // Copies in 1 KB chunks until read returns -1 at end of file. The loop condition also
            // treats a 0-byte read as the end.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            // Emails the copied file from Downloads, not the private original, and then closes the
            // screen.
            Utils.sendEmailWithAttachment(getActivity(), "Export File",
                    "", "", "", "", newFile.getPath());

            finish();
        } catch (Exception e) {
            Toast.makeText(getContext(), "File export failed.", Toast.LENGTH_LONG).show();
            MmfLogger.error("File export failed.", e);
        }
    }

    /**
     * Persists the switch state to UserInfo on every toggle, not in settingsSave.
     */
    private class MyAtlasDebugToolOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            UserInfo.setAccessAtlasDebugTool(isChecked);
        }
    }

    /**
     * Sends the text currently in the debug field through SamsungGearMessageService each time the
     * button is tapped. The value is not stored anywhere.
     */
    private class MySamsungGearOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            SamsungGearMessageService.sendDebugMessage(appContext, samsungGearText.getText().toString());
        }
    }
}
