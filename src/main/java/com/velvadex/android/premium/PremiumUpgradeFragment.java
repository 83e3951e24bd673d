/*
 * Shows the premium subscription upgrade screen, which combines a marketing web page with native
 * buy buttons for the month, year or custom product. onStart registers for purchase events on the
 * event bus and connects GoogleConfig to billing. Buttons are shown and enabled only after two
 * flags are set: hasIabInfo, set when the billing connection succeeds, and hasCheckedMvpStatus,
 * set by updateUI on resume when premium is off. A click logs ecommerce steps and starts the
 * purchase through GoogleConfig. A PremiumPurchaseEvent then shows a welcome dialog and reports
 * the purchase to the page's JavaScript. In nag mode, back and home open a reschedule dialog
 * instead of leaving.
 */
package com.velvadex.android.premium;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.dialog.PremiumNagDialog;
import com.velvadex.android.activity.dialog.PremiumUpgradeDialog;
import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.premium.google.GoogleConfig;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONException;
import org.json.JSONObject;

public class PremiumUpgradeFragment extends BaseFragment {
    private static final String TAG = "PremiumNagDialog";

    /**
     * IS_ROOT, IS_NAG and INITIATE_PRODUCT_PURCHASE are written by createArgs and
     * onSaveInstanceStateSafe. In the shown code, PRODUCT_ID is written only by
     * onSaveInstanceStateSafe.
     */
    protected interface ArgKeys {
        String IS_ROOT = "premiumUpgradeFragment_isRoot";
        String IS_NAG = "premiumUpgradeFragment_isNag";
        String INITIATE_PRODUCT_PURCHASE = "premiumUpgradeFragment_initiateProductPurchase";
        String PRODUCT_ID = "premiumUpgradeFragment_productId";
    }

    /**
     * When passed to createArgs, the chosen term is bought automatically as soon as the billing
     * connection completes.
     */
    public enum UpgradeTypes {
        ONE_MONTH, ONE_YEAR
    }

    // =============================================================================================
    // Member Vars
    // =============================================================================================

    @Inject
    protected Provider<GoogleConfig> googleConfigProvider;

    /**
     * A new dialog instance is requested each time a dialog is shown, never stored in a field.
     */
    @Inject
    protected Provider<PremiumUpgradeDialog> premiumUpgradeDialogProvider;

    @Inject
    protected Provider<PremiumNagDialog> premiumNagDialogProvider;

    @Inject
    protected AppConfig appConfig;

    @Inject
    protected PremiumManager premiumManager;

    @Inject
    protected PremiumProductHelper productHelper;

    @Inject
    protected UserManager userManager;

    @Inject
    EcommManager ecommManager;

    /**
     * The view fields are set in onCreateViewSafe, so helpers that touch them must not run before
     * the view exists.
     */
    private WebView webview;
    private TextView timeLeft;
    private TextView customDescription;
    private LinearLayout buttonLayout;
    private LinearLayout customButtonLayout;
    private Button monthButton;
    private Button yearButton;
    private Button customButton;
    private ProgressBar progressBar;

    private boolean isRoot;
    private boolean isNag;
    private UpgradeTypes initiateUpgradeType;
    /**
     * Together with hasCheckedMvpStatus, this gates showButtons. Whichever of connectionFinished
     * and updateUI sets the second flag is the call that actually shows the buttons.
     */
    protected boolean hasIabInfo;
    protected boolean hasCheckedMvpStatus;
    /**
     * Bound to the main looper, so JavaScript analytics calls into the WebView run on the UI
     * thread whatever thread posts them.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance is kept so that onStopSafe unregisters the same object that onStartSafe
     * registered on the event bus.
     */
    private PurchaseEventHandler purchaseHandler = new PurchaseEventHandler();
    /**
     * Obtained fresh in each onStartSafe and disposed and nulled in onStopSafe. A null value means
     * there is no live billing connection.
     */
    private GoogleConfig googleConfig;

