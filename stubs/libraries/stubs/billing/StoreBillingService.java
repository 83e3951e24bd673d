/*
 * Stand-in for the app store's in-app billing service, a host program the app reaches through
 * premium.google.IabHelper. It replaces the store's service and its purchase screen. Plain: billing
 * is supported, the store sells nothing and the user owns nothing, and every purchase is cancelled,
 * until a test's own call says otherwise.
 */
package stubs.billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The billing service on this device: one shared instance, as the store is one program.
 */
public final class StoreBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;

    private static StoreBillingService instance = new StoreBillingService();

    private boolean billingSupported = true;
    /** SKU to its details JSON. */
    private final Map<String, String> products = new LinkedHashMap<>();
    private final List<Purchase> ownedPurchases = new ArrayList<>();
    private Purchase nextPurchase;

    /**
     * A purchase the store reports: its data (JSON) and the store's signature of it.
     */
    public static final class Purchase {
        public final int responseCode;
        public final String data;
        public final String signature;

        public Purchase(int responseCode, String data, String signature) {
            this.responseCode = responseCode;
            this.data = data;
            this.signature = signature;
        }
    }

    public static synchronized StoreBillingService getInstance() {
        return instance;
    }

    /**
     * For tests: a store with nothing sold, nothing owned and purchases cancelled again.
     */
    public static synchronized void reset() {
        instance = new StoreBillingService();
    }

    // What the app calls

    public synchronized int isBillingSupported(String packageName) {
        return billingSupported ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    /**
     * The details JSON of those of the SKUs the store sells.
     */
    public synchronized List<String> getProductDetails(String packageName, List<String> skus) {
        List<String> details = new ArrayList<>();
        for (String sku : skus) {
            if (products.containsKey(sku)) {
                details.add(products.get(sku));
            }
        }
        return details;
    }

    public synchronized List<Purchase> getPurchases(String packageName) {
        return new ArrayList<>(ownedPurchases);
    }

    /**
     * Runs the purchase screen for the SKU: the user cancels, unless a test set the outcome.
     */
    public synchronized Purchase purchase(String packageName, String sku) {
        if (!billingSupported) {
            return new Purchase(RESULT_BILLING_UNAVAILABLE, null, null);
        }
        if (!products.containsKey(sku)) {
            return new Purchase(RESULT_ITEM_UNAVAILABLE, null, null);
        }
        if (nextPurchase == null) {
            return new Purchase(RESULT_USER_CANCELED, null, null);
        }
        Purchase result = nextPurchase;
        nextPurchase = null;
        return result;
    }

    // What a test calls

    public synchronized void setBillingSupported(boolean supported) {
        billingSupported = supported;
    }

    public synchronized void addProduct(String sku, String detailsJson) {
        products.put(sku, detailsJson);
    }

    public synchronized void addOwnedPurchase(String data, String signature) {
        ownedPurchases.add(new Purchase(RESULT_OK, data, signature));
    }

    /**
     * The outcome of the next purchase screen.
     */
    public synchronized void setNextPurchase(Purchase purchase) {
        nextPurchase = purchase;
    }
}
