/*
 * Stand-in for the crash-reporting platform's event kit (not served by any registry): PurchaseEvent.
 */
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A purchase: the item, its price and whether it succeeded.
 */
public class PurchaseEvent {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** Sets the item's price. */
    public PurchaseEvent putItemPrice(BigDecimal price) {
        values.put("price", price);
        return this;
    }

    /** Sets the price's currency. */
    public PurchaseEvent putCurrency(Currency currency) {
        values.put("currency", currency);
        return this;
    }

    /** Sets the item's name. */
    public PurchaseEvent putItemName(String name) {
        values.put("name", name);
        return this;
    }

    /** Sets the item's type. */
    public PurchaseEvent putItemType(String type) {
        values.put("type", type);
        return this;
    }

    /** Sets the item's id. */
    public PurchaseEvent putItemId(String id) {
        values.put("id", id);
        return this;
    }

    /** Sets whether the purchase succeeded. */
    public PurchaseEvent putSuccess(boolean success) {
        values.put("success", success);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