    // =============================================================================================
    // Construction
    // =============================================================================================

    public static Bundle createArgs(boolean isRoot, boolean isNag) {
        // Leaves INITIATE_PRODUCT_PURCHASE out, so the fragment only displays options and never
        // starts a purchase on its own.
        Bundle args = new Bundle();
        args.putBoolean(ArgKeys.IS_ROOT, isRoot);
        args.putBoolean(ArgKeys.IS_NAG, isNag);
        return args;
    }

    public static Bundle createArgs(boolean isRoot, boolean isNag, UpgradeTypes initiateProductPurchase) {
        Bundle args = new Bundle();
        args.putBoolean(ArgKeys.IS_ROOT, isRoot);
        args.putBoolean(ArgKeys.IS_NAG, isNag);
        // The enum is stored as a Serializable, and onCreateSafe casts it back to UpgradeTypes.
        args.putSerializable(ArgKeys.INITIATE_PRODUCT_PURCHASE, initiateProductPurchase);
        return args;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // Runs before reading arguments so that the injected productHelper is available when
        // PRODUCT_ID is restored below.
        super.onCreateSafe(savedInstanceState);

        setHasOptionsMenu(true);

        // Handle args
        Bundle bundle  = savedInstanceState != null ? savedInstanceState : getArguments();

        // Saved state is preferred over arguments because onSaveInstanceStateSafe writes the same
        // keys. A restored null term or product id is read back as null, leaving nothing to
        // auto-purchase and no custom product.
        if (bundle != null) {
            isRoot = bundle.getBoolean(ArgKeys.IS_ROOT);
            isNag = bundle.getBoolean(ArgKeys.IS_NAG);

            if (bundle.containsKey(ArgKeys.INITIATE_PRODUCT_PURCHASE)) {
                initiateUpgradeType = (UpgradeTypes) bundle.getSerializable(ArgKeys.INITIATE_PRODUCT_PURCHASE);
            }

            if (bundle.containsKey(ArgKeys.PRODUCT_ID)) {
                productHelper.setCustomProductId(bundle.getString(ArgKeys.PRODUCT_ID));
            }
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.upgrade);

        View rootView = inflater.inflate(R.layout.fragment_premium_upgrade, container, false);
        // The cohort comes from AnalyticsManager, based on the current user's id and the number
        // 10, and is sent as a query parameter of the page URL.
        final String cohort = AnalyticsManager.calculateFeatureTestCohort(userManager.getCurrentUserRef().getId(), 10);
        // The host part comes from AppConfig's premium upgrade URL, and Locale.US keeps the
        // formatting independent of the device locale.
        final String url = String.format(Locale.US, "https://mvp.%s/android/?cohort=%s", appConfig.getPremiumUpgradeUrl(), cohort);

        webview = (WebView) rootView.findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        // JavaScript is required both by the page itself and by the track_click calls that
        // AnalyticUpdate later injects with loadUrl. DOM storage is enabled for the page as well.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        MmfLogger.info(TAG + " loadUrl=" + url);
        webview.loadUrl(url);

        // ChromeClient drives progressBar from the page's load progress.
        webview.setWebChromeClient(new ChromeClient());

        timeLeft = (TextView) rootView.findViewById(R.id.time_left);

        // The description of the custom item, not webview
        customDescription = (TextView) rootView.findViewById(R.id.custom_description);

        buttonLayout = (LinearLayout) rootView.findViewById(R.id.button_layout);
        customButtonLayout = (LinearLayout) rootView.findViewById(R.id.custom_button_layout);
        monthButton = (Button) rootView.findViewById(R.id.minor_upgrade);
        monthButton.setOnClickListener(new MinorUpgradeClickListener());
        yearButton = (Button) rootView.findViewById(R.id.major_upgrade);
        yearButton.setOnClickListener(new MajorUpgradeClickListener());
        customButton = (Button) rootView.findViewById(R.id.custom_upgrade);
        customButton.setOnClickListener(new CustomUpgradeClickListener());

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // The buttons stay disabled and the toolbar spinner keeps running until connectionFinished
        // or an error path updates them.
        enableButtons(false);
        getHostActivity().showToolbarLoadingSpinner(true);

        return rootView;
    }

