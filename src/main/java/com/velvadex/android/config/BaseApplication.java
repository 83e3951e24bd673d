/*
 * Bootstraps the application process: attachBaseContext installs multidex support and builds the
 * client ID and SDK configuration, and onCreate then sets up crash reporting, logging adapters and
 * the native Kalman filter library before building the dependency graph. The order in onCreate
 * matters, because applicationLifecycle and jumpTestController are null until installModuleConfig
 * injects this instance. Other components reach the graph through the Injector methods
 * getObjectGraph and getModuleConfig.
 */
package com.velvadex.android.config;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.getkeepsafe.relinker.ReLinker;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.module.DefaultModuleConfig;
import com.velvadex.android.device.JblProductDescriptor;
import com.velvadex.android.test.VisibleForTesting;
import com.ua.qualevel.control.jumptest.AtlasJumpTestController;
import com.ua.qualevel.ui.AtlasUiManager;
import com.ua.dalnelia.DeviceLog;
import com.ua.jbl.ui.util.UaProductStringsUtil;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.recorder.datasource.derived.location.KalmanFilter;
import com.fennora.core.util.Ln;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BaseApplication extends MultiDexApplication implements Injector
{
    private static final String TAG = "BaseApplication";

    @SuppressWarnings("deprecation")
	@Deprecated
	public static Context context;
    @SuppressWarnings({"deprecation", "unused"})
    @Deprecated
    public static Resources res;

    @Inject
    protected ApplicationLifecycle applicationLifecycle;

    @Inject
    protected AtlasJumpTestController jumpTestController;

    private ObjectGraph applicationGraph;
    private ModuleConfig moduleConfig;
    private ClientId clientId;
    private UacfSdkConfig uacfSdkConfig;

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // MultiDex.install runs before the SDK setup so that classes kept in secondary dex files
        // can load.
        MultiDex.install(this);
        // This runs in attachBaseContext, which comes before onCreate, so getClientId and
        // getUacfSdkConfig already return values during onCreate.
        setupUacfSdk();
    }

    private void setupUacfSdk(){
        clientId = new ClientId();
        uacfSdkConfig = new UacfSdkConfig(clientId, this)
                .setupUacfIdentitySdk()
                .setupUacfNotificationSdk()
                .setupUacfClientEvents()
                .setupUacfVariantSdk()
                .setupAtlasSdkFonts();
    }

    @Override
    public void onCreate() 
    {
    	super.onCreate();
        
        // The deprecated static fields are set first, so every later startup step can already read
        // them.
        context = getApplicationContext();
        res = getResources();

        setupDebugStrictMode();
        setupFabric();
        // Each logger step is caught together, so a failure skips the remaining adapters but does
        // not stop startup.
        try{
            MmfLogger.init(getApplicationContext());
            MmfLogger.MmfLoggerUncaughtExceptionHandler.install();
            UaLog.setLogger(new MmfLogger.UasdkLogAdapter());
            DeviceLog.setLogger(new MmfLogger.UasdkDevicesLogAdapter());
            Ln.setPrinter(new MmfLogger.SsoSdkLogAdapter());
        }catch(Exception e) {
            Log.e(TAG, "MmfLogger failed.", e);
        }

        setupNativeLibraries();
        installModuleConfig(getDefaultModuleConfig());

        // This is only valid after installModuleConfig, because the field is filled by graph
        // injection and would otherwise be null.
        applicationLifecycle.onApplicationCreated();

        // Setup AtlasControllers
        AtlasUiManager.setJumpTestController(jumpTestController);

        JblProductDescriptor jblProductDescriptor = new JblProductDescriptor(getApplicationContext());

        UaProductStringsUtil.setUaProductDescriptor(jblProductDescriptor);
    }

    /**
     * An overridable hook, so a subclass can supply different modules to the graph built in
     * onCreate.
     */
    public ModuleConfig getDefaultModuleConfig() {
        return new DefaultModuleConfig();
    }

    public void installModuleConfig(ModuleConfig config) {
        moduleConfig = config;
        applicationGraph = ObjectGraph.create(moduleConfig.getApplicationModules(this));
        applicationGraph.injectStatics();
        applicationGraph.inject(this);
    }

    /**
     * Already injected fields keep their values, but getObjectGraph and getModuleConfig return
     * null until a new config is installed.
     */
    @VisibleForTesting
    public void clearModuleConfig() {
        moduleConfig = null;
        applicationGraph = null;
    }

    @Override
    public ModuleConfig getModuleConfig() {
        return moduleConfig;
    }

    @Override
    public ObjectGraph getObjectGraph() {
        return applicationGraph;
    }

    public ClientId getClientId() {
        return clientId;
    }

    public UacfSdkConfig getUacfSdkConfig() {
        return uacfSdkConfig;
    }

    private void setupDebugStrictMode(){
    }

    private void setupFabric(){
        // A failed Fabric start is only logged, so the app keeps running without crash reporting.
        try {
            List<Kit> kitList = new ArrayList<>(1);
            kitList.add(new Crashlytics());
            kitList.add(new Answers());
            final Fabric fabric = new Fabric.Builder(this)
                    .kits(kitList.toArray(new Kit[kitList.size()]))
                    .appIdentifier("com.mapmyrun.android2")
                    .build();

            Fabric.with(fabric);
            Crashlytics.setBool("are_crashes_enabled", true);
            Crashlytics.setString("app_name", "mapmydogwalk");
        } catch (Exception ex) {
            Log.e(TAG, "Fabric failed to init.", ex);
        }
    }

    /**
     * force and recursively are ReLinker options that re-extract the library and also load the
     * libraries it depends on. An exception thrown here is caught, and in that case the listener
     * may never call KalmanFilter.init.
     */
    private void setupNativeLibraries(){
        try {
            ReLinker.log(new MmfLogger.RelinkerLogAdapter())
                    .force()
                    .recursively()
                    .loadLibrary(this, "KalmanFilterJni", new KalmanFilterLoadListener());

        } catch (Exception e) {
            Log.e(TAG, "Unable to load native libs", e);
        }
    }

    /**
     * Initialises the shared KalmanFilter on both outcomes, passing true after a successful load
     * and false after a failure, so the filter records whether the native code is available.
     */
    private class KalmanFilterLoadListener implements ReLinker.LoadListener {
        @Override public void success() {
            KalmanFilter.getInstance().init(true);
        }

        @Override public void failure(Throwable t) {
            KalmanFilter.getInstance().init(false);
        }
    }
}
