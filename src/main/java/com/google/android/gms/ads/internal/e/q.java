/*
 * Adds an app instance id to ad URLs. h inserts a query pair ahead of any adurl parameter, and a
 * uses settings and URL checks to decide whether and how to add the id.
 */
package com.google.android.gms.ads.internal.e;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.internal.ads.auh;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.da;

/** This class contains helper methods for manipulating URL based on input parameters. */
@da
public final class q {

  public static Uri h(String url, String key, String value) {
    int indexOf = url.indexOf("&adurl");
    if (indexOf == -1) {
      indexOf = url.indexOf("?adurl");
    }
    if (indexOf != -1) {
      // The ++ keeps the found & or ? in the prefix, e.g. x?a=1&adurl=y with k and v becomes
      // x?a=1&k=v&adurl=y.
      return Uri.parse(new StringBuilder(url.substring(0, ++indexOf))
          .append(key)
          .append("=")
          .append(value)
          .append("&")
          .append(url.substring(indexOf))
          .toString());
    }
    return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build();
  }

  /** Appends an app instance ID to the URL when all preconditions are met. */
  public static String a(String url, Context context, boolean useHttp) {
    auh<Boolean> adSetting = aut.enX;
    if (am.yL().a(adSetting).booleanValue() && !useHttp) {
      return url;
    }

    // The URL also comes back unchanged when bD is false, when the URL is empty, or when no id is
    // available.
    if (!aq.Df().bD(context) || TextUtils.isEmpty(url)) {
      return url;
    }

    String appInstanceId = aq.Df().bI(context);
    if (appInstanceId == null) {
      return url;
    }
    auh<Boolean> adSetting2 = aut.enQ;
    // With enQ on, every occurrence of the placeholder read from enR is replaced by the id, and
    // only for URLs accepted by dk or dl; any other URL is returned as it is.
    if (am.yL().a(adSetting2).booleanValue()) {
      auh<String> adSetting3 = aut.enR;
      String replaceKey = am.yL().a(adSetting3);
      if (url.contains(replaceKey)) {
        if (aq.CF().dk(url)) {
          aq.Df().w(context, appInstanceId);
          return url.replace(replaceKey, appInstanceId);
        }
        if (aq.CF().dl(url)) {
          aq.Df().x(context, appInstanceId);
          return url.replace(replaceKey, appInstanceId);
        }
      }
    } else if (!url.contains("fbs_aeid")) {
      if (aq.CF().dk(url)) {
        aq.Df().w(context, appInstanceId);
        return h(url, "fbs_aeid", appInstanceId).toString();
      }
      if (aq.CF().dl(url)) {
        aq.Df().x(context, appInstanceId);
        url = h(url, "fbs_aeid", appInstanceId).toString();
      }
    }
    return url;
  }
}