    @Override
    public void onSaveInstanceStateSafe(Bundle outState) {
        super.onSaveInstanceStateSafe(outState);
        outState.putBoolean(ArgKeys.IS_ROOT, isRoot);
        outState.putBoolean(ArgKeys.IS_NAG, isNag);

        // Stored even when null, so a restored instance sees the key present and reads back null.
        outState.putSerializable(ArgKeys.INITIATE_PRODUCT_PURCHASE, initiateUpgradeType);

        outState.putString(ArgKeys.PRODUCT_ID, productHelper.getCustomProductId());
    }

    @Override
    public void onStartSafe() {
        super.onStartSafe();
        // Registered before the billing connection starts, so purchase events posted while the
        // screen is started reach purchaseHandler.
        eventBus.register(purchaseHandler);

        if (premiumManager.isBillingSupported()) {
            googleConfig = googleConfigProvider.get();
            // IabConnectionListener reports back through onConnected, which leads to
            // connectionFinished, or through onConnectionError.
            googleConfig.connectToPlayServices(new IabConnectionListener(), GoogleConfig.ConnectionType.BILLING);
        } else {
            getHostActivity().showToolbarLoadingSpinner(false);
            // isBillingSupported is false on this path, so showError picks the unsupported-billing
            // message.
            showError();
        }
    }

    @Override
    public void onResumeSafe() {
        super.onResumeSafe();
        // Runs on every resume, so a user who just became premium sees the recurring-premium text
        // instead of buttons.
        updateUI();
    }

    @Override
    public void onStopSafe() {
        super.onStopSafe();
        if(googleConfig != null){
            // Disposing here and nulling the field stops onActivityResultSafe from forwarding
            // results to a released helper.
            googleConfig.dispose();
            googleConfig = null;
        }
        eventBus.unregister(purchaseHandler);
    }

