/*
 * Decides which store product IDs the app asks for and looks up loaded product items by ID.
 * getProductList supplies the IDs to query, setAvailableProducts stores the resulting items, and
 * the get...ProductItem methods then search that list, so setAvailableProducts must be called
 * before any lookup. Month and year IDs come from the package name. Outside release builds, fixed
 * test IDs and items are added, and the month and year IDs can be overridden through a private
 * SharedPreferences file written by setCurrentProductIds.
 */
package com.velvadex.android.premium;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.premium.google.GoogleProductDetails;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class PremiumProductHelper
{
	private static final String TAG = "PremiumProductHelper - ";
	protected static final String MONTH_CACHE_KEY = "month";
	protected static final String YEAR_CACHE_KEY = "year";
	/**
	 * Holds the caller's list itself, not a copy, and is searched by getItem.
	 */
	protected List<PremiumProductItem> availableProducts;

	@ForApplication
	@Inject
	protected Context context;

	@Inject
	protected AppConfig appConfig;

	@Inject
	protected Provider<PremiumProductItem> premiumProductItemProvider;

	/**
	 * When non-null, replaces the month and year IDs in getProductList.
	 */
	private String customProductId;

	public List<String> getProductList()
	{
		List<String> productList = new ArrayList<String>();
		// A custom ID, when set, is the only non-test ID requested; otherwise both the month and
		// the year ID are requested.
		if (hasCustomProductItemId())
		{
			productList.addAll(getCustomProductIds());
		}
		else
		{
			productList.addAll(getMonthProductIds());
			productList.addAll(getYearProductIds());
		}
		// Non-release builds also request the four static test IDs, e.g. a debug build with no
		// custom ID gets six IDs: month, year, then the test ones.
		if (!appConfig.isRelease())
		{
			productList.addAll(getTestProductIds());
		}

		MmfLogger.info(TAG + "productList count: " + productList.size());
		return productList;
	}

	public void setAvailableProducts(final List<PremiumProductItem> availableProducts)
	{
		this.availableProducts = availableProducts;

		if (!appConfig.isRelease())
		{
			// Appends to the list just stored, so the caller's list grows too and later lookups
			// can find the test items.
			availableProducts.addAll(getTestProductItems());
		}
	}

	private List<PremiumProductItem> getTestProductItems()
	{
		String jsonStart = "{'description':'Become an MVP tester!.','price':'$0.99','productId':'";
		String jsonMiddle = "','title':'";
		String jsonEnd = "','type':'subs'}";

		Gson gson = new Gson();
		List<GoogleProductDetails> details = new ArrayList<GoogleProductDetails>();
		for (String sku : getTestProductIds())
		{
			// Each test SKU serves as both productId and title; e.g. android.test.purchased has no
			// "month" in it, so PremiumProductItem treats it as YEAR.
			String json = jsonStart + sku + jsonMiddle + sku + jsonEnd;
			GoogleProductDetails productDetail = gson.fromJson(json, GoogleProductDetails.class);
			details.add(productDetail);
		}

		List<PremiumProductItem> testProducts = new ArrayList<PremiumProductItem>();
		for (GoogleProductDetails detail : details)
		{
			PremiumProductItem premiumProductItem = premiumProductItemProvider.get();
			premiumProductItem.setProductDetails(detail);
			testProducts.add(premiumProductItem);
		}

		return testProducts;
	}

	public PremiumProductItem getMonthProductItem()
	{
		String monthItemId;
		if (appConfig.isRelease())
		{
			MmfLogger.info(TAG + "using release month product id");
			monthItemId = getMonthId();
		}
		else
		{
			// Outside release, an ID saved by setCurrentProductIds wins; with none saved, the
			// package-based month ID is used.
			monthItemId = getCacheValue(MONTH_CACHE_KEY, getMonthId());
		}
		return getItem(monthItemId);
	}

	public PremiumProductItem getYearProductItem()
	{
		String yearItemId;
		if (appConfig.isRelease())
		{
			MmfLogger.info(TAG + "using release year product id");
			yearItemId = getYearId();
		}
		else
		{
			yearItemId = getCacheValue(YEAR_CACHE_KEY, getYearId());
		}
		return getItem(yearItemId);
	}

	public PremiumProductItem getCustomProductItem()
	{
		return getItem(customProductId);
	}

	public boolean hasCustomProductItemId()
	{
		return customProductId != null;
	}

	public boolean hasCustomProductItem()
	{
		// True only if an ID is set and an available item has exactly that SKU.
		return getCustomProductItem() != null;
	}

	/**
	 * Gets the custom product ID.
	 */
	public String getCustomProductId()
	{
		return customProductId;
	}

	/**
	 * Sets the custom product ID.
	 */
	public void setCustomProductId(String customProductId)
	{
		this.customProductId = customProductId;
	}

	public void setCurrentProductIds(String monthKey, String yearKey)
	{
		// These values only affect non-release lookups, since the release branches ignore the
		// cache.
		setCacheValue(MONTH_CACHE_KEY, monthKey);
		setCacheValue(YEAR_CACHE_KEY, yearKey);
	}

	/**
	 * Gets list of month product IDs. At this point this corresponds to only one product.
	 * @return list of month product IDs
	 */
	public List<String> getMonthProductIds()
	{

		List<String> monthProductIds = new ArrayList<String>();
		monthProductIds.add(getMonthId());
		if (!appConfig.isRelease())
		{
		}
		return monthProductIds;
	}

	/**
	 * Gets list of product testing IDs.
	 * @return test product IDs
	 */
	public static List<String> getTestProductIds()
	{

		List<String> testProductIds = new ArrayList<String>();
		testProductIds.add("android.test.purchased");
		testProductIds.add("android.test.canceled");
		testProductIds.add("android.test.refunded");
		testProductIds.add("android.test.item_unavailable");
		return testProductIds;
	}

	/**
	 * Gets list of year product IDs. At this point this corresponds to only one product.
	 * @return list of year product IDs
	 */
	public List<String> getYearProductIds()
	{
		List<String> yearProductIds = new ArrayList<String>();
		yearProductIds.add(getYearId());
		if (!appConfig.isRelease())
		{
		}
		return yearProductIds;
	}

	public List<String> getCustomProductIds()
	{
		List<String> customProductIds = new ArrayList<String>();
		if (customProductId != null)
		{
			customProductIds.add(customProductId);
		}
		return customProductIds;
	}


	/**
	 * Linear search returning the first item whose SKU equals productId, or null when none
	 * matches; a null productId never matches because equals is called on the item's SKU.
	 */
	protected PremiumProductItem getItem(String productId)
	{
		// return the item from available items that matches the id

		for (PremiumProductItem item : availableProducts)
		{
			if (item.getSku().equals(productId))
			{
				return item;
			}
		}

		return null;
	}

	public List<PremiumProductItem> getAvailableProducts() {
		return availableProducts;
	}

	public String getMonthId()
	{
		// E.g. package name a.b yields a.b.iab.month; getYearId uses the suffix .iab.annual
		// instead.
		return context.getPackageName() + ".iab.month";
	}

	public String getYearId()
	{
		return context.getPackageName() + ".iab.annual";
	}

	private SharedPreferences getPrefs()
	{
		return context.getSharedPreferences("premiumProductTest", Context.MODE_PRIVATE);
	}

	protected void setCacheValue(String key, String value)
	{
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored before setCurrentProductIds returns.
		editor.commit();
	}

	protected String getCacheValue(String key, String def)
	{
		SharedPreferences prefs = getPrefs();
		return prefs.getString(key, def);
	}
}
