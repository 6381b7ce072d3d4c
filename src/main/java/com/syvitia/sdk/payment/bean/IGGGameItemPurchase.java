/*
 * Holds one item's price data parsed from JSON: a raw multi-currency price string, a USD price, a
 * memo, and the currency detected from the device country. getPrice, getFormattedPrice and
 * getPriceByCurrency all resolve through lookUpCurrencyPrice. That method splits the raw string on
 * "|" into entries and each entry on ":". It matches the first field against a currency name and
 * parses the second field as the price.
 */
package com.syvitia.sdk.payment.bean;

import android.util.Log;

import com.syvitia.sdk.payment.bean.IGGCurrency.Currency;

import java.io.Serializable;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class IGGGameItemPurchase implements Serializable
{
	public static final String TAG = "IGGGameItemPurchase";
	private IGGCurrency.Currency currency;
	/**
	 * The format is "CUR:price|CUR:price", for example "USD:0.99|TWD:30". It is an empty string
	 * when the JSON value is missing or null.
	 */
	private String priceRawConfig;

	private double USDPrice;
	private String googlePlayCurrencyPrice;
	private String googlePlayPriceCurrencyCode;
	private String memo;
	private String thirdPartyId;

	public synchronized static IGGGameItemPurchase createFromJSON(JSONObject jsonObject) throws JSONException		
	{
		IGGGameItemPurchase pm = new IGGGameItemPurchase();

		// A missing or null value becomes "" so that lookUpCurrencyPrice never splits null.
		if (!jsonObject.isNull("pcc_price_cfg"))
			pm.priceRawConfig = jsonObject.getString("pcc_price_cfg");
		else
			pm.priceRawConfig = "";

		// pcc_memo is required; org.json's getString throws JSONException if it is absent.
		pm.memo = jsonObject.getString("pcc_memo");

		// The USD price arrives as a string and is parsed with Double.parseDouble; a missing or
		// null value gives 0.
		if (!jsonObject.isNull("pcc_price_usd"))
			pm.USDPrice = Double.parseDouble(jsonObject.getString("pcc_price_usd"));
		else
			pm.USDPrice = 0;


		// The currency falls back to USD when the device country has no mapped currency.
		pm.currency = IGGCurrency.detectByCountry(Currency.USD);

		return pm;
	}

	public Currency getCurrency()
	{
		return currency;
	}

	public void setCurrency(Currency field)
	{
		currency = field;
	}

	public double getUSDPrice()
	{
		return USDPrice;
	}

	public double getPrice() throws Exception
	{
		return getPriceByCurrency(currency);
	}

	public String getFormattedPrice() throws Exception
	{
		NumberFormat nf = NumberFormat.getNumberInstance();
		// The number uses the default locale's grouping and decimal marks, so 1234.5 may show as
		// "1,234.5".
		return nf.format(getPriceByCurrency(currency));
	}

	/**
	 * With the config "USD:0.99|TWD:30" and TWD this returns 30.0. A currency absent from the
	 * config throws.
	 */
	public double getPriceByCurrency(Currency targetCurrency) throws Exception
	{
		String[] priceComp = lookUpCurrencyPrice(targetCurrency.name());

		if (priceComp == null) {
			throw new Exception(String.format("The price of %s is not found", targetCurrency.name()));
		} else {
			return Double.parseDouble(priceComp[1]);
		}

	}

	public String getCurrencyDisplay()
	{
		return IGGCurrency.getDisplayName(currency);
	}

	public String getPriceRawConfig()
	{
		return priceRawConfig;
	}

	public synchronized String getMemo()
	{
		return memo;
	}

	public synchronized String getThirdPartyId()
	{
		return thirdPartyId;
	}

	public synchronized String getGooglePlayCurrencyPrice() {
		return googlePlayCurrencyPrice;
	}

	public synchronized void setGooglePlayCurrencyPrice(String googlePlayCurrencyPrice) {
		this.googlePlayCurrencyPrice = googlePlayCurrencyPrice;
	}

	public String getGooglePlayPriceCurrencyCode()
	{
		return googlePlayPriceCurrencyCode;
	}

	public void setGooglePlayPriceCurrencyCode(String code)
	{
		this.googlePlayPriceCurrencyCode = code;
	}

	private String[] lookUpCurrencyPrice(String targetCurrency)
	{
		Log.i(TAG, "lookUpCurrencyPrice for " + String.valueOf(targetCurrency));
		// The pipe is escaped because split takes a regex. An empty config yields one empty entry
		// that matches nothing, so the result is null.
		String[] priceCompleteList = priceRawConfig.split("\\|");

		for (int i = 0; i < priceCompleteList.length; i++)
		{
			String[] priceCompList = priceCompleteList[i].split(":");

			// Matching is exact and case-sensitive. If a currency appears twice, the first entry
			// wins.
			if (priceCompList[0].equals(targetCurrency))
			{
				return priceCompList;
			}
		}

		return null;
	}
}
