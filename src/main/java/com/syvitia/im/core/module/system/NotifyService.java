/*
 * Picks a Country from a list that Gson parses out of an asset JSON file, either for the device
 * region or for a given region code. Both lookups go through loadCountries. It reads
 * countries.json, or countries_ru.json when SystemConfig.getLanguage() is "ru", and keeps the
 * parsed list in the countries field.
 */
package com.syvitia.im.core.module.system;

import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvitia.im.core.module.BaseModule;
import com.syvitia.im.core.module.system.model.Country;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Locale;

public class NotifyService extends BaseModule{
    private final String          TAG = NotifyService.class.getSimpleName();
    /**
     * Cache filled by loadCountries. It is reused only while non-empty, so a missing, empty or
     * unparsable asset is read again on the next lookup. The file picked at the first successful
     * load stays in use even if the language setting changes later.
     */
    private ArrayList<Country> countries = null;

    /**
     * 获取当前国家地区
     * @return
     */
    public final Country getCurrentCountry() {
        // The region comes from the first entry of the device's own locale list (the system
        // configuration's: LocaleList.getDefault() puts the app's language first once it is
        // applied), otherwise from NetworkUtil.getLocale(). Regions match case-insensitively, and
        // if none matches, the first country in the list is returned.
        String reg = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
            if (localeList.size() > 0) {
                Locale locale =localeList.get(0);
                reg =  locale.getCountry();
            } else {
                reg = NetworkUtil.getLocale().getCountry();
            }
        }else {
            reg = NetworkUtil.getLocale().getCountry();
        }
        Logger.d("getCurrentCountry==========1:reg:" + reg);
        Country country = null;
        ArrayList<Country> countries = this.loadCountries();
        int size = countries.size();
        Logger.d("getCurrentCountry==========size:" + size);
        for (int i=0; i<size; i++) {
            Country item = countries.get(i);
            // The match ignores case, so a locale region of "us" finds an entry "US". The first
            // match in list order wins.
            if (item.region.compareToIgnoreCase(reg) == 0) {
                country = item;
                break;
            }
        }
        if (country == null) {
            Logger.d("getCurrentCountry==========country is null");
            country = countries.get(0);
        }
        return country;
    }

    /**
     * 根据区域代码，找国家
     * @param region
     * @return
     */
    public final Country findCountryByRegion(String region) {
        // An empty or null region returns null without loading the list. The match below is
        // case-sensitive, unlike getCurrentCountry, so "us" does not find "US".
        if (!TextUtils.isEmpty(region)) {
            ArrayList<Country> countries = this.loadCountries();
            for(Country country : countries) {
                if (region.equals(country.region)) {
                    return country;
                }
            }
        }
        return null;
    }

    private ArrayList<Country> loadCountries() {
        if (countries != null && countries.size() > 0){
            return countries;
        }
        SystemConfig.getInstance();
        String language = SystemConfig.getLanguage();
        String countryFileName = "countries.json";
        // Only "ru" has its own file. Every other code uses countries.json, including one derived
        // from the device locale when no language is stored.
        if ("ru".equals(language)) {
            countryFileName = "countries_ru.json";
        }
        String countryJson = FileUtil.readAssetFile(mContext, countryFileName);
        if (!TextUtils.isEmpty(countryJson)) {
            try {
                Gson gson = new Gson();
                // Gson builds an ArrayList<Country> from the JSON array. On a parse failure the
                // exception is logged and countries keeps its earlier value.
                countries = gson.fromJson(countryJson, new TypeToken<ArrayList<Country>>(){}.getType());
            } catch (Exception ex){
                Log.e("Country", String.valueOf(ex.getMessage()));
                ex.printStackTrace();
            }
        }
        return countries;
    }
}
