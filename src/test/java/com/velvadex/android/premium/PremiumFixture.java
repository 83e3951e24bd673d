package com.velvadex.android.premium;

import android.app.Application;

import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.RetrofitClient;
import com.velvadex.android.auth.ClientId;
import com.velvadex.android.auth.login.premiumstatus.CheckPremiumStatusProcess;
import com.velvadex.android.auth.login.premiumstatus.PremiumStatusRequestBodyHelper;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.AppStoreHelper;
import com.velvadex.android.config.UacfSdkConfig;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.premium.google.GoogleConfig;
import com.ua.zenvenix.TokenAuthenticationManager;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.premium.user.UserManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import stubs.billing.StoreBillingService;

/**
 * Wires the premium classes the way the object graph does (their injected fields set by hand):
 * one PremiumManager and product helper, the URL settings, and a signed-in user holding a token.
 */
public class PremiumFixture {

    public final Application app = RuntimeEnvironment.getApplication();
    public final AppConfig appConfig = new AppConfig(app);
    public final EventBus eventBus = new EventBus();
    /**
     * The same token authenticates the status-check requests built in
     * newCheckPremiumStatusProcess.
     */
    public final TokenAuthenticationManager auth = new TokenAuthenticationManager("user-token");
    /** Whether the app's user manager reports a signed-in user. */
    public volatile boolean signedIn = true;
    /**
     * The dynamic proxy answers only isAuthenticated, hashCode and equals; any other UserManager
     * method, toString included, throws UnsupportedOperationException naming it, so a code path
     * using more of UserManager fails at once. hashCode and equals go by identity so the proxy
     * behaves in maps and sets.
     */
    public final UserManager userManager = (UserManager) Proxy.newProxyInstance(UserManager.class.getClassLoader(),
            new Class<?>[]{UserManager.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "isAuthenticated":
                        return signedIn;
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    default:
                        throw new UnsupportedOperationException(method.getName());
                }
            });
    public final CustomUrlBuilder urlBuilder = new CustomUrlBuilder(app, appConfig);
    public final PremiumManager premiumManager = new PremiumManager();
    public final PremiumProductHelper productHelper = new PremiumProductHelper();

    public PremiumFixture() {
        // The application starts the log before anything runs.
        MmfLogger.init(app);
        StoreBillingService.reset();
        set(premiumManager, "context", app);
        set(premiumManager, "appConfig", appConfig);
        set(premiumManager, "eventBus", eventBus);
        set(premiumManager, "userManager", userManager);
        set(productHelper, "context", app);
        set(productHelper, "appConfig", appConfig);
        set(productHelper, "premiumProductItemProvider", (Provider<PremiumProductItem>) this::newProductItem);
    }

    public PremiumProductItem newProductItem() {
        PremiumProductItem item = new PremiumProductItem();
        set(item, "context", app);
        return item;
    }

    /**
     * A new billing connection, as each injection gives one.
     */
    public GoogleConfig newGoogleConfig() {
        // Each call makes a new config, but all of them share the fixture's manager, helper and
        // event bus.
        GoogleConfig config = new GoogleConfig();
        set(config, "context", app);
        set(config, "premiumManager", premiumManager);
        set(config, "productHelper", productHelper);
        set(config, "premiumProductItemProvider", (Provider<PremiumProductItem>) this::newProductItem);
        set(config, "eventBus", eventBus);
        return config;
    }

    public CheckPremiumStatusProcess newCheckPremiumStatusProcess() {
        // The Retrofit client gets its own OkHttpClient and a headers config carrying the
        // fixture's token manager.
        RetrofitClient retrofitClient = new RetrofitClient();
        set(retrofitClient, "okHttpClient", new OkHttpClient());
        set(retrofitClient, "requestHeadersConfig", new RequestHeadersConfig("client-id", auth));

        AppStoreHelper appStoreHelper = new AppStoreHelper();
        set(appStoreHelper, "context", app);
        PremiumStatusRequestBodyHelper bodyHelper = new PremiumStatusRequestBodyHelper();
        set(bodyHelper, "context", app);
        set(bodyHelper, "permissionManager", new PermissionsManager(app));
        set(bodyHelper, "appStoreHelper", appStoreHelper);
        set(bodyHelper, "uacfSdkConfig", new UacfSdkConfig(new ClientId(), app));

        CheckPremiumStatusProcess process = new CheckPremiumStatusProcess();
        set(process, "customUrlBuilder", urlBuilder);
        set(process, "premiumManager", premiumManager);
        set(process, "googleConfig", newGoogleConfig());
        set(process, "retrofitClient", retrofitClient);
        set(process, "requestBodyHelper", bodyHelper);
        return process;
    }

    /**
     * Walks from the object's runtime class up through its superclasses and sets the first field
     * declared with that name, so private fields inherited from a parent are found too. A subclass
     * field of the same name hides the parent's. If no class up to Object declares it, the
     * NoSuchFieldException, like any other reflection failure, comes out wrapped in an
     * IllegalStateException.
     */
    public static void set(Object target, String name, Object value) {
        try {
            Class<?> type = target.getClass();
            while (true) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(target, value);
                    return;
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    // Object's superclass is null, so the search stops after Object has been
                    // checked.
                    if (type == null) {
                        throw e;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
