package com.velvadex.android.premium.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.velvadex.android.common.MmfLogger;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import stubs.billing.StoreBillingService;

/**
 * The app's in-app billing helper: connects to the store's billing service, reads the store's
 * products and the user's purchases, and runs a purchase. A purchase counts only when its
 * signature verifies against the app's public key, so with no key none does.
 */
public class IabHelper {

    private static final String TAG = "IabHelper - ";

    /**
     * The outcome of setting up or of a purchase.
     */
    public interface PurchaseListener {
        /**
         * @param response a StoreBillingService result code
         * @param sku      the SKU bought, only when the purchase went through and verified
         */
        void onPurchaseFinished(int response, String sku);
    }

    /**
     * What the store knows for the asked SKUs: the products it sells and the verified SKUs the user
     * owns.
     */
    public static class Inventory {
        public final List<GoogleProductDetails> productDetails = new ArrayList<GoogleProductDetails>();
        public final List<String> ownedSkus = new ArrayList<String>();
    }

    private final Context context;
    private final String base64PublicKey;
    private final Gson gson = new Gson();
    private StoreBillingService service;
    private PurchaseListener pendingPurchaseListener;
    private int pendingRequestCode = -1;

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.base64PublicKey = base64PublicKey;
    }

    /**
     * Connects to the billing service. Returns whether it supports billing for this app.
     */
    public boolean startSetup() {
        service = StoreBillingService.getInstance();
        int response = service.isBillingSupported(context.getPackageName());
        if (response != StoreBillingService.RESULT_OK) {
            MmfLogger.warn(TAG + "billing unavailable: " + response);
            service = null;
            return false;
        }
        return true;
    }

    public boolean isSetupDone() {
        return service != null;
    }

    /**
     * The store's products among the SKUs, and the user's purchases that verify.
     */
    public Inventory queryInventory(List<String> skus) {
        Inventory inventory = new Inventory();
        if (service == null) {
            return inventory;
        }
        for (String json : service.getProductDetails(context.getPackageName(), skus)) {
            try {
                GoogleProductDetails details = gson.fromJson(json, GoogleProductDetails.class);
                if (details != null && details.getSku() != null) {
                    inventory.productDetails.add(details);
                }
            } catch (JsonParseException e) {
                MmfLogger.error(TAG + "bad product details", e);
            }
        }
        for (StoreBillingService.Purchase purchase : service.getPurchases(context.getPackageName())) {
            String sku = verifiedSku(purchase);
            if (sku != null) {
                inventory.ownedSkus.add(sku);
            }
        }
        return inventory;
    }

    /**
     * Opens the store's purchase screen for the SKU; the listener hears the outcome. Returns false
     * when no flow could start (not connected, or another purchase still running).
     */
    public boolean launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener) {
        if (service == null || pendingPurchaseListener != null) {
            return false;
        }
        pendingPurchaseListener = listener;
        pendingRequestCode = requestCode;
        StoreBillingService.Purchase purchase = service.purchase(context.getPackageName(), sku);
        int response = purchase.responseCode;
        String boughtSku = null;
        if (response == StoreBillingService.RESULT_OK) {
            boughtSku = verifiedSku(purchase);
            if (boughtSku == null || !boughtSku.equals(sku)) {
                MmfLogger.error(TAG + "purchase of " + sku + " did not verify");
                boughtSku = null;
            }
        }
        finishPurchase(response, boughtSku);
        return true;
    }

    /**
     * A purchase screen's result that came back through the activity. Returns whether it belonged
     * to the running purchase; a screen closed without a result cancels it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingPurchaseListener == null || requestCode != pendingRequestCode) {
            return false;
        }
        finishPurchase(StoreBillingService.RESULT_USER_CANCELED, null);
        return true;
    }

    /**
     * Disconnects from the billing service and drops a running purchase.
     */
    public void dispose() {
        service = null;
        pendingPurchaseListener = null;
        pendingRequestCode = -1;
    }

    private void finishPurchase(int response, String sku) {
        PurchaseListener listener = pendingPurchaseListener;
        pendingPurchaseListener = null;
        pendingRequestCode = -1;
        if (listener != null) {
            listener.onPurchaseFinished(response, sku);
        }
    }

    /**
     * The purchase's SKU when its signature verifies against the app's key, else null.
     */
    private String verifiedSku(StoreBillingService.Purchase purchase) {
        if (purchase.data == null || !verify(purchase.data, purchase.signature)) {
            return null;
        }
        try {
            JsonObject data = gson.fromJson(purchase.data, JsonObject.class);
            return data != null && data.has("productId") ? data.get("productId").getAsString() : null;
        } catch (RuntimeException e) {
            MmfLogger.error(TAG + "bad purchase data", e);
            return null;
        }
    }

    /**
     * Checks the store's RSA signature of the purchase data. Without a key nothing verifies.
     */
    private boolean verify(String data, String signature) {
        if (base64PublicKey == null || base64PublicKey.isEmpty() || signature == null || signature.isEmpty()) {
            MmfLogger.warn(TAG + "purchase not verified: no key or no signature");
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            MmfLogger.error(TAG + "purchase signature check failed", e);
            return false;
        }
    }
}
