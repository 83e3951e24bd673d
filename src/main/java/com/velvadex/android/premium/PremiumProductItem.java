/*
 * Wraps one store product's details and derives from its SKU the subscription type, request code,
 * length in months, parameter name and analytics label. Until setProductDetails runs, the type is
 * null and the detail getters return null for the SKU or an empty string otherwise.
 */
package com.velvadex.android.premium;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.premium.google.GoogleProductDetails;

import javax.inject.Inject;

public class PremiumProductItem {
    @Inject
    @ForApplication
    protected Context context;
    private Type type;
    private String analyticLabel;
    private String paramName;
    private int duration;
    private int requestCode;
    private GoogleProductDetails productDetails;

    @Inject
    public PremiumProductItem() {
    }

    public void setProductDetails(GoogleProductDetails details) {
        String sku = details.getSku();
        // Any SKU containing "month" is MONTH and every other SKU is YEAR; e.g. x.y.iab.annual
        // gives YEAR with duration 12, parameter "year" and label Annual.
        if (sku.contains("month")) {
            type = Type.MONTH;
        } else {
            type = Type.YEAR;
        }
        productDetails = details;
        switch (type) {
            case MONTH:
                paramName = "month";
                requestCode = 0xfb00;
                duration = 1;
                analyticLabel = "Monthly";
                break;

            case YEAR:
                paramName = "year";
                requestCode = 0xfb01;
                duration = 12;
                analyticLabel = "Annual";
                break;

            case CUSTOM:
                paramName = "custom";
                requestCode = 0xfb02;
                duration = 1;
                analyticLabel = "Custom";
                break;
        }
    }

    public Type getType() {
        return type;
    }

    public String getParameterName() {
        return paramName;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getSubscriptionLength() {
        return duration;
    }

    public String getAnalyticLabel() {
        return analyticLabel;
    }

    public String getSku() {
        // Null before details are set, unlike the other detail getters, which fall back to an
        // empty string.
        return productDetails != null ? productDetails.getSku() : null;
    }

    public String getPrice() {
        return productDetails != null ? productDetails.getPrice() : "";
    }

    public String getPriceInMicros() {
        return productDetails != null ? productDetails.getPriceAmountMicros() : "";
    }

    public String getCurrencyCode() {
        return productDetails != null ? productDetails.getPriceCurrencyCode() : "";
    }

    public String getDescription() {
        return productDetails != null ? productDetails.getDescription() : "";
    }

    public String getDisplayName() {
        // Any type other than MONTH gets the annual label; the result is the label, a line break,
        // then the price, e.g. the monthly string above $0.99.
        int resId = type == Type.MONTH ? R.string.monthly : R.string.annual;
        return String.format("%s\n%s",
                context.getString(resId), getPrice());
    }

    public enum Type {
        MONTH,
        YEAR,
        CUSTOM
    }
}