    @Override
    public void onDestroySafe() {
        super.onDestroySafe();
        if(webview != null){
            webview.stopLoading();
            // Detaching the clients stops further onProgressChanged callbacks from reaching
            // progressBar after the fragment is destroyed.
            webview.setWebViewClient(null);
            webview.setWebChromeClient(null);
        }
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        // Java binds && tighter than ||, so this is the same test as in onBackPressed. For
        // example, isRoot false with isNag true and no custom product makes home open the nag
        // dialog and consume the tap.
        if (!isRoot && isNag || productHelper.hasCustomProductItemId()) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    if (handledBack()) {
                        return true;
                    }
                    break;
            }
        }
        return super.onOptionsItemSelectedSafe(item);
    }

    @Override
    public boolean onBackPressed() {
        // With a custom product set, handledBack clears it and returns false, so the back press
        // still falls through to the default handling.
        if ((!isRoot && isNag) || productHelper.hasCustomProductItemId()) {
            if (handledBack()) {
                return true;
            }
        }
        return super.onBackPressed();
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        super.onActivityResultSafe(requestCode, resultCode, data);
        // Forwards the billing flow's activity result to the IabHelper, but only while a
        // connection is live.
        if (googleConfig != null && googleConfig.getIabHelper() != null) {
            googleConfig.getIabHelper().handleActivityResult(requestCode, resultCode, data);
        }
    }

    // =============================================================================================
    // Accessors
    // =============================================================================================

    @Override
    public String getAnalyticsKey() {
        return "Webview_Go_Mvp";
    }

    // =============================================================================================
    // Utility
    // =============================================================================================

    protected void updateUI() {
        // The premium case hides both button groups and never sets hasCheckedMvpStatus, so a later
        // connectionFinished cannot show purchase buttons.
        if(premiumManager.isPremiumFeatureEnabled()){
            String text = getString(R.string.recurringPremium);
            timeLeft.setText(text);
            timeLeft.setVisibility(View.VISIBLE);

            buttonLayout.setVisibility(View.GONE);
            customButtonLayout.setVisibility(View.GONE);
        } else {
            // Set the global flag so showButtons is allowed to run
            hasCheckedMvpStatus = true;
            showButtons();
        }
    }

    private void callJavascriptAnalytic(PremiumProductItem upgradeOption){
        // A null item is ignored here, so AnalyticUpdate.run can dereference upgradeOption without
        // checking it.
        if(upgradeOption != null){
            uiHandler.post(new AnalyticUpdate(upgradeOption));
        }
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The page reports progress 100 when loading is complete. Any lower value, such as 40,
            // keeps the bar visible.
            showSpinner(progress != 100);
        }

    }

    private class AnalyticUpdate implements Runnable {

        private PremiumProductItem upgradeOption = null;

        public AnalyticUpdate(PremiumProductItem upgradeOption){
            this.upgradeOption = upgradeOption;
        }

        @Override
        public void run() {
            // Builds a JSON payload from the current user and the purchased item. For example, the
            // result is a loadUrl of javascript:track_click({"user_id":...}); that calls the
            // page's track_click function.
            User user = userManager.getCurrentUser();
            JSONObject obj = new JSONObject();
            // The pattern has no locale argument, so the device's default locale is used for
            // formatting.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZZZZ");
            try {
                obj.put("user_id", user.getId());
                obj.put("app_name", appConfig.getAppName());
                obj.put("first_name", user.getFirstName());
                obj.put("last_name", user.getLastName());
                obj.put("email", user.getEmail());
                obj.put("product_id", upgradeOption.getSku());
                obj.put("dollar_amount", upgradeOption.getPrice());
                obj.put("user_create_date", sdf.format(new Date()));
                obj.put("product_term", upgradeOption.getSubscriptionLength());
            } catch (JSONException e) {
                // If any put fails, the whole payload is dropped and no call reaches the page.
                obj = null;
            }
            if(obj != null){
                String url = String.format(Locale.US, "javascript:track_click(%s);", obj.toString());
                webview.loadUrl(url);
            }
        }
        
    }

    /**
     * Initiates the purchase flow and tracks the click
     *
     * @param upgradeType - The product to purchase
     */
    private void initiateProductPurchase(PremiumProductItem upgradeType) {
        // Product info may be missing when the store data failed to load
        if (upgradeType == null) {
            // When the item is null, no purchase is started and no click event is tracked.
            return;
        }
        // Relies on googleConfig being non-null. Buttons and auto-purchase are only enabled after
        // connectionFinished, which runs while a connection is live.
        upgradeProduct(upgradeType);

        analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "MVP Purchase Click", upgradeType.getSku(), PremiumUpgradeFragment.class.getName());
    }

    protected void showButtons() {
        // Does nothing until both flags are true, so the earlier of updateUI and
        // connectionFinished returns silently and the later one shows the buttons.
        if (hasCheckedMvpStatus && hasIabInfo) {
            // A custom product id takes priority, and then only the single custom layout is shown
            // instead of the month and year pair.
            if (productHelper.hasCustomProductItemId()) {
                PremiumProductItem item = productHelper.getCustomProductItem();
                if (item == null) {
                    showError(getString(R.string.mvpLoadError));
                } else {
                    String upgradeNow = getString(R.string.upgrade);
                    String customText = item.getDescription();

                    customButton.setText(upgradeNow);
                    customDescription.setText(customText);
                    customButtonLayout.setVisibility(View.VISIBLE);
                    ecommManager.view(item);
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "MVP Purchase Impression", item.getSku(), PremiumUpgradeFragment.class.getName());
                }
            } else {
                PremiumProductItem monthItem = productHelper.getMonthProductItem();
                PremiumProductItem yearItem = productHelper.getYearProductItem();
                // Both standard products must be present. If either one is missing, the error is
                // shown and the buttons stay disabled.
                if (monthItem == null || yearItem == null) {
                    showError();
                    return;
                } else {
                    String month = monthItem.getDisplayName();
                    String year = yearItem.getDisplayName();

                    monthButton.setText(month);
                    yearButton.setText(year);
                    buttonLayout.setVisibility(View.VISIBLE);
                    // The ecommerce impression and one analytics impression per SKU are recorded
                    // only when the items are actually displayed.
                    ecommManager.view(monthItem,yearItem);
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "MVP Purchase Impression", monthItem.getSku(), PremiumUpgradeFragment.class.getName());
                    analytics.trackGenericEvent(AnalyticsManager.EventCategory.ACCOUNT, "MVP Purchase Impression", yearItem.getSku(), PremiumUpgradeFragment.class.getName());
                }
            }
            timeLeft.setVisibility(View.GONE);
            enableButtons(true);
        }
    }

    protected void checkInitiateProductPurchase() {
        // Check to see if we need to initiate a purchase now that we are connected
        if (initiateUpgradeType != null) {
            // initiateUpgradeType is not cleared here, so every later successful connection runs
            // this check again.
            switch (initiateUpgradeType) {
                case ONE_MONTH:
                    initiateProductPurchase(productHelper.getMonthProductItem());
                    break;
                case ONE_YEAR:
                    initiateProductPurchase(productHelper.getYearProductItem());
                    break;
            }
        }
    }

    protected boolean isRoot() {
        return isRoot;
    }

    protected boolean isNag() {
        return isNag;
    }

    protected void enableButtons(boolean enabled) {
        // All three buttons are toggled together, whichever layout is visible.
        monthButton.setEnabled(enabled);
        yearButton.setEnabled(enabled);
        customButton.setEnabled(enabled);
    }

    private boolean handledBack() {
        // Leaving the custom product view clears the id and returns false, so the caller falls
        // back to the default back behaviour.
        if (productHelper.hasCustomProductItemId()) {
            productHelper.setCustomProductId(null);
            return false;
        }
        // If in nag mode we don't want the back pressed to be propagated.
        // Instead, we show the nag re-schedule dialog.
        if (getFragmentManager().findFragmentByTag("PremiumNagDialog") == null) {
            PremiumNagDialog nagDialog = premiumNagDialogProvider.get();
            nagDialog.setPremiumNagDialogListener(new RescheduleNagListener());
            nagDialog.show(getFragmentManager(), "PremiumNagDialog");
        }
        return true;
    }

    protected void showError() {
        String msg;
        // The message depends on billing support: a load error when billing exists but data
        // failed, or an unsupported message otherwise.
        if (premiumManager.isBillingSupported()) {
            msg = getString(R.string.mvpLoadError);
        } else {
            msg = getString(R.string.mvpUnsupportedError);
        }
        showError(msg);
    }

    protected void showError(String msg) {
        // The timeLeft view is reused as the error text, and both button groups are hidden.
        timeLeft.setText(msg);
        timeLeft.setVisibility(View.VISIBLE);

        buttonLayout.setVisibility(View.GONE);
        customButtonLayout.setVisibility(View.GONE);
    }

    protected void handlePurchase(PremiumProductItem item) {
        // Clears the spinner that upgradeProduct showed when the purchase flow began.
        getHostActivity().showToolbarLoadingSpinner(false);
        callJavascriptAnalytic(item);
        PremiumUpgradeDialog dialog = premiumUpgradeDialogProvider.get();
        dialog.setType(PremiumUpgradeDialog.DialogType.WELCOME);
        // On OK, DialogOkListener either closes this screen or, when this fragment is the root,
        // shows the record screen.
        dialog.setDialogListener(new DialogOkListener());
        dialog.show(getFragmentManager(), "PremiumUpgradeDialog");
    }

    protected void upgradeProduct(PremiumProductItem upgradeType) {
        // The spinner is shown only if purchaseSubscription reports that the flow started. It is
        // cleared later by the purchase event handling.
        if (googleConfig.purchaseSubscription(getHostActivity(), upgradeType)) {
            getHostActivity().showToolbarLoadingSpinner(true);
        }
    }

    protected void connectionFinished() {
        getHostActivity().showToolbarLoadingSpinner(false);
        // The flag must be set before showButtons, or its gate would reject the call. The
        // auto-purchase runs after the buttons are prepared.
        hasIabInfo = true;
        showButtons();
        checkInitiateProductPurchase();
    }

    protected void showSpinner(boolean display) {
        progressBar.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    // =============================================================================================
    // Listeners
    // =============================================================================================

    protected class MinorUpgradeClickListener implements View.OnClickListener {
        /**
         * The cart and precheckout steps are logged before the purchase starts, each with its own
         * lookup of the month item.
         */
        @Override
        public void onClick(View view) {
            ecommManager.cart(productHelper.getMonthProductItem());
            ecommManager.precheckout(productHelper.getMonthProductItem());
            initiateProductPurchase(productHelper.getMonthProductItem());
        }
    }

    protected class MajorUpgradeClickListener implements View.OnClickListener {
        /**
         * Same sequence as the month button, using the year product.
         */
        @Override
        public void onClick(View view) {
            ecommManager.cart(productHelper.getYearProductItem());
            ecommManager.precheckout(productHelper.getYearProductItem());
            initiateProductPurchase(productHelper.getYearProductItem());
        }
    }

    protected class CustomUpgradeClickListener implements View.OnClickListener {
        /**
         * Same sequence, using the custom product that showButtons displayed.
         */
        @Override
        public void onClick(View view) {
            ecommManager.cart(productHelper.getCustomProductItem());
            ecommManager.precheckout(productHelper.getCustomProductItem());
            initiateProductPurchase(productHelper.getCustomProductItem());
        }
    }

    // =============================================================================================
    // Notifications Handlers
    // =============================================================================================

    protected class PurchaseEventHandler {
        /**
         * Called through the event bus only while purchaseHandler is registered, between
         * onStartSafe and onStopSafe.
         */
        @Subscribe
        public void handlePurchaseEvent(PremiumPurchaseEvent event) {
            if (event.hasProductItem()) {
                handlePurchase(event.getProductItem());
            } else {
                getHostActivity().showToolbarLoadingSpinner(false);
                if (event.isErrored()) {
                    showError();
                }
            }
        }
    }


    // =============================================================================================
    // Dialog Listeners
    // =============================================================================================

    protected class DialogOkListener implements PremiumUpgradeDialog.PremiumUpgradeDialogListener {
        @Override
        public void onOk() {
            // A non-root screen simply closes. A root screen has nothing underneath it, so the
            // record screen is shown in its place.
            if (!isRoot) {
                finish();
            } else {
                // If we are currently running as root then we need to manually show the record screen again
                getHostActivity().show(NewRecordFragment.class, NewRecordFragment.createArgs(), true);
            }
        }
    }

    protected class RescheduleNagListener implements PremiumNagDialog.PremiumNagDialogListener {
        /**
         * Dismissing the dialog leaves the upgrade screen open.
         */
        @Override
        public void onNagDialogDismissed() {
        }

        @Override
        public void onStopNag() {
            // Turns future nags off before closing the screen.
            premiumManager.disableNag();
            finish();
        }

        @Override
        public void onRescheduleNag() {
            // Closes the screen without changing the nag settings.
            finish();
        }
    }

    // =============================================================================================
    // Listeners
    // =============================================================================================

    protected class IabConnectionListener implements GoogleConfig.ConnectionListener {
        @Override
        public void onConnected() {
            // Finishing the connection clears the spinner, unlocks the buttons and may start the
            // requested purchase.
            connectionFinished();
        }

        @Override
        public void onConnectionError() {
            // hasIabInfo stays false on this path, so the buttons are never enabled.
            getHostActivity().showToolbarLoadingSpinner(false);
            showError();
        }
    }

}
