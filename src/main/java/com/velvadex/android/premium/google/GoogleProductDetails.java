package com.velvadex.android.premium.google;

import com.google.gson.annotations.SerializedName;

/**
 * A store product as the billing service describes it (read from its JSON): SKU, title,
 * description and price.
 */
public class GoogleProductDetails {

    @SerializedName("productId")
    protected String sku;
    @SerializedName("type")
    protected String type;
    @SerializedName("title")
    protected String title;
    @SerializedName("description")
    protected String description;
    @SerializedName("price")
    protected String price;
    @SerializedName("price_amount_micros")
    protected String priceAmountMicros;
    @SerializedName("price_currency_code")
    protected String priceCurrencyCode;

    public String getSku() {
        return sku;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The formatted price, e.g. "$0.99".
     */
    public String getPrice() {
        return price;
    }

    /**
     * The price in millionths of the currency unit.
     */
    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
