/*
 * Maps the device's country code to one of the Currency constants and gives a short label for
 * showing a currency. Each lookup builds its static HashMap on first use and keeps it for the rest
 * of the process. detectByCountry falls back to a caller-supplied default when the country has no
 * entry. getDisplayName falls back to the enum name.
 */
package com.syvitia.sdk.payment.bean;

import com.syvitia.sdk.IGGSDK;
import com.syvitia.util.DeviceInfoUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * The currency that use for determining the return price
 *
 */
public class IGGCurrency {
	/**
	 * Currencies whose prices can be looked up; the currency is detected by user country where possible.
	 */
	public enum Currency 
	{
		USD, RMB, EUR, TWD, BRL, MXN, THB, RUB, JPY, KRW, IDR, VND, AED, QAR, EGP, INR, SGD, CAD, GBP, AUD, MOP,
		PHP, COP, MYR
	}
	
	/**
	 * Maps an upper-case country code to a Currency name. It stays null until the first
	 * detectByCountry call fills it.
	 */
	private static HashMap<String, String> countryCurrencies;
	/**
	 * Maps a Currency name to a display label. It stays null until the first getDisplayName call
	 * fills it.
	 */
	private static HashMap<String, String> displayNames;
	/**
	 * Detect currency by user country.
	 * @param defaultCurrency The default currency if detection failed.
	 * @return Currency detected.
	 */
	public static Currency detectByCountry(Currency defaultCurrency) 
	{
		// The map is built once; later calls reuse the same map.
		if (countryCurrencies == null) 
		{
			countryCurrencies = new HashMap<String, String>();
			
			countryCurrencies.put("AS", Currency.USD.name());
			
			countryCurrencies.put("TW", Currency.TWD.name());
			countryCurrencies.put("BR", Currency.BRL.name());
			countryCurrencies.put("MX", Currency.MXN.name());
			countryCurrencies.put("TH", Currency.THB.name());
			countryCurrencies.put("RU", Currency.RUB.name());
			countryCurrencies.put("JP", Currency.JPY.name());
			countryCurrencies.put("KR", Currency.KRW.name());
			countryCurrencies.put("VN", Currency.VND.name());
			countryCurrencies.put("ID", Currency.IDR.name());
			countryCurrencies.put("CN", Currency.RMB.name());
			// Several countries share EUR, but each country code has exactly one entry.
			countryCurrencies.put("DE", Currency.EUR.name());
			countryCurrencies.put("ES", Currency.EUR.name());
			countryCurrencies.put("IT", Currency.EUR.name());
			countryCurrencies.put("PT", Currency.EUR.name());
			countryCurrencies.put("FR", Currency.EUR.name());
			
			countryCurrencies.put("AE", Currency.AED.name());
			countryCurrencies.put("QA", Currency.QAR.name());
			countryCurrencies.put("EG", Currency.EGP.name());
			countryCurrencies.put("IN", Currency.INR.name());	
			
			countryCurrencies.put("SG", Currency.SGD.name());
			countryCurrencies.put("CA", Currency.CAD.name());		
			countryCurrencies.put("GB", Currency.GBP.name());
			countryCurrencies.put("AU", Currency.AUD.name());
			countryCurrencies.put("MO", Currency.MOP.name());
			
			countryCurrencies.put("PH",Currency.PHP.name());
			countryCurrencies.put("CO", Currency.COP.name());
			countryCurrencies.put("MY", Currency.MYR.name());
		}
		
		// The code is upper-cased with Locale.US so that "de" becomes "DE" and yields EUR,
		// whatever the device's own locale is.
		String specificCurrency = countryCurrencies.get(DeviceInfoUtil.getCountryCode(IGGSDK.getInstance().application).toUpperCase(Locale.US));
		// Unlisted countries, such as "US" or "NL", return the caller's default.
		if (specificCurrency == null) {
			return defaultCurrency;
		} else {
			// valueOf cannot miss here, because every map value comes from a Currency name().
			return Currency.valueOf(specificCurrency);
		}
	}
	
	/**
	 * Gets the display name of a currency
	 * @param currency Currency.
	 * @return Name to display in app.
	 */
    public static String getDisplayName(Currency currency) 
    {
    	if(displayNames == null)
    	{
    		displayNames = new HashMap<String, String>();
    		// Only TWD has a custom label. The key is the enum name, matching the lookup below.
    		displayNames.put(Currency.TWD.name(), "NT$");
    	}
    	String lockedCurrencyName = displayNames.get(currency.name());
    	// Every other currency shows its enum name, so JPY displays as "JPY".
    	if (lockedCurrencyName == null) 
		{
			return currency.name();
		} else 
		{
			return lockedCurrencyName;
		}
    }
}
