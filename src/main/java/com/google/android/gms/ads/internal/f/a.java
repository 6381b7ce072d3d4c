/*
 * Parses an app-settings JSON string into public fields. The raw string and timestamp are stored
 * first, so they are set even when the string is empty or parsing fails. Ad unit entries are
 * sorted by format into lists and a map.
 */
package com.google.android.gms.ads.internal.f;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.internal.ads.da;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Data class containing information returned in response to a request for configuration data. */
@da
public final class a {
  public final long czE;
  public JSONObject czK;
  public String czJ;
  public String czI;
  /**
   * Maps each rewarded ad unit id to its mediation config; a repeated id keeps the last config.
   */
  public final Map<String, com.google.android.gms.ads.internal.mediation.b> czH;
  /**
   * Becomes true only once status 1 is read, and stays true if a later JSON error stops parsing.
   */
  public boolean czL;
  /**
   * Persistable banner ad unit ids, in array order.
   */
  private final List<String> czF;
  /**
   * Interstitial ad unit ids.
   */
  private final List<String> czG;

  public a(String settingsJson, long timestampMillis) {
    this.czH = new HashMap<>();
    this.czF = new ArrayList<>();
    this.czG = new ArrayList<>();
    this.czL = false;
    this.czJ = settingsJson;
    this.czE = timestampMillis;

    if (TextUtils.isEmpty(settingsJson)) {
      return;
    }

    try {
      this.czK = new JSONObject(settingsJson);
      // A missing status reads as -1 and fails, which leaves czI unset while czK still holds the
      // parsed object.
      if (this.czK.optInt("status", -1) != 1) {
        this.czL = false;
        bd.db("App settings could not be fetched successfully.");
        return;
      }

      this.czL = true;
      this.czI = this.czK.optString("app_id");
      JSONArray adUnitSettings = this.czK.optJSONArray("ad_unit_id_settings");
      if (adUnitSettings != null) {
        for (int i = 0; i < adUnitSettings.length(); i++) {
          // getJSONObject throws when an element is not an object, which ends the loop; entries
          // collected before it are kept, and the catch below logs and reports the error.
          JSONObject adUnitSetting = adUnitSettings.getJSONObject(i);
          String format = adUnitSetting.optString("format");
          String adUnitId = adUnitSetting.optString("ad_unit_id");
          if (!TextUtils.isEmpty(format) && !TextUtils.isEmpty(adUnitId)) {
            if ("interstitial".equalsIgnoreCase(format)) {
              this.czG.add(adUnitId);
            } else if ("rewarded".equalsIgnoreCase(format)) {
              JSONObject mediationConfig = adUnitSetting.optJSONObject("mediation_config");
              if (mediationConfig != null) {
                this.czH.put(adUnitId,
                    new com.google.android.gms.ads.internal.mediation.b(mediationConfig));
              }
            }
          }
        }
      }

      JSONArray persistableBannerJsonArray =
          this.czK.optJSONArray("persistable_banner_ad_unit_ids");
      if (persistableBannerJsonArray != null) {
        for (int i = 0; i < persistableBannerJsonArray.length(); i++) {
          this.czF.add(persistableBannerJsonArray.optString(i));
        }
      }
    } catch (JSONException exception) {
      bd.d("Exception occurred while processing app setting json", exception);
      aq.CJ().b(exception, "AppSettings.parseAppSettingsJson");
    }
  }
}
